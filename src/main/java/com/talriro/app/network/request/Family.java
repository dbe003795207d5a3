/*
 * Wraps the family endpoints, plus a ranking, a family task list and a family treasure box, as
 * static methods that each build a fresh parameter map and a token-type-plus-access-token
 * Authorization header and pass them with a hard-coded URL and the caller's ApiCallback to the
 * shared client's get method. The URLs use three service prefixes (ptu-api, taskcenter and
 * ptu-act), and "__path" always holds the part after the prefix. Methods acting on the current
 * user send its uid from SharePreStore, while those acting on someone else (confirmApplyFamily,
 * inviteFamily, confirmInviteFamily, kickFamilyMember, setFamilyRole) send the caller's uid
 * argument instead. The last four methods wrap getApiClient() in Objects.requireNonNull; the
 * others call get on it directly.
 */
package com.talriro.app.network.request;

import com.framework.base.network.http.api.ApiCallback;
import com.talriro.app.local.SharePreStore;
import com.talriro.app.network.AppGlobal;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 家族
 */
public class Family {


    /**
     * 创建家族
     */
    public static void CreateFamily(String name, String avatar, String introduction, ApiCallback apiCallback) {

        // No family_id is sent because the family is being created; name, introduction and avatar
        // are forwarded exactly as given, with no checks for null or empty strings.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        params.put("name", name);
        params.put("introduction", introduction);
        params.put("avatar", avatar);
        params.put("__path", "/family/create");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/create", params, headers, apiCallback);
    }

    /**
     * 修改家族信息
     */
    public static void UpdateFamily(String familyId, String name, String avatar, String introduction, ApiCallback apiCallback) {

        // Same fields as CreateFamily plus family_id, which selects the family whose name,
        // introduction and avatar are replaced by the values passed in.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        params.put("name", name);
        params.put("introduction", introduction);
        params.put("avatar", avatar);
        params.put("family_id", familyId);
        params.put("__path", "/family/update");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/update", params, headers, apiCallback);
    }

    /**
     * 获取家族信息
     */
    public static void getFamilyInfo(String familyId, ApiCallback apiCallback) {

        // The logged-in uid is sent with the requested family_id, so a caller can ask about any
        // family, not only the user's own.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        params.put("family_id", familyId);
        params.put("__path", "/family/info");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/info", params, headers, apiCallback);
    }

    /**
     * 退出家族
     */
    public static void quitFamily(String familyId, ApiCallback apiCallback) {

        // quitFamily and disbandFamily send identical parameter sets and differ only in path and
        // URL, so the endpoint alone decides whether the user leaves or the family is dissolved.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        params.put("family_id", familyId);
        params.put("__path", "/family/quit");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/quit", params, headers, apiCallback);
    }

    /**
     * 解散家族
     */
    public static void disbandFamily(String familyId, ApiCallback apiCallback) {

        // Same shape as quitFamily; only "/family/disband" in both the URL and "__path"
        // distinguishes it.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        params.put("family_id", familyId);
        params.put("__path", "/family/disband");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/disband", params, headers, apiCallback);
    }


    /**
     * 申请加入家族
     */
    public static void applyFamily(String familyId, ApiCallback apiCallback) {

        // The applicant is the logged-in user; the family is chosen solely by familyId.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        params.put("family_id", familyId);
        params.put("__path", "/family/apply");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/apply", params, headers, apiCallback);
    }

    /**
     * 申请家族结果
     */
    public static void confirmApplyFamily(String otherId, String familyId, String result, ApiCallback apiCallback) {

        // The uid is the applicant's id from otherId, not the logged-in user, and the decision
        // string travels under the key "action" rather than "result".
        Map<String, Object> params = new HashMap<>();
        params.put("uid", otherId);
        params.put("family_id", familyId);
        params.put("action", result);
        params.put("__path", "/family/apply_result");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/apply_result", params, headers, apiCallback);
    }

