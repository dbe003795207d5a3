// Part of the stand-in for the app's backend: profile and account endpoints (follow lists, block list,
// search, account deletion, invite history, photo album, CP couples), on ApiServer, in memory.
package standin.backend;

import com.netease.nimlib.sdk.standin.ImServer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Follows are one-way; two users who follow each other are friends. A CP is a couple made when one
 * user accepts the other's "apply_become"; it ends when the partner accepts an "apply_remove", or at
 * once with the paid unbinding (mode 1). Applying and the paid unbinding each take CP_PRICE coins
 * from the caller. A CP grows with the gold of the gifts the two give each other, times the speed
 * (CP_SPEEDS) of the level the CP is at when each comes. A user's badges follow from its VIP level,
 * wealth and charm levels, CP and family. Lists come in pages of 20 from page 1 (follow lists) or
 * from the cursor, an offset ("" once there is nothing more).
 */
public class ProfileEndpoints {
    private static class Apply {
        String id, from, to, action, cpId = "", status = "pending";
        long time;
    }

    private static class Cp {
        String id, applicant, accepter;
        long time;
    }

    private static final int PAGE = 20;
    /** The coins of a CP application and of the paid unbinding, as the app names them. */
    private static final long CP_PRICE = 45000;
    /** The growth each CP level starts at, from level 1. */
    private static final long[] CP_LEVELS = {0, 1000, 5000, 20000, 50000, 100000, 200000};
    /** How many times its coins a gift between the partners adds to their growth, at each CP level. */
    private static final double[] CP_SPEEDS = {1, 1.1, 1.2, 1.5, 2, 2.5, 3};

    private final UserEndpoints users;
    /** uid -> the uids it follows -> when (a sequence number). */
    private final Map<String, Map<String, Long>> follows = new HashMap<>();
    private final Map<String, List<String>> blocks = new HashMap<>();
    /** inviter uid -> the users who signed up with its invite code, with when (seconds). */
    private final Map<String, Map<String, Long>> invites = new HashMap<>();
    /** uid -> its album: rid -> rurl, in the order added. */
    private final Map<String, Map<Long, String>> photos = new HashMap<>();
    private final List<Apply> applies = new ArrayList<>();
    private final List<Cp> cps = new ArrayList<>();
    /** The CP rank rewards served by rank_config, by rank type: each a CPRankReward JSON object. */
    public final Map<String, List<Map<String, Object>>> cpRewards = new HashMap<>();
    private long nextId = 1;
    /** The recorded gifts, for the CPs' growth. */
    public RankEndpoints ranks;
    private String mediaUrl = "";

    public ProfileEndpoints(UserEndpoints users) {
        this.users = users;
        users.infoParts.put("with_follow", this::followPart);
        users.infoParts.put("with_account", this::accountPart);
        users.infoParts.put("with_badge", this::badgePart);
    }

    public ProfileEndpoints register(ApiServer server) {
        mediaUrl = server.baseUrl() + "/media/";
        server.on("oauth2/oauth/delete", this::deleteAccount)
                .on("ptu-api/search/list", this::search)
                .on("ptu-api/user/follow", this::follow)
                .on("ptu-api/user/follow_list", this::followList)
                .on("ptu-api/user/relation_set", this::setBlock)
                .on("ptu-api/user/relation_list", this::blockList)
                .on("ptu-api/invite/history", this::inviteList)
                .on("ptu-api/resource/list", this::photoList)
                .on("ptu-api/resource/add", call -> setPhoto(call, nextId++))
                .on("ptu-api/resource/replace", call -> setPhoto(call, (long) Double.parseDouble(call.param("rid"))))
                .on("ptu-api/resource/delete", this::deletePhoto)
                .on("ptu-api/cp/apply", this::cpApply)
                .on("ptu-api/cp/apply_result", this::cpApplyResult)
                .on("ptu-api/cp/apply_record", this::cpRecord)
                .on("ptu-api/cp/info", this::cpInfo)
                .on("ptu-api/cp/rank", this::cpRank)
                .on("ptu-api/cp/rank_config", call -> Map.of("rank_reward",
                        cpRewards.getOrDefault(call.param("type"), new ArrayList<>())));
        return this;
    }

