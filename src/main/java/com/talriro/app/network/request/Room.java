/*
 * Builds and sends authenticated requests for a chat-room service. Each static method packs its
 * arguments into a fresh parameter map, adds an Authorization header made from the stored login
 * result, and passes both to the shared API client's get method along with the caller's callback.
 * Results arrive only through that ApiCallback; the methods return nothing and keep no state
 * between calls. A login result must already be stored before any call, because every method reads
 * it at least for the header. Several operations share one endpoint and differ only in the
 * parameters they send, notably room info, room lists, room updates and multi-gift giving.
 */
package com.talriro.app.network.request;

import com.framework.base.network.http.api.ApiCallback;
import com.talriro.app.local.SharePreStore;
import com.talriro.app.network.AppGlobal;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Has no fields and is never instantiated here; every method is static and builds its own maps on
 * each call, so calls share nothing except the stored login result and the global API client they
 * read.
 */
public class Room {
    /**
     * Takes no room id; the only body parameter sent is the uid of the stored login.
     */
    public static void OpenRoom(ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        // getLoginResult() is called again here for the uid and twice more for the header, so all
        // three values come from whatever login result is stored at the moment of the call.
        body.put("uid", SharePreStore.getLoginResult().getUid());

        HashMap<String, String> headers = new HashMap<>();
        // The header value is the token type, one space, then the access token. For a token type
        // of Bearer and an access token abc, it reads "Bearer abc". The same expression is
        // repeated in every method below, so a change to the header format must be made in each
        // one.
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        // requireNonNull throws NullPointerException before any request is sent if the global
        // client is null, so in that case the callback is never reached from here.
        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/open",body,headers,apiCallback);
    }

