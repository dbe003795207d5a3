// Part of the stand-in for the app's backend: the family endpoints (create, list, info, members, apply,
// invite, answers, kick, roles, edit, quit, disband), on ApiServer, in memory.
package standin.backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.standin.ImServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * An account is in at most one family. Its creator has role "creator", admins "admin", the others
 * "normal". Applying or being invited leaves a pending request that the creator or an admin (for an
 * application) or the invitee (for an invite) answers with action "pass" or "reject"; both are sent
 * to the answerer as official IM messages. A family's level grows by 1 every 1000 contribution, its
 * member cap by level tier. Lists put the most contributing families (members) first.
 * The treasure box pays a member gold at each stage of the contribution they made to their family
 * this week (weeks start on Monday, GMT+3), once a week each.
 */
public class FamilyEndpoints {
    /** The official account that sends the family notices. */
    static final String OFFICIAL = "10001";
    private static final long LEVEL_STEP = 1000;
    private static final long[] TIER_CAP = {50, 100, 200, 500, 800, 1200, 1200};

    private static class Family {
        String id, name, avatar, introduction, founder;
        /** uid -> role, in joining order. */
        final Map<String, String> members = new LinkedHashMap<>();
        final Map<String, Long> contribution = new HashMap<>();
        final Set<String> applicants = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();

        long total() {
            long sum = 0;
            for (long c : contribution.values()) sum += c;
            return sum;
        }

        long lev() {
            return Math.min(60, 1 + total() / LEVEL_STEP);
        }

        long cap() {
            long lev = lev();
            return TIER_CAP[lev <= 10 ? 0 : (int) Math.min(6, lev / 10)];
        }
    }

    private final UserEndpoints users;
    private final Gson gson = new Gson();
    /** In creation order. */
    private final Map<String, Family> families = new LinkedHashMap<>();
    private long nextId = 300001;
    /** Treasure box stages: stage id, weekly contribution needed, gold paid. */
    private static final Object[][] STAGES = {{"box_1", 1000L, 100L}, {"box_2", 5000L, 500L}, {"box_3", 20000L, 2000L}};
    /** family id + "/" + uid + "/" + week start -> contribution that week. */
    private final Map<String, Long> weekly = new HashMap<>();
    /** family id + "/" + uid + "/" + week start + "/" + stage id of the boxes opened. */
    private final Set<String> opened = new LinkedHashSet<>();

    public FamilyEndpoints(UserEndpoints users) {
        this.users = users;
        users.infoParts.merge("with_family", this::userFamily, FamilyEndpoints::both);
    }

    public FamilyEndpoints register(ApiServer server) {
        server.on("ptu-api/family/create", this::create)
                .on("ptu-api/family/update", this::update)
                .on("ptu-api/family/info", this::info)
                .on("ptu-api/family/list", this::list)
                .on("ptu-api/family/member_list", this::memberList)
                .on("ptu-api/family/apply", this::apply)
                .on("ptu-api/family/apply_result", this::applyResult)
                .on("ptu-api/family/invite_join", this::invite)
                .on("ptu-api/family/invite_result", this::inviteResult)
                .on("ptu-api/family/kick", this::kick)
                .on("ptu-api/family/set_role", this::setRole)
                .on("ptu-api/family/quit", this::quit)
                .on("ptu-api/family/disband", this::disband)
                .on("ptu-act/act/family_treasure_box/info", this::boxInfo)
                .on("ptu-act/act/family_treasure_box/reward", this::openBox);
        return this;
    }

    /** Adds a family created by founderUid; returns its id. */
    public synchronized String addFamily(String founderUid, String name, String avatar, String introduction) {
        Family f = new Family();
        f.id = String.valueOf(nextId++);
        f.name = name;
        f.avatar = avatar;
        f.introduction = introduction;
        f.founder = founderUid;
        f.members.put(founderUid, "creator");
        families.put(f.id, f);
        leaveRequests(founderUid);
        return f.id;
    }

    /** Adds points to uid's contribution to their family (this week's too); nothing when uid has no family. */
    public synchronized void addContribution(String uid, long points) {
        Family f = memberOf(uid);
        if (f == null) return;
        f.contribution.merge(uid, points, Long::sum);
        weekly.merge(f.id + "/" + uid + "/" + week(), points, Long::sum);
    }

    private static String week() {
        return java.time.LocalDate.now(java.time.ZoneId.of("GMT+3")).with(java.time.DayOfWeek.MONDAY).toString();
    }