    /** inviteeUid signed up with inviterUid's invite code. */
    public synchronized void invited(String inviterUid, String inviteeUid) {
        invites.computeIfAbsent(inviterUid, k -> new LinkedHashMap<>()).put(inviteeUid, System.currentTimeMillis() / 1000);
    }

    private synchronized Object deleteAccount(ApiServer.Call call) {
        String uid = users.uidOf(call);
        Cp cp = cpOf(uid);
        if (cp != null) cps.remove(cp);
        follows.remove(uid);
        for (Map<String, Long> followed : follows.values()) followed.remove(uid);
        users.delete(uid);
        return null;
    }

    /** Users whose ID is the key or whose nickname holds it; rooms whose ID is the key or whose title holds it. */
    private synchronized Object search(ApiServer.Call call) {
        users.uidOf(call);
        String key = call.param("key").toLowerCase();
        List<Map<String, Object>> items = new ArrayList<>();
        for (String uid : users.uids()) {
            if (call.param("type").equals("room")) {
                Function<String, Map<String, Object>> rooms = users.infoParts.get("with_room");
                @SuppressWarnings("unchecked")
                Map<String, Object> room = rooms == null ? null : (Map<String, Object>) rooms.apply(uid).get("room");
                if (room != null && (room.get("room_code").equals(key)
                        || ((String) room.get("title")).toLowerCase().contains(key))) items.add(room);
            } else {
                Map<String, Object> card = users.card(uid);
                if (card.get("username").equals(key) || ((String) card.get("nickname")).toLowerCase().contains(key)) {
                    card.put("role", "");
                    items.add(card);
                }
            }
        }
        return Map.of("items", items);
    }

    private synchronized Object follow(ApiServer.Call call) {
        String uid = users.uidOf(call);
        String target = call.param("target_uid");
        if (users.card(target) == null) throw new ApiServer.Fail(0, "user not found");
        if (target.equals(uid)) throw new ApiServer.Fail(0, "you can't follow yourself");
        Map<String, Long> followed = follows.computeIfAbsent(uid, k -> new HashMap<>());
        if (call.param("follow").equals("1")) followed.put(target, nextId++);
        else followed.remove(target);
        return null;
    }

    /** type 1: whom uid follows, 2: who follows uid, 3: both (friends); the latest follow between the two first. */
    private synchronized Object followList(ApiServer.Call call) {
        users.uidOf(call);
        String uid = call.param("uid");
        List<String> found = new ArrayList<>();
        for (String other : users.uids()) {
            boolean following = follows(uid, other), follower = follows(other, uid);
            switch (call.param("type")) {
                case "1": if (following) found.add(other); break;
                case "2": if (follower) found.add(other); break;
                default: if (following && follower) found.add(other);
            }
        }
        found.sort(Comparator.comparingLong((String other) -> Math.max(
                follows.getOrDefault(uid, Map.of()).getOrDefault(other, 0L),
                follows.getOrDefault(other, Map.of()).getOrDefault(uid, 0L))).reversed());
        int page = call.param("page").isEmpty() ? 1 : Math.max(1, (int) Double.parseDouble(call.param("page")));
        int from = Math.min(found.size(), (page - 1) * PAGE), to = Math.min(found.size(), from + PAGE);
        List<Map<String, Object>> items = new ArrayList<>();
        Function<String, Map<String, Object>> rooms = users.infoParts.get("with_room");
        for (String other : found.subList(from, to)) {
            Map<String, Object> card = users.card(other);
            if (rooms != null) card.put("active_room", rooms.apply(other).get("active_room"));
            items.add(card);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        data.put("has_more", to < found.size());
        return data;
    }

    private synchronized Object setBlock(ApiServer.Call call) {
        String uid = users.uidOf(call);
        if (!call.param("relation").equals("block")) throw new ApiServer.Fail(0, "unsupported relation");
        if (users.card(call.param("target_uid")) == null) throw new ApiServer.Fail(0, "user not found");
        List<String> blocked = blocks.computeIfAbsent(uid, k -> new ArrayList<>());
        blocked.remove(call.param("target_uid"));
        if (call.param("set").equals("1")) blocked.add(0, call.param("target_uid"));
        // The IM server refuses the blocked user's private messages, as the app expects.
        ImServer.get().setBlocked(uid, call.param("target_uid"), call.param("set").equals("1"));
        return null;
    }

    private synchronized Object blockList(ApiServer.Call call) {
        String uid = users.uidOf(call);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String other : blocks.getOrDefault(uid, List.of())) {
            if (users.card(other) != null) items.add(users.card(other));
        }
        return Map.of("items", items);
    }