    /**
     * 邀请他人加入家族
     */
    public static void inviteFamily(String otherId, String familyId, ApiCallback apiCallback) {

        // The uid is the invited user's id; the inviter is identified only by the Authorization
        // header.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", otherId);
        params.put("family_id", familyId);
        params.put("__path", "/family/invite_join");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/invite_join", params, headers, apiCallback);
    }

    /**
     * 家族邀请结果
     */
    public static void confirmInviteFamily(String uid, String familyId, String result, ApiCallback apiCallback) {

        // The uid comes from the caller, and as in confirmApplyFamily the result string is sent
        // under "action".
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("family_id", familyId);
        params.put("action", result);
        params.put("__path", "/family/invite_result");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/invite_result", params, headers, apiCallback);
    }


    /**
     * 家族成员列表
     */
    public static void getFamilyMember(int page, String familyId, ApiCallback apiCallback) {

        // The page size is always 50 while the page number is passed through as given; for page 2
        // the request asks for page 2 with size 50, and any page numbering rule is left to the
        // server.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("page", page);
        params.put("size", 50);
        params.put("family_id", familyId);
        params.put("__path", "/family/member_list");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/member_list", params, headers, apiCallback);
    }

    /**
     * 踢出成员
     */
    public static void kickFamilyMember(String uid, String familyId, ApiCallback apiCallback) {

        // The uid is the member being removed, supplied by the caller, with familyId naming the
        // family.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("family_id", familyId);
        params.put("__path", "/family/kick");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/kick", params, headers, apiCallback);
    }

    /**
     * 榜单
     */
    public static void getFamilyRank(String type, ApiCallback apiCallback) {

        // This ranking sits under "/statics/rank" on the ptu-api service, not under "/family", and
        // type is forwarded unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("type", type);
        params.put("__path", "/statics/rank");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        // requireNonNull throws a NullPointerException here if AppGlobal has no client, before any
        // request is sent.
        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.service.example/api/ptu-api/statics/rank", params, headers, apiCallback);
    }

    /**
     * 设置角色
     */
    public static void setFamilyRole(String uid, String familyId, String role, ApiCallback apiCallback) {

        // The uid names the member whose role changes, and role is sent as the caller's string
        // without checks.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("family_id", familyId);
        params.put("role", role);
        params.put("__path", "/family/set_role");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/family/set_role", params, headers, apiCallback);
    }

    /**
     * 家族 获取任务
     */
    public static void getFamilyTask(ApiCallback apiCallback) {

        // Uses the taskcenter service, so its URL prefix differs from the family calls while
        // "__path" still holds only "/task/list"; "module" is always "family".
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("module", "family");
        params.put("__path", "/task/list");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.service.example/api/taskcenter/task/list", params, headers, apiCallback);
    }

    /**
     * 获取家族列表
     */
    public static void getFamilyList(int page, ApiCallback apiCallback) {

        // This list uses a page size of 30, unlike the 50 used for the member list.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("page", page);
        params.put("size", 30);
        params.put("__path", "/family/list");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.service.example/api/ptu-api/family/list", params, headers, apiCallback);
    }

    /**
     * 获取家族奖励信息
     */
    public static void getRewardInfo(String familyId, ApiCallback apiCallback) {

        // The reward calls go to the ptu-act service, and their "__path" keeps the leading "/act"
        // segment that also appears after that prefix in the URL.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("family_id", familyId);
        params.put("__path", "/act/family_treasure_box/info");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.service.example/api/ptu-act/act/family_treasure_box/info", params, headers, apiCallback);
    }

    /**
     * 领取家族宝箱奖励
     */
    public static void getReward(String familyId, String rewardId, ApiCallback apiCallback) {

        // The caller's rewardId is sent under the key "stage_id", so the value must be the stage
        // identifier the treasure box endpoint expects.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("family_id", familyId);
        params.put("stage_id", rewardId);
        params.put("__path", "/act/family_treasure_box/reward");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        Objects.requireNonNull(AppGlobal.Companion.getApiClient()).get("https://api.service.example/api/ptu-act/act/family_treasure_box/reward", params, headers, apiCallback);
    }

}
