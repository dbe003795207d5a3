/*
 * Wraps the guild (family) and week-star endpoints of the remote service as static request methods
 * that all follow one pattern. Each method collects a parameter map, builds an Authorization
 * header from the login result kept in SharePreStore, and passes both with a fixed URL to the
 * shared API client's get call, which reports back through the caller's ApiCallback. No method
 * keeps state of its own; each reads SharePreStore when it is called. A user must therefore
 * already be logged in, because a null login result or null user info throws a
 * NullPointerException before any request is sent.
 */
package com.talriro.app.network.request;

import com.framework.base.network.http.api.ApiCallback;
import com.talriro.app.local.SharePreStore;
import com.talriro.app.network.AppGlobal;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so calls are independent of each other and the same request can be sent again at
 * any time.
 */
public class Guild {
    /**
     * 创建家族
     */
    public static void CreateFamily(ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        // Creation and disbanding read the uid from the stored user info, while the methods from
        // getFamilyMember on read it from the login result.
        params.put("uid", SharePreStore.getUserInfo().getUid());
        // The "__path" value matches the part of the URL after the service prefix, as
        // "/guild/create" does for ".../ptu-api/guild/create"; the two strings are written
        // separately in each method.
        params.put("__path","/guild/create");
        HashMap<String,String> headers = new HashMap<>();
        // The header value is the token type, one space, then the access token, so a type of
        // "Bearer" and a token "abc" give "Bearer abc". The login result is read at call time, so
        // a refreshed token is used from the next request on.
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        // Every method here uses the client's get and passes it the parameter map, the header map
        // and the callback as built.
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/create",
                params,
                headers,
                callback
        );
    }
    /**
     * 解散家族
     */
    public static void DisbandFamily(String familyId, ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        // The familyId argument is sent under "guild_id", the key that every other method here
        // uses for the same argument.
        params.put("guild_id",familyId);
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/disband",
                params,
                headers,
                callback
        );
    }

    /**
     * 邀请加入家族
     */
    public static void InviteFamily( String familyId, String uid,ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        // Here "uid" is the caller-supplied uid of the user being invited, not the logged-in user;
        // the logged-in user appears in this request only through the Authorization token.
        params.put("uid", uid);
        params.put("guild_id",familyId);
        params.put("__path","/guild/invite_join");
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/invite_join",
                params,
                headers,
                callback
        );
    }

    /**
     * 邀请结果
     */
    public static void InviteFamilyDo(String uid,String action, String familyId,ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        // The invited user's uid, action and family id are passed through unchanged.
        params.put("uid", uid);
        params.put("guild_id",familyId);
        params.put("action",action);
        params.put("__path","/guild/invite_result");
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/invite_result",
                params,
                headers,
                callback
        );
    }

    /**
     * 家族退出
     */
    public static void FamilyQuit( String uid,String guild_id,ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        // The uid comes from the argument here, whereas quitApply always sends the uid from the
        // stored login result.
        params.put("uid", uid);
        params.put("guild_id",guild_id);
        params.put("__path","/guild/quit");
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/quit",
                params,
                headers,
                callback
        );
    }
    /**
     *
     * 家族成员角色设置
     */
    public static void setFamilyRole(String uid,String familyId,String role,ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        // The uid and role are both caller-supplied strings with no check here, so the accepted
        // role values are set by the server alone.
        params.put("uid", uid);
        params.put("guild_id",familyId);
        params.put("role",role);
        params.put("__path","/guild/set_role");
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/set_role",
                params,
                headers,
                callback
        );
    }


	/**
     * 成员家族列表
     *
     * @param callback
     */
    public static void getFamilyMember(int page, int size, String guild_id,ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The uid is read from the login result rather than from the stored user info used by
        // CreateFamily and DisbandFamily.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("guild_id", guild_id);
        // The page and size ints are boxed to Integer in the map, and nothing bounds them, so zero
        // or negative values reach the server unchanged.
        params.put("page", page);
        params.put("size", size);
        params.put("__path", "/guild/member_list");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/member_list",
                params,
                headers,
                callback
        );
    }

	/**
     * 家族详情信息
     *
     * @param callback
     */
    public static void getFamilyInfo(String guild_id,ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Besides the logged-in uid, only the guild id is sent; the details come back through the
        // callback.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("guild_id", guild_id);
        params.put("__path", "/guild/info");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/info",
                params,
                headers,
                callback
        );
    }
    /**
     * 申请家族
     *
     * @param callback
     */
    public static void FamilyApply(String guild_id,ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("guild_id", guild_id);
        // This request sends no "apply_type", which separates it from quitApply, which uses the
        // same /guild/apply endpoint with "apply_type" set to "quit".
        params.put("__path", "/guild/apply");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/apply",
                params,
                headers,
                callback
        );
    }
	/**
     * 申请家族确认
     *
     * @param callback
     */
    public static void FamilyApplyConfirm(String applicantUid,String action,String guild_id,ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // As in InviteFamilyDo, the uid is the user the answer is about (the applicant).
        params.put("uid", applicantUid);
        params.put("guild_id", guild_id);
        params.put("action", action);
        params.put("__path", "/guild/apply_result");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/apply_result",
                params,
                headers,
                callback
        );
    }

    /**
     * 家族收益统计
     *
     * @param callback
     */
    public static void getFamilyIncome(String guild_id, String guild_cou, String start_time, String end_time, ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("guild_id", guild_id);
        // The guild_cou, start_time and end_time values are forwarded as the caller's strings,
        // with no format check and no check that the start comes before the end.
        params.put("guild_cou", guild_cou);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        // Page and size are fixed at 1 and 100, so this method cannot ask for anything past the
        // first page. If the server pages the results, 250 matching rows would arrive as only
        // their first 100.
        params.put("page", 1);
        params.put("size", 100);
        // An "all" value of 1 is the only difference from getSelfIncome, which sends 0 to the same
        // /guild/statics endpoint with otherwise identical parameters.
        params.put("all", 1);
        params.put("__path", "/guild/statics");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
            "https://api.service.example/api/ptu-api/guild/statics",
                params,
                headers,
                callback
        );
    }
	/**
     * 个人收益统计
     *
     * @param callback
     */
    public static void getSelfIncome(String guild_id, String guild_cou, String start_time, String end_time, ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("guild_id", guild_id);
        params.put("guild_cou", guild_cou);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        // This uses the same fixed first page of 100 rows as getFamilyIncome.
        params.put("page", 1);
        params.put("size", 100);
        // An "all" value of 0 is what distinguishes this request from the guild-wide statistics
        // request.
        params.put("all", 0);
        params.put("__path", "/guild/statics");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/statics",
                params,
                headers,
                callback
        );
    }

	/**
     * 修改家族信息
     */
    public static void updateFamily(String guild_id, String avatar, String title, ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("guild_id",guild_id);
		// Both the "avatar" and "title" keys are always put into the map, even when a value is
		// null, since HashMap accepts null values. How a null is then sent is up to the client.
		params.put("avatar",avatar);
        params.put("title",title);
        params.put("__path","/guild/update");
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/update",
                params,
                headers,
                callback
        );
    }

    public static void getGuildStar(String week_id,ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("week_id",week_id);
        // The week-star calls use the ptu-act service prefix instead of ptu-api, but their
        // "__path" still starts at "/act/...", the part after that prefix.
        params.put("__path","/act/week_star/info");
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-act/act/week_star/info",
                params,
                headers,
                callback
        );
    }

    public static void getGuildStarRank(String week_id,String gift_id, String rank_type,ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("week_id",week_id);
        // This sends the same uid and week_id as getGuildStar, plus gift_id and rank_type as free
        // strings passed through unchanged.
        params.put("gift_id",gift_id);
        params.put("rank_type",rank_type);
        params.put("__path","/act/week_star/rank");
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-act/act/week_star/rank",
                params,
                headers,
                callback
        );
    }

    /**
     * 退出家族申请
     */
    public static void quitApply( String guild_id,String forceType,ApiCallback callback){
        Map<String,Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("guild_id",guild_id);
        // The fixed "apply_type" of "quit" marks this /guild/apply request as a leave request
        // rather than a join request, and the caller's forceType is forwarded unchanged as
        // "force_type".
        params.put("apply_type","quit");
        params.put("force_type",forceType);
        params.put("__path","/guild/apply");
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() +" "+ SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/apply",
                params,
                headers,
                callback
        );
    }

    /**
     * 退出家族申请确认
     *
     * @param callback
     */
    public static void quitApplyConfirm(String applicantUid,String action,String guild_id,ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", applicantUid);
        params.put("guild_id", guild_id);
        // The action value is a free string with no check here, so the values that mean approve or
        // reject are defined by the server only.
        params.put("action", action);
        // The apply_type "quit" marks this as a decision on a leave request. Otherwise the request
        // matches FamilyApplyConfirm, including the applicant's uid sent under "uid".
        params.put("apply_type", "quit");
        params.put("__path", "/guild/apply_result");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());
        AppGlobal.Companion.getApiClient().get(
                "https://api.service.example/api/ptu-api/guild/apply_result",
                params,
                headers,
                callback
        );
    }

}