    /** The caller's box key in the family_id they are a member of. */
    private String boxKey(ApiServer.Call call) {
        String me = users.uidOf(call);
        Family f = families.get(call.param("family_id"));
        if (f == null || !f.members.containsKey(me)) throw new ApiServer.Fail(0, "you are not in this family");
        return f.id + "/" + me + "/" + week();
    }

    private synchronized Object boxInfo(ApiServer.Call call) {
        String key = boxKey(call);
        long progress = weekly.getOrDefault(key, 0L);
        List<Map<String, Object>> stages = new ArrayList<>();
        for (Object[] s : STAGES) {
            Map<String, Object> m = new HashMap<>();
            m.put("stage_id", s[0]);
            m.put("total_progress", s[1]);
            m.put("gold", s[2]);
            m.put("status", opened.contains(key + "/" + s[0]) ? "finished" : progress >= (long) s[1] ? "wait_reward" : "pending");
            stages.add(m);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("progress", progress);
        data.put("stages", stages);
        return data;
    }

    private synchronized Object openBox(ApiServer.Call call) {
        String key = boxKey(call);
        for (Object[] s : STAGES) {
            if (!s[0].equals(call.param("stage_id"))) continue;
            if (opened.contains(key + "/" + s[0])) throw new ApiServer.Fail(0, "reward already received");
            if (weekly.getOrDefault(key, 0L) < (long) s[1]) throw new ApiServer.Fail(0, "not enough contribution");
            opened.add(key + "/" + s[0]);
            users.addToPurse(users.uidOf(call), "gold", (long) s[2]);
            return null;
        }
        throw new ApiServer.Fail(0, "no such stage");
    }

    /** The id of the family uid is in, or null. */
    public synchronized String familyOf(String uid) {
        Family f = memberOf(uid);
        return f == null ? null : f.id;
    }

    /** Whether uid has a pending application to the family. */
    public synchronized boolean hasApplied(String familyId, String uid) {
        Family f = families.get(familyId);
        return f != null && f.applicants.contains(uid);
    }

    /** The family as FamilyInfoBean.FamilyInfo reads it, or null. */
    public synchronized Map<String, Object> card(String familyId) {
        Family f = families.get(familyId);
        return f == null ? null : card(f);
    }

    /** Two user-info parts for the same flag, as one. */
    static Function<String, Map<String, Object>> both(Function<String, Map<String, Object>> a,
                                                      Function<String, Map<String, Object>> b) {
        return uid -> {
            Map<String, Object> m = new HashMap<>(a.apply(uid));
            m.putAll(b.apply(uid));
            return m;
        };
    }

    private synchronized Object create(ApiServer.Call call) {
        String uid = users.uidOf(call);
        if (memberOf(uid) != null) throw new ApiServer.Fail(0, "you are in a family already");
        String name = call.param("name").trim();
        if (name.isEmpty()) throw new ApiServer.Fail(0, "family name can't be empty");
        for (Family other : families.values()) {
            if (other.name.equalsIgnoreCase(name)) throw new ApiServer.Fail(0, "family name is taken");
        }
        return card(families.get(addFamily(uid, name, call.param("avatar"), call.param("introduction"))));
    }

    /** Empty values leave the field as it is. */
    private synchronized Object update(ApiServer.Call call) {
        Family f = find(call);
        requireRole(f, users.uidOf(call), "creator");
        if (!call.param("name").trim().isEmpty()) f.name = call.param("name").trim();
        if (!call.param("avatar").isEmpty()) f.avatar = call.param("avatar");
        if (!call.param("introduction").isEmpty()) f.introduction = call.param("introduction");
        return card(f);
    }

    private synchronized Object info(ApiServer.Call call) {
        users.uidOf(call);
        Family f = find(call);
        List<Map<String, Object>> members = memberCards(f);
        List<Map<String, Object>> stars = new ArrayList<>();
        for (Map<String, Object> m : members.subList(0, Math.min(3, members.size()))) {
            Map<String, Object> s = new HashMap<>(m);
            s.remove("role");
            stars.add(s);
        }
        long rank = ranked().indexOf(f) + 1;
        Map<String, Object> rankMul = new HashMap<>();
        for (String period : new String[]{"daily", "weekly", "monthly"}) rankMul.put(period, String.valueOf(rank));
        Map<String, Object> data = new HashMap<>();
        data.put("family", card(f));
        data.put("members_count", f.members.size());
        data.put("founder", users.card(f.founder));
        data.put("lev_info", level(f.lev(), true));
        data.put("family_star", stars);
        data.put("rank", rank);
        data.put("rank_mul", rankMul);
        data.put("members", members);
        return data;
    }

    private synchronized Object list(ApiServer.Call call) {
        users.uidOf(call);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Family f : ranked()) all.add(card(f));
        return page(call, all);
    }