    /**
     * Sends the room id, the logged-in uid and the password under room_pwd; pwd is put into the
     * map exactly as given.
     */
    public static void EnterRoom(String roomId, String pwd, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_pwd",pwd);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/in",body,headers,apiCallback);
    }

    /**
     * Unlike EnterRoom, the uid comes from the caller rather than the stored login, so it can name
     * a user other than the logged-in one.
     */
    public static void ExitRoom(String uid,String roomId, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", uid);

        HashMap<String, String> headers = new HashMap<>();
        // The header still uses the stored login even though the body's uid is the caller's
        // argument, so the request carries the current user's token whatever uid is passed.
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/out",body,headers,apiCallback);
    }


    /**
     * background_list and activity are both sent as the integer 1, alongside the room id and the
     * logged-in uid.
     */
    public static void getRoomInfo(String roomId, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("background_list",1);
        body.put("activity",1);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/info",body,headers,apiCallback);
    }

    /**
     * Uses the same endpoint as getRoomInfo, but sends fields set to micro_queue instead of the
     * two integer flags.
     */
    public static void getRoomInfoOnlyMic(String roomId, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("fields", "micro_queue");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/info",body,headers,apiCallback);
    }

    /**
     * followRoom and UnfollowRoom send identical parameters, the room id and the logged-in uid;
     * only the endpoint path tells them apart.
     */
    public static void followRoom(String roomId, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/follow",body,headers,apiCallback);
    }

    public static void UnfollowRoom(String roomId, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/unfollow",body,headers,apiCallback);
    }


    /**
     * The position is sent as an int. Together with the room id and the logged-in uid it forms the
     * same parameter set that LockMic and UnlockMic send, and the three differ only in endpoint.
     */
    public static void UpMic(String roomId, int position, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("position",position);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/mic_up",body,headers,apiCallback);
    }

    /**
     * Takes the uid from the caller, so the user named for the seat may differ from the logged-in
     * user whose token goes in the header.
     */
    public static void DownMic(String roomId, int position,String uid, ApiCallback apiCallback ){
        // Any exception thrown while building the maps or dispatching is caught by the empty
        // handler below and does not reach the caller. This includes the NullPointerException from
        // requireNonNull.
        try {
            Map<String, Object> body = new HashMap<>();
            body.put("room_id", roomId);
            body.put("uid", uid);
            body.put("position", position);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

            Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/mic_down", body, headers, apiCallback);
        }catch (Exception e){

        }
    }


    public static void LockMic(String roomId, int position, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("position",position);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/mic_lock",body,headers,apiCallback);
    }

    public static void UnlockMic(String roomId, int position, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("position",position);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/mic_unlock",body,headers,apiCallback);
    }

    /**
     * Adds ps_type, the caller's type string, to the same seat parameters that UpMic sends, and
     * posts them to a separate set-type endpoint.
     */
    public static void setMicType(String roomId, int position,String type, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id",roomId);
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("position",position);
        body.put("ps_type",type);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/mic_settype",body,headers,apiCallback);
    }




    /**
     * page, size and room_cou are all sent as strings. type selects the listing, and getFollowList
     * below is this same request with type fixed to follow and without room_cou.
     */
    public static void getRoomList(String page, String type,String roomCou, ApiCallback apiCallback ){
        // Exceptions in this block are caught and dropped, so a null client returns silently to
        // the caller instead of throwing.
        try {
            Map<String, Object> body = new HashMap<>();
            body.put("uid", SharePreStore.getLoginResult().getUid());
            body.put("page", page);
            // The page size is the string "20", not a number; changing it here does not affect
            // getFollowList, which sets its own copy of the value.
            body.put("size", "20");
            body.put("type", type);
            body.put("room_cou",roomCou);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

            Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/list", body, headers, apiCallback);
        }catch(Exception e){

        }
    }

    /**
     * Uses the same list endpoint and the same page size of "20" as getRoomList. room_cou is left
     * out of the map entirely rather than sent empty.
     */
    public static void getFollowList(String page, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("page", page);
        body.put("size", "20");
        body.put("type", "follow");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/list",body,headers,apiCallback);
    }




    /**
     * Sends no uid in the body, so the only identity on the request is the Authorization header.
     * This method and the next five all call one update endpoint and differ only in which fields
     * they include.
     */
    public static void UpdateRoom(String thumbnail, String title, String roomId, String announcement, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("thumbnail",thumbnail);
        body.put("title", title);
        body.put("room_id", roomId);
        body.put("announcement",announcement);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/update_info",body,headers,apiCallback);
    }

    /**
     * Sends only room_id and micro_mode, the smallest of the update requests.
     */
    public static void UpdateRoomMode(String microMode, String roomId, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("room_id", roomId);
        body.put("micro_mode", microMode);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/update_info",body,headers,apiCallback);
    }


    /**
     * Same as UpdateRoom except that this one also sends room_pwd.
     */
    public static void UpdateRoomByPassword(String thumbnail, String title, String roomId, String announcement, String password, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("thumbnail",thumbnail);
        body.put("title", title);
        body.put("room_id", roomId);
        body.put("announcement",announcement);
        body.put("room_pwd",password);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/update_info",body,headers,apiCallback);
    }



    /**
     * max_position is passed as a string under micro_max_position.
     */
    public static void changeRoomMic(String roomId, String max_position, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("micro_max_position",max_position);
        // The empty string is stored as a value rather than left out, so micro_mode is present on
        // every call but has no content.
        body.put("micro_mode","");
        body.put("room_id", roomId);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/update_info",body,headers,apiCallback);
    }

    /**
     * Sends title, bg_url and room_id with no bg_type key.
     */
    public static void setRoomBg(String roomId, String bg_url, String title, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("title",title);
        body.put("bg_url", bg_url);
        body.put("room_id", roomId);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/update_info",body,headers,apiCallback);
    }

    /**
     * Sends the same three fields as setRoomBg, plus bg_type.
     */
    public static void setCustomRoomBg(String roomId, String bg_url, String title, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("bg_url", bg_url);
        body.put("room_id", roomId);
        // This is the only line in the class that sets bg_type; setRoomBg leaves the key out
        // entirely.
        body.put("bg_type","custom");
        body.put("title",title);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/update_info",body,headers,apiCallback);
    }


    /**
     * bizType is forwarded unchanged as biz_type, together with the logged-in uid.
     */
    public static void getGiftList(String bizType, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("biz_type",bizType);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/gift/list",body,headers,apiCallback);
    }


    /**
     * The uid here is the caller's value, not the stored login's; giftNum is sent as an int under
     * num.
     */
    public static void giveGift(String uid,String giftId,String roomId,int giftNum, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("gift_id", giftId);
        body.put("num",giftNum);
        body.put("room_id",roomId);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/gift/give",body,headers,apiCallback);
    }

    /**
     * uids is a single string sent exactly as given; this method does no splitting or joining of
     * ids. sendBagGift uses the same multi-give endpoint.
     */
    public static void giveAllGift(String uids,String giftId,String roomId,int giftNum, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uids",uids);
        body.put("gift_id", giftId);
        body.put("num",giftNum);
        body.put("room_id",roomId);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/gift/give_mul",body,headers,apiCallback);
    }

    /**
     * Posts the caller's role string and the logged-in uid to the seat-role endpoint. Unlike
     * setAdmin, the uid is never taken from the caller.
     */
    public static void disableMic(String roomId, int position,String role, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);
        body.put("position",position);
        body.put("role",role);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/mic_setrole",body,headers,apiCallback);
    }

    /**
     * Sends neither a room id nor a position; type and sub_type are forwarded with the logged-in
     * uid to a statistics ranking endpoint.
     */
    public static void getRoomRank(String type, String subType, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("type", type);
        body.put("sub_type",subType);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/statics/rank",body,headers,apiCallback);
    }


    /**
     * The uid comes from the caller. Exceptions thrown while building or sending are caught by the
     * empty handler below and do not reach the caller.
     */
    public static void kickUser(String roomId,String uid, ApiCallback apiCallback ){
        try {

            Map<String, Object> body = new HashMap<>();
            body.put("uid", uid);
            body.put("room_id", roomId);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

            Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/kick_member", body, headers, apiCallback);
        }catch (Exception e){

        }
    }

    /**
     * The roles parameter is sent under the singular key role, with the caller's uid rather than
     * the logged-in one. Exceptions are caught and dropped, as in kickUser.
     */
    public static void setAdmin(String roomId,String uid,String roles, ApiCallback apiCallback ){
        try {
            Map<String, Object> body = new HashMap<>();
            body.put("uid", uid);
            body.put("room_id", roomId);
            body.put("role", roles);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

            Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/set_role", body, headers, apiCallback);
        }catch(Exception e){

        }
    }

    /**
     * opt is passed through as given, together with the room id and the caller-supplied uid, to
     * the blacklist endpoint.
     */
    public static void addBlackList(String roomId,String uid,String opt, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("room_id", roomId);
        body.put("opt", opt);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/set_blacklist",body,headers,apiCallback);
    }


    /**
     * step is sent under the key duration, not step, along with the seat position and the
     * logged-in uid.
     */
    public static void RoomCount(String roomId,int position,int step, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);
        body.put("position",position);
        body.put("duration",step);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/mic_progress",body,headers,apiCallback);
    }

    /**
     * roles is fixed to admin and size to the integer 50, unlike the string "20" that the list
     * methods send.
     */
    public static void  getMemberList(String roomId, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);
        body.put("roles", "admin");
        body.put("size", 50);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-api/room/member_list",body,headers,apiCallback);

    }
    /**
     * time is a long placed under duration; nothing here converts it, so its units are whatever
     * the caller used.
     */
    public static void startCharmMode(String roomId, long time,ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);
        body.put("duration", time);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-act/act/gift_race/start",body,headers,apiCallback);
    }

    /**
     * Needs only the room id and the logged-in uid; no identifier returned by startCharmMode is
     * sent.
     */
    public static void stopCharmMode(String roomId, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-act/act/gift_race/stop",body,headers,apiCallback);
    }


    /**
     * Sends the same two parameters as stopCharmMode, but to the history endpoint.
     */
    public static void getRoomCharmHis(String roomId, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.chatroom.example/api/ptu-act/act/gift_race/history",body,headers,apiCallback);
    }

    /**
     * gold and members are strings passed through unchanged, with members under the singular key
     * member. time goes under duration as a long.
     */
    public static void startLuckyBag(String roomId, String gold, String members, long time, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);
        body.put("gold", gold);
        body.put("member", members);
        body.put("duration", time);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        // getApiClient() is called here without requireNonNull, so a null client shows up as a
        // NullPointerException at this get call instead; the same holds for each method below.
        AppGlobal.Companion.getApiClient().get("https://api.chatroom.example/api/ptu-act/act/lucky_bag/start",body,headers,apiCallback);
    }

    /**
     * Requests history from a constant start time up to the moment of the call, so each later call
     * covers a wider range than the one before.
     */
    public static void getBagHis(String roomId, ApiCallback apiCallback ){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);
        // fixed start of the history range, in Unix seconds
        body.put("start_time", 1711900800);
        // Integer division truncates milliseconds to whole seconds; for example, 5,999 ms gives 5.
        // end_time is therefore boxed as a Long, while start_time above is an Integer, so the map
        // holds two different number types.
        long timestamp = System.currentTimeMillis()/1000;
        body.put("end_time", timestamp);



        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.chatroom.example/api/ptu-act/act/lucky_bag/history",body,headers,apiCallback);
    }

    /**
     * Only the bag id and the logged-in uid are sent; no room id is included.
     */
    public static void getBagDetail(String bagId,ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("bag_id", bagId);


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.chatroom.example/api/ptu-act/act/lucky_bag/bag_detail",body,headers,apiCallback);
    }

    /**
     * time is an int here, not a long as in startCharmMode. Only the room id and the time come
     * from the arguments.
     */
    public static void startPK(String roomId,int time, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);
        // Both groups are fixed strings of four comma-separated numbers that do not depend on any
        // argument; together they cover eight distinct numbers with no overlap.
        body.put("micro_group1","1,2,5,6");
        body.put("micro_group2", "3,4,7,8");
        body.put("duration", time);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.chatroom.example/api/ptu-act/act/room_pk/start",body,headers,apiCallback);
    }

    /**
     * pk_id is sent in addition to the room id and the logged-in uid, unlike stopCharmMode, which
     * sends only those two.
     */
    public static void endPK(String roomId, String pkId, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("room_id", roomId);
        body.put("pk_id", pkId);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.chatroom.example/api/ptu-act/act/room_pk/stop",body,headers,apiCallback);
    }

    /**
     * The only parameter is the logged-in uid, and the response is delivered only through
     * apiCallback.
     */
    public static void getGiftBag( ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.chatroom.example/api/ptu-api/bag/list",body,headers,apiCallback);
    }

    /**
     * The logged-in uid goes under uid, and use_bag is the integer 1. Apart from that, the request
     * matches giveAllGift and uses the same endpoint.
     */
    public static void sendBagGift(String giftId, int giftNum,String uid,String roomId, ApiCallback apiCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharePreStore.getLoginResult().getUid());
        body.put("use_bag",1);
        // The caller's single uid argument is sent as the uids value, so a one-recipient call
        // reuses the multi-recipient endpoint.
        body.put("uids",uid);
        body.put("gift_id", giftId);
        body.put("num", giftNum);
        body.put("room_id",roomId);



        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.chatroom.example/api/ptu-api/gift/give_mul",body,headers,apiCallback);
    }



}