    private synchronized Object inviteList(ApiServer.Call call) {
        String uid = users.uidOf(call);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Long> e : invites.getOrDefault(uid, Map.of()).entrySet()) {
            Map<String, Object> card = users.card(e.getKey());
            if (card == null) continue;
            card.put("time", e.getValue());
            items.add(0, card);
        }
        return Map.of("items", items);
    }

    private synchronized Object photoList(ApiServer.Call call) {
        users.uidOf(call);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<Long, String> e : photos.getOrDefault(call.param("uid"), Map.of()).entrySet()) {
            items.add(Map.of("rid", e.getKey(), "rurl", e.getValue()));
        }
        return Map.of("items", items);
    }

    /** Adds a photo (a new rid) or replaces the photo rid; an album holds at most nine. */
    private synchronized Object setPhoto(ApiServer.Call call, long rid) {
        Map<Long, String> album = photos.computeIfAbsent(users.uidOf(call), k -> new LinkedHashMap<>());
        if (call.param("rurl").isEmpty()) throw new ApiServer.Fail(0, "no photo");
        if (!album.containsKey(rid) && (call.route.endsWith("replace") || album.size() >= 9)) {
            throw new ApiServer.Fail(0, call.route.endsWith("replace") ? "photo not found" : "the album is full");
        }
        album.put(rid, call.param("rurl"));
        return null;
    }

    private synchronized Object deletePhoto(ApiServer.Call call) {
        Map<Long, String> album = photos.getOrDefault(users.uidOf(call), new HashMap<>());
        if (album.remove((long) Double.parseDouble(call.param("rid"))) == null) throw new ApiServer.Fail(0, "photo not found");
        return null;
    }

    /** "apply_become" asks target_uid to be the caller's CP; "apply_remove" asks the partner to end it (mode 1: ends it now). */
    private synchronized Object cpApply(ApiServer.Call call) {
        String uid = users.uidOf(call);
        Apply apply = new Apply();
        apply.from = uid;
        apply.action = call.param("action");
        if (apply.action.equals("apply_become")) {
            apply.to = call.param("target_uid");
            if (users.card(apply.to) == null || apply.to.equals(uid)) throw new ApiServer.Fail(0, "user not found");
            if (cpOf(uid) != null || cpOf(apply.to) != null) throw new ApiServer.Fail(0, "already has a CP");
            for (Apply a : applies) {
                if (a.status.equals("pending") && a.from.equals(uid) && a.to.equals(apply.to)) {
                    throw new ApiServer.Fail(0, "already applied");
                }
            }
            users.addToPurse(uid, "gold", -CP_PRICE);
        } else if (apply.action.equals("apply_remove")) {
            Cp cp = cpOf(uid);
            if (cp == null) throw new ApiServer.Fail(0, "no CP");
            apply.to = cp.applicant.equals(uid) ? cp.accepter : cp.applicant;
            apply.cpId = cp.id;
            if (call.param("mode").equals("1")) {
                users.addToPurse(uid, "gold", -CP_PRICE);
                end(cp);
                apply.status = "accept";
            }
        } else {
            throw new ApiServer.Fail(0, "unsupported action");
        }
        apply.id = String.valueOf(nextId++);
        apply.time = System.currentTimeMillis() / 1000;
        applies.add(apply);
        return null;
    }

    private synchronized Object cpApplyResult(ApiServer.Call call) {
        String uid = users.uidOf(call);
        Apply apply = null;
        for (Apply a : applies) if (a.id.equals(call.param("apply_id")) && a.to.equals(uid)) apply = a;
        if (apply == null) throw new ApiServer.Fail(0, "application not found");
        if (!apply.status.equals("pending")) throw new ApiServer.Fail(0, "already answered");
        if (call.param("result").equals("accept")) {
            if (apply.action.equals("apply_become")) {
                if (cpOf(apply.from) != null || cpOf(uid) != null) throw new ApiServer.Fail(0, "already has a CP");
                Cp cp = new Cp();
                cp.id = String.valueOf(nextId++);
                cp.applicant = apply.from;
                cp.accepter = uid;
                cp.time = System.currentTimeMillis() / 1000;
                cps.add(cp);
                apply.cpId = cp.id;
            } else {
                Cp cp = cpOf(uid);
                if (cp == null || !cp.id.equals(apply.cpId)) throw new ApiServer.Fail(0, "no CP");
                end(cp);
            }
            apply.status = "accept";
        } else if (call.param("result").equals("reject")) {
            apply.status = "reject";
        } else {
            throw new ApiServer.Fail(0, "unsupported result");
        }
        return null;
    }

    /** action "invited": the applications sent to the caller, else those it sent; newest first. */
    private synchronized Object cpRecord(ApiServer.Call call) {
        String uid = users.uidOf(call);
        boolean invited = call.param("action").equals("invited");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Apply a : applies) {
            if (!(invited ? a.to : a.from).equals(uid)) continue;
            Map<String, Object> card = users.card(invited ? a.from : a.to);
            if (card == null) continue;
            card.put("apply_id", a.id);
            card.put("cp_id", a.cpId);
            card.put("action", a.action);
            card.put("status", a.status);
            found.add(0, card);
        }
        int from = Math.min(found.size(), call.param("cursor").isEmpty() ? 0 : Integer.parseInt(call.param("cursor")));
        int to = Math.min(found.size(), from + PAGE);
        Map<String, Object> data = new HashMap<>();
        data.put("items", new ArrayList<>(found.subList(from, to)));
        data.put("cursor", to < found.size() ? String.valueOf(to) : "");
        return data;
    }

    private synchronized Object cpInfo(ApiServer.Call call) {
        users.uidOf(call);
        Map<String, Object> info = cpInfo(call.param("uid"));
        if (info == null) throw new ApiServer.Fail(0, "no CP");
        return info;
    }

    /** Couples by growth, highest first; "my" is the caller's couple (rank "-" if it has none). */
    private synchronized Object cpRank(ApiServer.Call call) {
        String uid = users.uidOf(call);
        List<Cp> sorted = new ArrayList<>(cps);
        sorted.sort(Comparator.comparingLong(this::growth).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> my = users.card(uid);
        my.put("rank", "-");
        for (Cp cp : sorted) {
            Map<String, Object> entry = rankEntry(cp.applicant, cp, items.size() + 1);
            items.add(entry);
            if (cp.applicant.equals(uid) || cp.accepter.equals(uid)) my = rankEntry(uid, cp, items.size());
        }
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        data.put("my", my);
        return data;
    }

    private Map<String, Object> rankEntry(String uid, Cp cp, int rank) {
        Map<String, Object> entry = users.card(uid);
        Map<String, Object> partner = users.card(cp.applicant.equals(uid) ? cp.accepter : cp.applicant);
        entry.put("cp_uid", partner.get("uid"));
        entry.put("cp_nickname", partner.get("nickname"));
        entry.put("cp_avatar", partner.get("avatar"));
        entry.put("rank", String.valueOf(rank));
        entry.put("score_format", String.valueOf(growth(cp)));
        return entry;
    }

    /** The CP part of a user's info: its partner, seen from the partner's side. */
    private synchronized Map<String, Object> accountPart(String uid) {
        Map<String, Object> part = new HashMap<>();
        part.put("invite_code", uid);
        Cp cp = cpOf(uid);
        if (cp != null) part.put("cp", cpInfo(cp.applicant.equals(uid) ? cp.accepter : cp.applicant));
        return part;
    }

    /** Counts of uid's follows, followers and friends, and whether the user asking follows uid / is its friend. */
    private synchronized Map<String, Object> followPart(String uid) {
        long following = 0, followers = 0, friends = 0;
        for (String other : users.uids()) {
            if (follows(uid, other)) following++;
            if (follows(other, uid)) followers++;
            if (follows(uid, other) && follows(other, uid)) friends++;
        }
        Map<String, Object> counts = new HashMap<>();
        counts.put("follow", following);
        counts.put("follower", followers);
        counts.put("friends", friends);
        Map<String, Object> part = new HashMap<>();
        part.put("follow_info", counts);
        part.put("is_follow", follows(users.viewer, uid));
        part.put("is_friend", follows(users.viewer, uid) && follows(uid, users.viewer));
        return part;
    }

    /** uid's CP as CPInfo reads it, uid's side first; null if it has none. */
    private Map<String, Object> cpInfo(String uid) {
        Cp cp = cpOf(uid);
        if (cp == null) return null;
        Map<String, Object> self = users.card(uid), partner = users.card(cp.applicant.equals(uid) ? cp.accepter : cp.applicant);
        long growth = growth(cp);
        int lev = cpLevel(growth);
        Map<String, Object> level = new HashMap<>();
        level.put("lev", lev);
        level.put("growth", growth);
        level.put("min_value", CP_LEVELS[lev - 1]);
        level.put("max_value", lev < CP_LEVELS.length ? CP_LEVELS[lev] : CP_LEVELS[lev - 1]);
        level.put("is_max_level", lev == CP_LEVELS.length);
        level.put("next_lev", Map.of("lev", lev + 1, "min_value", lev < CP_LEVELS.length ? CP_LEVELS[lev] : CP_LEVELS[lev - 1]));
        Map<String, Object> info = new HashMap<>();
        info.put("uid", uid);
        info.put("nickname", self.get("nickname"));
        info.put("avatar", self.get("avatar"));
        info.put("cp_uid", partner.get("uid"));
        info.put("cp_nickname", partner.get("nickname"));
        info.put("cp_avatar", partner.get("avatar"));
        info.put("cp_time", cp.time);
        info.put("lev_info", level);
        info.put("intimacy_lev", lev - 1);
        info.put("intimacy_icon", "");
        info.put("bg_icon", "");
        info.put("lev_speed", CP_SPEEDS[lev - 1]);
        info.put("gift_wall", new ArrayList<>());
        return info;
    }

    /** The gold of the gifts the partners gave each other since they became a CP, each times the speed of the level it came at. */
    private long growth(Cp cp) {
        double growth = 0;
        for (long gold : ranks.between(cp.applicant, cp.accepter, cp.time * 1000)) growth += gold * CP_SPEEDS[cpLevel((long) growth) - 1];
        return (long) growth;
    }

    private static int cpLevel(long growth) {
        int lev = 1;
        while (lev < CP_LEVELS.length && growth >= CP_LEVELS[lev]) lev++;
        return lev;
    }

    /** The user info's badge_list, from the VIP, level and family parts and the user's CP. */
    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> badgePart(String uid) {
        Map<String, Object> state = new HashMap<>();
        for (String flag : new String[]{"with_dress", "with_level", "with_family"}) {
            if (users.infoParts.containsKey(flag)) state.putAll(users.infoParts.get(flag).apply(uid));
        }
        List<Map<String, Object>> badges = new ArrayList<>();
        Map<String, Object> vip = (Map<String, Object>) state.get("vip_info");
        if (vip != null) badges.add(badge("vip" + vip.get("lev"), "VIP" + vip.get("lev"), "A VIP of level " + vip.get("lev")));
        Map<String, Map<String, Object>> levels = (Map<String, Map<String, Object>>) state.getOrDefault("level", Map.of());
        for (String kind : new String[]{"wealth", "charm"}) {
            Object lev = levels.containsKey(kind) ? levels.get(kind).get("lev") : 0;
            if (!lev.equals(0)) badges.add(badge(kind + lev, (kind.equals("wealth") ? "Wealth" : "Charm") + " Lv." + lev, "Reached " + kind + " level " + lev));
        }
        if (cpOf(uid) != null) badges.add(badge("cp", "CP", "Has a CP"));
        Map<String, Object> family = (Map<String, Object>) state.get("family_info");
        if (family != null && !"".equals(family.get("id"))) badges.add(badge("family", "Family", "A member of the family " + family.get("name")));
        return Map.of("badge_list", badges);
    }

    private Map<String, Object> badge(String code, String title, String desc) {
        return Map.of("code", code, "title", title, "desc", desc, "effect_icon", mediaUrl + "badge_" + code + ".svga");
    }

    private void end(Cp cp) {
        cps.remove(cp);
        for (Apply a : applies) {
            if (a.cpId.equals(cp.id) && a.action.equals("apply_become")) a.status = "unbound";
        }
    }

    private boolean follows(String uid, String other) {
        return follows.getOrDefault(uid, Map.of()).containsKey(other);
    }

    private Cp cpOf(String uid) {
        for (Cp cp : cps) if (cp.applicant.equals(uid) || cp.accepter.equals(uid)) return cp;
        return null;
    }
}