    private synchronized Object memberList(ApiServer.Call call) {
        users.uidOf(call);
        return page(call, memberCards(find(call)));
    }

    private synchronized Object apply(ApiServer.Call call) {
        String uid = users.uidOf(call);
        Family f = find(call);
        if (memberOf(uid) != null) throw new ApiServer.Fail(0, "you are in a family already");
        if (f.members.size() >= f.cap()) throw new ApiServer.Fail(0, "the family is full");
        if (!f.applicants.add(uid)) throw new ApiServer.Fail(0, "you have applied already");
        Map<String, Object> notice = notice(f, uid);
        for (Map.Entry<String, String> m : f.members.entrySet()) {
            if (!m.getValue().equals("normal")) sendNotice(m.getKey(), "apply_join_family", notice);
        }
        return null;
    }

    /** uid is the applicant; the caller is the creator or an admin. */
    private synchronized Object applyResult(ApiServer.Call call) {
        String me = users.uidOf(call);
        Family f = find(call);
        requireRole(f, me, "creator", "admin");
        String applicant = call.param("uid");
        if (!f.applicants.remove(applicant)) throw new ApiServer.Fail(0, "no such application");
        boolean pass = answer(call);
        if (pass) join(f, applicant);
        sendNotice(applicant, "apply_result_family", result(f, pass));
        return null;
    }

    /** uid is the invitee; the caller is the creator or an admin. */
    private synchronized Object invite(ApiServer.Call call) {
        String me = users.uidOf(call);
        Family f = find(call);
        requireRole(f, me, "creator", "admin");
        String invitee = call.param("uid");
        if (users.card(invitee) == null) throw new ApiServer.Fail(0, "user not found");
        if (memberOf(invitee) != null) throw new ApiServer.Fail(0, "the user is in a family already");
        f.invited.add(invitee);
        sendNotice(invitee, "invite_join_family", notice(f, me));
        return null;
    }

    /** The caller is the invitee. */
    private synchronized Object inviteResult(ApiServer.Call call) {
        String me = users.uidOf(call);
        Family f = find(call);
        if (!f.invited.remove(me)) throw new ApiServer.Fail(0, "no such invitation");
        boolean pass = answer(call);
        if (pass) {
            if (memberOf(me) != null) throw new ApiServer.Fail(0, "you are in a family already");
            join(f, me);
        }
        sendNotice(f.founder, "invite_result_family", result(f, pass));
        return null;
    }

    /** The creator removes anyone else, an admin only normal members. */
    private synchronized Object kick(ApiServer.Call call) {
        String me = users.uidOf(call);
        Family f = find(call);
        String myRole = requireRole(f, me, "creator", "admin");
        String target = call.param("uid");
        String role = f.members.get(target);
        if (role == null) throw new ApiServer.Fail(0, "not a member of this family");
        if (role.equals("creator") || myRole.equals("admin") && !role.equals("normal")) {
            throw new ApiServer.Fail(0, "no permission");
        }
        f.members.remove(target);
        sendNotice(target, "remove_family", result(f, false));
        return null;
    }

    private synchronized Object setRole(ApiServer.Call call) {
        Family f = find(call);
        requireRole(f, users.uidOf(call), "creator");
        String target = call.param("uid");
        String role = call.param("role");
        if (!role.equals("admin") && !role.equals("normal")) throw new ApiServer.Fail(0, "unsupported role");
        String old = f.members.get(target);
        if (old == null || old.equals("creator")) throw new ApiServer.Fail(0, "not a member of this family");
        f.members.put(target, role);
        sendNotice(target, "family_role_change", result(f, role.equals("admin")));
        return null;
    }

    /** The creator can't quit, only disband. */
    private synchronized Object quit(ApiServer.Call call) {
        String me = users.uidOf(call);
        Family f = find(call);
        requireRole(f, me, "admin", "normal");
        f.members.remove(me);
        f.contribution.remove(me);
        return null;
    }

    private synchronized Object disband(ApiServer.Call call) {
        Family f = find(call);
        requireRole(f, users.uidOf(call), "creator");
        families.remove(f.id);
        for (String uid : f.members.keySet()) {
            if (!uid.equals(f.founder)) sendNotice(uid, "disband_family", result(f, false));
        }
        return null;
    }

