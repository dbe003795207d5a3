/*
 * Collects server endpoint URLs as string constants, each built by appending a path to HOST_URL so
 * the whole API can be re-pointed by editing one value. The paths are grouped by service prefix:
 * dev, log, oauth2, media, ptu-api, ptu-act, pay, taskcenter and gamecenter.
 */
package com.talriro.app.network;

/**
 * Interface fields are implicitly public static final, and since each is a constant expression the
 * compiler inlines the full string into every class that reads it, so an edit here takes effect
 * only in classes recompiled against it.
 */
public interface UrlRoute {

    /**
     * Ends in a slash while no path below begins with one, so concatenation yields exactly one
     * separator; GET_SPLASH, for example, is HOST_URL followed directly by dev/splash/get. A
     * leading slash on a path or a missing trailing one here would double or drop the separator.
     */
    String HOST_URL = "https://api.voice-app.example/api/";
    String GET_SPLASH = HOST_URL + "dev/splash/get";
    String GET_CONFIG = HOST_URL + "dev/config/get";
    String GET_BANNER = HOST_URL + "dev/banner/get";
    String REMOTE_LOG = HOST_URL + "log/logs/write/client/json";
    // user
    String LOGIN_VERIFY = HOST_URL + "oauth2/oauth/token";//获取token
    String BIND_PHONE = HOST_URL + "oauth2/oauth/bind_phone";//绑定电话
    String SET_LOGIN_PASSWORD = HOST_URL + "oauth2/oauth/reset_pwd";      //设置登录密码
    String GET_SMS_CODE = HOST_URL + "oauth2/sms/get_code";      //获取验证码
    String DELETE_ACCOUNT = HOST_URL + "oauth2/oauth/delete";    //删除账号
    String GET_USER_INFO = HOST_URL + "ptu-api/user/info";
    String UPDATE_USER_INFO = HOST_URL + "ptu-api/user/update";
    /**
     * Uploading goes through the media prefix, whereas the photo delete, replace, add and list
     * routes use ptu-api resource paths.
     */
    String UPLOAD_PHOTO = HOST_URL + "media/upload/upload";
    String DELETE_USER_PHOTOS = HOST_URL + "ptu-api/resource/delete";
    String REPLACE_USER_PHOTOS = HOST_URL + "ptu-api/resource/replace";
    String UPLOAD_USER_PHOTOS = HOST_URL + "ptu-api/resource/add";
    String GET_USER_PHOTOS = HOST_URL + "ptu-api/resource/list";
    String SEARCH_USER = HOST_URL + "ptu-api/search/list";
    String USER_FOLLOW = HOST_URL + "ptu-api/user/follow";
    String USER_FOLLOW_LIST = HOST_URL + "ptu-api/user/follow_list";
    /**
     * BLOCK_USER and BLOCK_LIST resolve to the generic user relation_set and relation_list paths.
     */
    String BLOCK_USER = HOST_URL + "ptu-api/user/relation_set";
    String BLOCK_LIST = HOST_URL + "ptu-api/user/relation_list";
    String GET_USER_DRESS = HOST_URL + "ptu-api/dress/list";
    String GET_DECORATE_LIST = HOST_URL + "ptu-api/dress/shop_list";
    String BUY_DECORATE = HOST_URL + "ptu-api/dress/buy";
    String GIVE_DECORATE = HOST_URL + "ptu-api/dress/give";
    /**
     * EXCHANGE_GOLD maps to purse/change and GIVE_GOLD to purse/transfer.
     */
    String EXCHANGE_GOLD = HOST_URL + "ptu-api/purse/change";
    String GET_SEND_LIST = HOST_URL + "ptu-api/purse/transfer_list";
    String GIVE_GOLD = HOST_URL + "ptu-api/purse/transfer";
    String GET_WALLET = HOST_URL + "ptu-api/purse/info";
    String GET_VIP_INFO = HOST_URL + "ptu-api/vip/page_info";
    String BUY_VIP = HOST_URL + "ptu-api/vip/purchase";
    /**
     * Order creation, client-side verification and the goods list use the pay prefix, while
     * BUY_VIP and BUY_DECORATE stay under ptu-api.
     */
    String CREATE_ORDER = HOST_URL + "pay/order/new";
    String VERIFY_ORDER = HOST_URL + "pay/order/client_callback";
    String GET_GOOD_LIST = HOST_URL + "pay/goods/list";
    String GET_GIFT_BAG = HOST_URL + "ptu-api/bag/list";
    String MY_GIFT = HOST_URL + "ptu-api/gift/my_gift";
    String SEND_BAG_GIFT = HOST_URL + "ptu-api/bag/use";
    String INVITE_LIST = HOST_URL + "ptu-api/invite/history";
    String GET_BS_LIST = HOST_URL + "ptu-api/game/list";
    String USE_DRESS = HOST_URL + "ptu-api/dress/use";
    String CLOSE_ROOM = HOST_URL + "ptu-api/room/close";
    String OPEN_ROOM = HOST_URL + "ptu-api/room/open";
    String JOIN_ROOM = HOST_URL + "ptu-api/room/in";
    String EXIT_ROOM = HOST_URL + "ptu-api/room/out";
    String FOLLOW_ROOM = HOST_URL + "ptu-api/room/follow";
    String UNFOLLOW_ROOM = HOST_URL + "ptu-api/room/unfollow";
    String ROOM_KICK_USER = HOST_URL + "ptu-api/room/kick_member";
    String ROOM_UP_MIC = HOST_URL + "ptu-api/room/mic_up";
    String ROOM_DOWM_MIC = HOST_URL + "ptu-api/room/mic_down";
    String ROOM_MIC_LOCK = HOST_URL + "ptu-api/room/mic_lock";
    String ROOM_MIC_UNLOCK = HOST_URL + "ptu-api/room/mic_unlock";
    String ROOM_MIC_SET_TYPE = HOST_URL + "ptu-api/room/mic_settype";
    String ROOM_MEMBER_LIST = HOST_URL + "ptu-api/room/member_list";
    /**
     * ROOM_DISABLE_MIC resolves to mic_setrole, and ROOM_TIME_COUNT below to mic_progress.
     */
    String ROOM_DISABLE_MIC = HOST_URL + "ptu-api/room/mic_setrole";
    String ROOM_LIST = HOST_URL + "ptu-api/room/list";
    String ROOM_TIME_COUNT = HOST_URL + "ptu-api/room/mic_progress";
    String GET_ROOM_INFO = HOST_URL + "ptu-api/room/info";
    /**
     * These two are room-scoped set_blacklist and set_role paths, separate from BLOCK_USER's user
     * relation_set.
     */
    String ADD_USER_BLACKLIST = HOST_URL + "ptu-api/room/set_blacklist";
    String SET_ROOM_ADMIN = HOST_URL + "ptu-api/room/set_role";
    String GET_EVENT_RECORD = HOST_URL + "ptu-api/purse/event_record";
    String SEND_GIFT = HOST_URL + "ptu-api/gift/give";
    String SEND_ALL_GIFT = HOST_URL + "ptu-api/gift/give_mul";
    /**
     * Family and guild routes mirror each other: both have create, info, apply, apply_result,
     * invite_join, invite_result, set_role, member_list, quit, disband and update paths.
     */
    String GET_FAMILY_LIST = HOST_URL + "ptu-api/family/list";
    String FAMILY_APPLY = HOST_URL + "ptu-api/family/apply";
    String FAMILY_APPLY_CONFIRM = HOST_URL + "ptu-api/family/apply_result";
    String FAMILY_INVITE = HOST_URL + "ptu-api/family/invite_join";
    String FAMILY_INVITE_CONFIRM = HOST_URL + "ptu-api/family/invite_result";
    String FAMILY_INFO = HOST_URL + "ptu-api/family/info";
    String FAMILY_MEMBER_LIST = HOST_URL + "ptu-api/family/member_list";
    String FAMILY_SET_ADMIN = HOST_URL + "ptu-api/family/set_role";
    String FAMILY_KICK = HOST_URL + "ptu-api/family/kick";
    String FAMILY_QUIT = HOST_URL + "ptu-api/family/quit";
    String FAMILY_DISBAND = HOST_URL + "ptu-api/family/disband";
    String FAMILY_UPDATE = HOST_URL + "ptu-api/family/update";
    String CREATE_FAMILY = HOST_URL + "ptu-api/family/create";
    String GUILD_QUIT = HOST_URL + "ptu-api/guild/quit";
    String GUILD_APPLY = HOST_URL + "ptu-api/guild/apply";
    String GUILD_CREATE = HOST_URL + "ptu-api/guild/create";
    String GUILD_INFO = HOST_URL + "ptu-api/guild/info";
    /**
     * GUILLD_CLOSE resolves to guild/disband, and GUILD_MEMBER_INCOME to guild/statics.
     */
    String GUILLD_CLOSE = HOST_URL + "ptu-api/guild/disband";
    String GUILD_SET_ROLE = HOST_URL + "ptu-api/guild/set_role";
    String GUILD_UPDATE = HOST_URL + "ptu-api/guild/update";
    String GUILD_MEMBER_INCOME = HOST_URL + "ptu-api/guild/statics";
    String GUILD_INVITE = HOST_URL + "ptu-api/guild/invite_join";
    String GUILD_APPLY_CONFIRM = HOST_URL + "ptu-api/guild/apply_result";
    String GUILD_DO_INVITE = HOST_URL + "ptu-api/guild/invite_result";
    String GUILD_MEMBER_LIST = HOST_URL + "ptu-api/guild/member_list";
    String CP_RECORD = HOST_URL + "ptu-api/cp/apply_record";
    String CP_REWARD = HOST_URL + "ptu-api/cp/rank_config";
    String CP_INFO = HOST_URL + "ptu-api/cp/info";
    String CP_RANK = HOST_URL + "ptu-api/cp/rank";
    String BIND_CP_APPLY = HOST_URL + "ptu-api/cp/apply";
    String CP_APPLY_RESULT = HOST_URL + "ptu-api/cp/apply_result";
    /**
     * Activity routes sit under ptu-act/act, with one segment per activity such as
     * family_treasure_box, lucky_bag, lucky_turntable, week_star, gift_race and room_pk.
     */
    String GET_FAMILY_REWARD = HOST_URL + "ptu-act/act/family_treasure_box/reward";
    String GET_FAMILY_REWARD_INFO = HOST_URL + "ptu-act/act/family_treasure_box/info";
    String ROOM_BAG_HIS = HOST_URL + "ptu-act/act/lucky_bag/history";
    String ROOM_BAG_DETAIL = HOST_URL + "ptu-act/act/lucky_bag/bag_detail";
    String GET_ROOM_RANK = HOST_URL + "ptu-api/statics/rank";
    String GET_USER_GIFT = HOST_URL + "ptu-api/gift/history";
    /**
     * Task routes use the taskcenter prefix and the ludo routes use gamecenter, both outside
     * ptu-api.
     */
    String GET_TASK_REWARD = HOST_URL + "taskcenter/task/reward";
    String WHEEL_INFO = HOST_URL + "ptu-act/act/lucky_turntable/info";
    String GET_GUILD_STAR = HOST_URL + "ptu-act/act/week_star/info";
    /**
     * ROATE_WHEEL resolves to lucky_turntable/turn, alongside WHEEL_INFO's info path.
     */
    String ROATE_WHEEL = HOST_URL + "ptu-act/act/lucky_turntable/turn";
    String TASK_LIST = HOST_URL + "taskcenter/task/list";
    String GET_CHARM_RESULT = HOST_URL + "ptu-act/act/gift_race/history";
    String LUDO_RANK = HOST_URL + "gamecenter/game/ludo/rank";
    String START_ROOM_BAG = HOST_URL + "ptu-act/act/lucky_bag/start";
    String GET_GIFT_LIST = HOST_URL + "ptu-api/gift/list";
    String START_ROOM_CHARM = HOST_URL + "ptu-act/act/gift_race/start";
    String STOP_ROOM_CHARM = HOST_URL + "ptu-act/act/gift_race/stop";
    String LUDO_CONFIG = HOST_URL + "gamecenter/game/ludo/get_config";
    /**
     * ROOM_PK_END maps to room_pk/stop, the same start and stop pairing as gift_race.
     */
    String ROOM_PK_START = HOST_URL + "ptu-act/act/room_pk/start";
    String ROOM_PK_END = HOST_URL + "ptu-act/act/room_pk/stop";
    String GET_EVENT_RANK = HOST_URL + "ptu-act/act/week_star/rank";
    /**
     * Room edits use room/update_info, while family and guild edits use a plain update path.
     */
    String UPDATE_ROOM_INFO = HOST_URL + "ptu-api/room/update_info";

}
