/*
 * Turns account, profile, wallet, social, CP, wheel, task and photo actions into parameter maps
 * and sends each to a UrlRoute endpoint. Most maps carry the logged-in uid, read from
 * SharePreStore at send time, while calls that take a uid argument, such as getUserInfo,
 * getFollowList or getUserPhotos, ask about that user instead. Related calls share the private
 * helpers setBlock, exchange and cpApply, which differ only in one or two values. Map requests go
 * through post, which adds a __path parameter taken from the URL; UploadPhoto skips post and sends
 * a file part. AppGlobal.init has to run first, because each send requires a non-null ApiClient.
 */
package com.talriro.app.network.request;

import com.framework.base.network.http.api.ApiCallback;
import com.talriro.app.local.SharePreStore;
import com.talriro.app.network.AppGlobal;
import com.talriro.app.network.UrlRoute;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 用户: login, account, profile, wallet, CP and spin-wheel requests. Like Room and Family, every call
 * builds its params, sends the stored login's Authorization header and hands the callback to the
 * shared client; the URLs come from UrlRoute.
 */
public class User {

    /**
     * Logs in again with the stored token (sent in the Authorization header).
     */
    public static void AutoLogin(String inviteCode, ApiCallback apiCallback) {
        // The uid is the one saved in the stored login, while the token goes only in the
        // Authorization header built for every request, not in the params.
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "token");
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("invite_code", inviteCode);
        // All three login kinds use LOGIN_VERIFY, and grant_type tells them apart: token here, sms
        // in PhoneLogin, password in IDLogin.
        post(UrlRoute.LOGIN_VERIFY, params, apiCallback);
    }

    /**
     * phone is the dial prefix joined with the local number, which come again as area and number.
     */
    public static void PhoneLogin(String phone, String code, String inviteCode, String area, String number, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // Sends the same phone, area and number fields as getCode, plus the received code and the
        // invite code.
        params.put("grant_type", "sms");
        params.put("phone", phone);
        params.put("code", code);
        params.put("invite_code", inviteCode);
        params.put("area", area);
        params.put("number", number);
        post(UrlRoute.LOGIN_VERIFY, params, apiCallback);
    }

    public static void IDLogin(String username, String password, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // Username and password go as plain params; post still adds the Authorization header from
        // whatever login is stored.
        params.put("grant_type", "password");
        params.put("username", username);
        params.put("password", password);
        post(UrlRoute.LOGIN_VERIFY, params, apiCallback);
    }

    /**
     * 获取验证码
     */
    public static void getCode(String phone, String area, String number, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // No uid is sent, so this can be called before any login, though the header is still read
        // from the stored login.
        params.put("phone", phone);
        params.put("area", area);
        params.put("number", number);
        post(UrlRoute.GET_SMS_CODE, params, apiCallback);
    }

    /**
     * Binds (or, logged out, verifies) the phone with the code sent to it.
     */
    public static void bindPhone(String phone, String code, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // The uid comes from the stored login, not from the phone.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("phone", phone);
        params.put("code", code);
        post(UrlRoute.BIND_PHONE, params, apiCallback);
    }

    /**
     * 设置登录密码
     */
    public static void resetPassword(String password, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // This sets the login password; the payment password is set by updatePassword on another
        // route.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("password", password);
        post(UrlRoute.SET_LOGIN_PASSWORD, params, apiCallback);
    }

    public static void deleteAccount(ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // Only the uid is sent, and nothing here clears the stored login;
        // ShareUserStore.clearLoginResult does that.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        post(UrlRoute.DELETE_ACCOUNT, params, apiCallback);
    }

    /**
     * Each flag set to 1 asks for that part of the profile; photo_num is how many photos to send.
     */
    public static void getUserInfo(String uid, int withBadge, int photoNum, int withLevel, int withFollow, int withRoom,
                                   int withFamily, int withWallet, int withAccount, int withDress, ApiCallback apiCallback) {
        // uid is the user being asked about, not necessarily the logged-in one, so other users'
        // profiles use the same call.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("with_badge", withBadge);
        params.put("photo_num", photoNum);
        params.put("with_level", withLevel);
        params.put("with_follow", withFollow);
        params.put("with_room", withRoom);
        params.put("with_family", withFamily);
        params.put("with_wallet", withWallet);
        params.put("with_account", withAccount);
        params.put("with_dress", withDress);
        post(UrlRoute.GET_USER_INFO, params, apiCallback);
    }

    public static void getAllUserInfo(String uid, ApiCallback apiCallback) {
        // Every flag is on and up to 20 photos are asked for: with_badge 1, photo_num 20, and 1
        // for each of the seven other flags.
        getUserInfo(uid, 1, 20, 1, 1, 1, 1, 1, 1, 1, apiCallback);
    }

    /**
     * Callers pass "" (and 0) for the fields they leave as they are.
     */
    public static void UserInfoUpdate(String nickname, String avatar, String bio, long birthday, String gender, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // Every field is sent on each call, so a change to one field also carries the placeholder
        // values of the others.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("bio", bio);
        params.put("birthday", birthday);
        params.put("gender", gender);
        post(UrlRoute.UPDATE_USER_INFO, params, apiCallback);
    }

    /**
     * 设置支付密码
     */
    public static void updatePassword(String paymentPwd, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        // Shares UPDATE_USER_INFO with UserInfoUpdate but sends only uid and payment_pwd.
        params.put("payment_pwd", paymentPwd);
        post(UrlRoute.UPDATE_USER_INFO, params, apiCallback);
    }

    /**
     * Sent as the multipart field "file"; the answer is an UploadBean.
     */
    public static void UploadPhoto(File file, ApiCallback apiCallback) {
        Map<String, String> files = new HashMap<>();
        // The map pairs the part name with the file's absolute path, not its bytes, for postFiles.
        files.put("file", file.getAbsolutePath());
        // Calls postFiles directly, so no __path param is added, but the same Authorization header
        // from authorization() is sent.
        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).postFiles(UrlRoute.UPLOAD_PHOTO, files, authorization(), apiCallback);
    }

    /**
     * type is "user" in every caller.
     */
    public static void searchUser(String type, String key, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // The searcher's uid goes along with the search, and key is the text searched for.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("type", type);
        params.put("key", key);
        post(UrlRoute.SEARCH_USER, params, apiCallback);
    }

    /**
     * follow 1 follows, 0 unfollows.
     */
    public static void followUser(String uid, int follow, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("target_uid", uid);
        params.put("follow", follow);
        post(UrlRoute.USER_FOLLOW, params, apiCallback);
    }

    /**
     * type 1: the users uid follows, 2: uid's followers.
     */
    public static void getFollowList(int page, String uid, int type, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // uid here is the user whose list is paged, not the stored login, so other users' lists
        // can be viewed.
        params.put("uid", uid);
        params.put("page", page);
        params.put("type", type);
        post(UrlRoute.USER_FOLLOW_LIST, params, apiCallback);
    }

    public static void blockUser(String uid, ApiCallback apiCallback) {
        setBlock(uid, 1, apiCallback);
    }

    public static void unblockUser(String uid, ApiCallback apiCallback) {
        setBlock(uid, 0, apiCallback);
    }

    /**
     * Block and unblock both post to BLOCK_USER with relation block; set 1 adds the block and 0
     * removes it.
     */
    private static void setBlock(String uid, int set, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("target_uid", uid);
        params.put("relation", "block");
        params.put("set", set);
        post(UrlRoute.BLOCK_USER, params, apiCallback);
    }

    public static void blockList(ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        // Uses the same relation value as setBlock, so the list covers what blockUser adds.
        params.put("relation", "block");
        post(UrlRoute.BLOCK_LIST, params, apiCallback);
    }

    public static void getWalletInfo(ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        post(UrlRoute.GET_WALLET, params, apiCallback);
    }

    /**
     * Diamonds to coins; exchangeShoppingCoin changes the reseller's agency coins the same way.
     */
    public static void exchangeGold(long amount, String paymentPwd, ApiCallback apiCallback) {
        exchange("diamond", amount, paymentPwd, apiCallback);
    }

    public static void exchangeShoppingCoin(long amount, String paymentPwd, ApiCallback apiCallback) {
        exchange("agency_gold", amount, paymentPwd, apiCallback);
    }

    /**
     * from names the balance being converted; for example, exchangeGold(100, pwd) sends from
     * diamond, amount 100 and payment_pwd pwd for the stored uid.
     */
    private static void exchange(String from, long amount, String paymentPwd, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("from", from);
        params.put("amount", amount);
        params.put("payment_pwd", paymentPwd);
        post(UrlRoute.EXCHANGE_GOLD, params, apiCallback);
    }

    /**
     * Transfers coins to another user.
     */
    public static void giveGold(String uid, int amount, String paymentPwd, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("target_uid", uid);
        // amount is an int here, while exchange takes a long.
        params.put("amount", amount);
        params.put("payment_pwd", paymentPwd);
        post(UrlRoute.GIVE_GOLD, params, apiCallback);
    }

    public static void getGiveList(String cursor, String startTs, String endTs, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        // cursor, start_ts and end_ts are Strings here but longs in getEventRecord; each goes into
        // the params as given.
        params.put("cursor", cursor);
        params.put("start_ts", startTs);
        params.put("end_ts", endTs);
        post(UrlRoute.GET_SEND_LIST, params, apiCallback);
    }

    /**
     * type: "recharge" or "exchange".
     */
    public static void getEventRecord(String cursor, long startTs, long endTs, String type, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("cursor", cursor);
        params.put("start_ts", startTs);
        params.put("end_ts", endTs);
        params.put("type", type);
        post(UrlRoute.GET_EVENT_RECORD, params, apiCallback);
    }

    /**
     * The gifts uid has received (gift wall), limit per page from cursor.
     */
    public static void getUserGift(String uid, int limit, String cursor, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // uid is the owner of the gift wall, who may be another user.
        params.put("uid", uid);
        params.put("limit", limit);
        params.put("cursor", cursor);
        post(UrlRoute.MY_GIFT, params, apiCallback);
    }

    /**
     * Gift history; type "give" lists the gifts uid sent, "" those received.
     */
    public static void getSendGift(String uid, String type, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        // Posts to GET_USER_GIFT, while getUserGift uses MY_GIFT.
        post(UrlRoute.GET_USER_GIFT, params, apiCallback);
    }

    public static void getInviteList(int page, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("page", page);
        // Only the stored uid and the page number are sent.
        post(UrlRoute.INVITE_LIST, params, apiCallback);
    }

    public static void getSplash(ApiCallback apiCallback) {
        // A fresh map, so the only param is the __path that post adds.
        post(UrlRoute.GET_SPLASH, new HashMap<>(), apiCallback);
    }

    public static void getBanner(ApiCallback apiCallback) {
        post(UrlRoute.GET_BANNER, new HashMap<>(), apiCallback);
    }

    /**
     * Writes one line to the server's client log; nothing is told back.
     */
    public static void logRemote(String tag, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("tag", tag);
        params.put("msg", msg);
        // The callback passed on is null, so no result or failure is handled.
        post(UrlRoute.REMOTE_LOG, params, null);
    }

    /**
     * aid: "lucky_turntable_v2" for the paid wheel, "" for the free one.
     */
    public static void getWheelInfo(String aid, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("aid", aid);
        post(UrlRoute.WHEEL_INFO, params, apiCallback);
    }

    /**
     * time is the number of spins (1, 5 or 10).
     */
    public static void roateWheel(String type, int time, String aid, String roomId, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("type", type);
        params.put("time", time);
        // aid takes the same values as in getWheelInfo, and time, for example 5, asks for five
        // spins in one request.
        params.put("aid", aid);
        params.put("room_id", roomId);
        post(UrlRoute.ROATE_WHEEL, params, apiCallback);
    }

    public static void getWheelRank(ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        // Built from HOST_URL instead of a UrlRoute constant. post strips HOST_URL to leave
        // "ptu-act/act/lucky_turntable/rank", and its first '/' at index 7 gives __path
        // "/act/lucky_turntable/rank".
        post(UrlRoute.HOST_URL + "ptu-act/act/lucky_turntable/rank", params, apiCallback);
    }

    public static void getTaskList(ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        post(UrlRoute.TASK_LIST, params, apiCallback);
    }

    public static void recReward(String taskId, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        // The task to be rewarded is named only by task_id, along with the stored uid.
        params.put("task_id", taskId);
        post(UrlRoute.GET_TASK_REWARD, params, apiCallback);
    }

    public static void getCPInfo(String uid, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // uid is the user whose CP info is asked for, not necessarily the logged-in one.
        params.put("uid", uid);
        post(UrlRoute.CP_INFO, params, apiCallback);
    }

    public static void getCPRecord(String cursor, String action, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("cursor", cursor);
        params.put("action", action);
        post(UrlRoute.CP_RECORD, params, apiCallback);
    }

    /**
     * type, as for cpRank: "", "weekly" or "last_weekly".
     */
    public static void getCPReward(String type, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // Neither getCPReward nor cpRank sends a uid; type is the only param besides __path.
        params.put("type", type);
        post(UrlRoute.CP_REWARD, params, apiCallback);
    }

    public static void cpRank(String type, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        post(UrlRoute.CP_RANK, params, apiCallback);
    }

    /**
     * Asks uid to become a CP; unBindCP asks to end it ("apply_remove"), mode 1 being the paid
     * unbinding that needs no answer.
     */
    public static void bindCPApply(String uid, ApiCallback apiCallback) {
        // Applying always sends mode 0; only unBindCP passes a caller's mode.
        cpApply(uid, "apply_become", 0, apiCallback);
    }

    public static void unBindCP(String uid, int mode, ApiCallback apiCallback) {
        cpApply(uid, "apply_remove", mode, apiCallback);
    }

    /**
     * Both CP requests share BIND_CP_APPLY; for example, unBindCP("42", 1) sends target_uid 42,
     * action apply_remove and mode 1 with the stored uid.
     */
    private static void cpApply(String uid, String action, int mode, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("target_uid", uid);
        params.put("action", action);
        params.put("mode", mode);
        post(UrlRoute.BIND_CP_APPLY, params, apiCallback);
    }

    /**
     * action: "apply_become" or "apply_remove"; result: "accept" or "reject".
     */
    public static void cpApplyResult(String applyId, String cpId, String action, String result, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        // apply_id and cp_id are passed through unchanged together with the answering user's uid.
        params.put("apply_id", applyId);
        params.put("cp_id", cpId);
        params.put("action", action);
        params.put("result", result);
        post(UrlRoute.CP_APPLY_RESULT, params, apiCallback);
    }

    /**
     * The user's photo album (ModifyInfoActivity): a BaseListBean of PhotosBean.UserPhotoItem,
     * each photo a rid and its rurl.
     */
    public static void getUserPhotos(String uid, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        // uid is the album owner, who may be another user.
        params.put("uid", uid);
        post(UrlRoute.GET_USER_PHOTOS, params, apiCallback);
    }

    /**
     * rurl is the link of a photo uploaded by UploadPhoto.
     */
    public static void addUserPhoto(String rurl, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("rurl", rurl);
        post(UrlRoute.UPLOAD_USER_PHOTOS, params, apiCallback);
    }

    public static void replaceUserPhoto(long rid, String rurl, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        // rid picks the photo to replace, as held in PhotosBean.UserPhotoItem; rurl is its new
        // link.
        params.put("rid", rid);
        params.put("rurl", rurl);
        post(UrlRoute.REPLACE_USER_PHOTOS, params, apiCallback);
    }

    public static void deleteUserPhoto(long rid, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("rid", rid);
        // The rid alone picks the photo, and the uid is the stored login's.
        post(UrlRoute.DELETE_USER_PHOTOS, params, apiCallback);
    }

    private static HashMap<String, String> authorization() {
        HashMap<String, String> headers = new HashMap<>();
        // Built again for each request from the stored login, joining token_type and access_token
        // with one space; for example, type Bearer and token abc give "Bearer abc".
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());
        return headers;
    }

    /**
     * __path is the URL path after the service prefix: ".../api/ptu-api/user/info" gives "/user/info".
     */
    private static void post(String url, Map<String, Object> params, ApiCallback apiCallback) {
        // url has to begin with UrlRoute.HOST_URL, because exactly that many leading characters
        // are cut off, whatever they are.
        String route = url.substring(UrlRoute.HOST_URL.length());
        // The route's first segment is dropped up to its first '/'; a route without '/' makes
        // indexOf return -1, and substring then throws StringIndexOutOfBoundsException. The
        // caller's map is changed in place.
        params.put("__path", route.substring(route.indexOf('/')));
        // requireNonNull throws NullPointerException until AppGlobal.init has set the client; the
        // params and header then go to ApiClient.get.
        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get(url, params, authorization(), apiCallback);
    }
}