    /** The user info's family part; family_info with an empty id when uid has no family. */
    private synchronized Map<String, Object> userFamily(String uid) {
        Family f = memberOf(uid);
        Map<String, Object> part = new HashMap<>();
        if (f == null) {
            Map<String, Object> none = new HashMap<>();
            none.put("id", "");
            part.put("family_info", none);
        } else {
            part.put("family_info", card(f));
        }
        return part;
    }

    private void join(Family f, String uid) {
        if (f.members.size() >= f.cap()) throw new ApiServer.Fail(0, "the family is full");
        f.members.put(uid, "normal");
        leaveRequests(uid);
    }

    /** A member has no pending requests to other families. */
    private void leaveRequests(String uid) {
        for (Family other : families.values()) {
            other.applicants.remove(uid);
            other.invited.remove(uid);
        }
    }

    private static boolean answer(ApiServer.Call call) {
        switch (call.param("action")) {
            case "pass":
                return true;
            case "reject":
                return false;
            default:
                throw new ApiServer.Fail(0, "unsupported action");
        }
    }

    /** The caller's role, which must be one of roles. */
    private static String requireRole(Family f, String uid, String... roles) {
        String role = f.members.get(uid);
        for (String r : roles) if (r.equals(role)) return role;
        throw new ApiServer.Fail(0, "no permission");
    }

    /** FamilyApplyBean: who applied (or invited) and to which family. */
    private Map<String, Object> notice(Family f, String uid) {
        Map<String, Object> n = new HashMap<>();
        n.put("applicant_id", uid);
        n.put("applicant_name", users.card(uid).get("nickname"));
        n.put("family_id", f.id);
        n.put("family_name", f.name);
        return n;
    }

    private static Map<String, Object> result(Family f, boolean pass) {
        Map<String, Object> n = new HashMap<>();
        n.put("family_id", f.id);
        n.put("family_name", f.name);
        n.put("result", pass ? "pass" : "reject");
        return n;
    }

    private void sendNotice(String to, String action, Map<String, Object> data) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("action", action);
        msg.put("data", data);
        ImServer.get().sendCustom(OFFICIAL, to, gson.toJson(msg));
    }

    /** The family as FamilyInfoBean.FamilyInfo reads it. */
    private Map<String, Object> card(Family f) {
        Map<String, Object> c = new HashMap<>();
        c.put("id", f.id);
        c.put("family_id", f.id);
        c.put("name", f.name);
        c.put("avatar", f.avatar);
        c.put("introduction", f.introduction);
        c.put("lev", f.lev());
        c.put("level", f.lev());
        c.put("lev_value", String.valueOf(f.total()));
        c.put("contribution", f.total());
        c.put("members", f.members.size());
        c.put("max_members", f.cap());
        return c;
    }

    /** The range of contribution for lev, with the next level's range. */
    private static Map<String, Object> level(long lev, boolean withNext) {
        Map<String, Object> l = new HashMap<>();
        l.put("lev", lev);
        l.put("min_value", (lev - 1) * LEVEL_STEP);
        l.put("max_value", lev * LEVEL_STEP);
        l.put("growth", LEVEL_STEP);
        l.put("is_max_level", lev >= 60);
        if (withNext && lev < 60) l.put("next_lev", level(lev + 1, false));
        return l;
    }

    /** Members as UserInfo, most contributing first, the creator first among equals. */
    private List<Map<String, Object>> memberCards(Family f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> m : f.members.entrySet()) {
            Map<String, Object> c = new HashMap<>(users.card(m.getKey()));
            c.put("role", m.getValue());
            c.put("contribution_value", f.contribution.getOrDefault(m.getKey(), 0L));
            out.add(c);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> c) -> (Long) c.get("contribution_value")).reversed());
        return out;
    }

    private List<Family> ranked() {
        List<Family> all = new ArrayList<>(families.values());
        all.sort(Comparator.comparingLong(Family::total).reversed());
        return all;
    }

    private static Map<String, Object> page(ApiServer.Call call, List<Map<String, Object>> all) {
        int page = call.param("page").isEmpty() ? 1 : Math.max(1, (int) Double.parseDouble(call.param("page")));
        int size = call.param("size").isEmpty() ? 20 : (int) Double.parseDouble(call.param("size"));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> data = new HashMap<>();
        data.put("items", new ArrayList<>(all.subList(from, to)));
        data.put("has_more", to < all.size());
        return data;
    }

    private Family find(ApiServer.Call call) {
        Family f = families.get(call.param("family_id"));
        if (f == null) throw new ApiServer.Fail(0, "family not found");
        return f;
    }

    private Family memberOf(String uid) {
        for (Family f : families.values()) if (f.members.containsKey(uid)) return f;
        return null;
    }
}
