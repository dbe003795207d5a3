// Part of the stand-in for the app's backend: the guild (agency) endpoints (info, members, apply to join or
// leave, answers, invites, kick, roles, edit, income statistics), on ApiServer, in memory.
package standin.backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.standin.ImServer;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Guilds are made with addGuild (the app has no screen for it). An account is in at most one guild:
 * its owner has role "chairman", admins "admin", the others "normal". Applying to join, or to leave
 * (apply_type "quit"), leaves a request that the chairman or an admin answers with "pass" or
 * "reject"; a leave with a force_type reason takes effect at once. Invites are answered by the
 * invitee. Requests and answers reach the other side as official IM messages. A member's income
 * (statics) is the gold of the gifts it received from start_time to end_time (yyyy-MM-dd, both days
 * whole), counted as diamonds one for one, with its seconds on mic in that period (micro_duration) and
 * the days of it with VALID_DAY seconds or more on mic (micro_effect).
 */
public class GuildEndpoints {
    private static class Guild {
        String id, title, avatar = "", owner;
        /** uid -> role, in joining order. */
        final Map<String, String> members = new LinkedHashMap<>();
        final Set<String> applicants = new LinkedHashSet<>();
        final Set<String> leaving = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
    }

    private final UserEndpoints users;
    private final Gson gson = new Gson();
    private final Map<String, Guild> guilds = new LinkedHashMap<>();
    private long nextId = 400001;
    /** The recorded gifts, for the income statistics. */
    public RankEndpoints ranks;
    /** The recorded mic time, for the income statistics. */
    public RoomEndpoints rooms;
    /** The seconds on mic that make a day of mic time a valid day. */
    private static final long VALID_DAY = 3600;

    public GuildEndpoints(UserEndpoints users) {
        this.users = users;
        users.infoParts.merge("with_family", this::userGuild, FamilyEndpoints::both);
    }

    public GuildEndpoints register(ApiServer server) {
        server.on("ptu-api/guild/info", this::info)
                .on("ptu-api/guild/member_list", this::memberList)
                .on("ptu-api/guild/apply", this::apply)
                .on("ptu-api/guild/apply_result", this::applyResult)
                .on("ptu-api/guild/invite_join", this::invite)
                .on("ptu-api/guild/invite_result", this::inviteResult)
                .on("ptu-api/guild/quit", this::kick)
                .on("ptu-api/guild/set_role", this::setRole)
                .on("ptu-api/guild/update", this::update)
                .on("ptu-api/guild/statics", this::statics);
        return this;
    }

    /** Adds a guild owned by ownerUid with the given normal members; returns its id. */
    public synchronized String addGuild(String ownerUid, String title, String... memberUids) {
        Guild g = new Guild();
        g.id = String.valueOf(nextId++);
        g.title = title;
        g.owner = ownerUid;
        for (String uid : memberUids) {
            if (guildOf(uid) != null) throw new IllegalArgumentException(uid + " is in a guild already");
        }
        if (guildOf(ownerUid) != null) throw new IllegalArgumentException(ownerUid + " is in a guild already");
        g.members.put(ownerUid, "chairman");
        for (String uid : memberUids) g.members.put(uid, "normal");
        guilds.put(g.id, g);
        return g.id;
    }

    /** The role of uid in the guild, or null if not a member. */
    public synchronized String roleIn(String guildId, String uid) {
        return guilds.get(guildId).members.get(uid);
    }

    private synchronized Object info(ApiServer.Call call) {
        String me = users.uidOf(call);
        Guild g = find(call);
        Map<String, Object> info = card(g);
        info.put("role", g.members.getOrDefault(me, ""));
        return info;
    }

    private synchronized Object memberList(ApiServer.Call call) {
        users.uidOf(call);
        Guild g = find(call);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            Map<String, Object> c = new HashMap<>(users.card(m.getKey()));
            c.put("role", m.getValue());
            all.add(c);
        }
        int page = call.param("page").isEmpty() ? 1 : Math.max(1, (int) Double.parseDouble(call.param("page")));
        int size = call.param("size").isEmpty() ? 20 : Math.max(1, (int) Double.parseDouble(call.param("size")));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> data = new HashMap<>();
        data.put("items", new ArrayList<>(all.subList(from, to)));
        data.put("has_more", to < all.size());
        return data;
    }

    /** Join, or with apply_type "quit" leave (at once when force_type gives a reason). */
    private synchronized Object apply(ApiServer.Call call) {
        String me = users.uidOf(call);
        Guild g = find(call);
        if (call.param("apply_type").equals("quit")) {
            String role = g.members.get(me);
            if (role == null) throw new ApiServer.Fail(0, "not a member of this guild");
            if (role.equals("chairman")) throw new ApiServer.Fail(0, "the chairman can't leave the guild");
            if (!call.param("force_type").isEmpty()) {
                g.members.remove(me);
                g.leaving.remove(me);
                return null;
            }
            if (!g.leaving.add(me)) throw new ApiServer.Fail(0, "you have applied already");
            notifyManagers(g, "guild_apply_quit", notice(g, me));
            return null;
        }
        if (guildOf(me) != null) throw new ApiServer.Fail(0, "you are in a guild already");
        if (!g.applicants.add(me)) throw new ApiServer.Fail(0, "you have applied already");
        notifyManagers(g, "guild_apply", notice(g, me));
        return null;
    }

    /** uid is the applicant; the caller is the chairman or an admin. */
    private synchronized Object applyResult(ApiServer.Call call) {
        Guild g = find(call);
        requireRole(g, users.uidOf(call), "chairman", "admin");
        String applicant = call.param("uid");
        boolean pass = answer(call);
        if (call.param("apply_type").equals("quit")) {
            if (!g.leaving.remove(applicant)) throw new ApiServer.Fail(0, "no such application");
            if (pass) g.members.remove(applicant);
            sendNotice(applicant, pass ? "guild_apply_quit_pass" : "guild_apply_quit_reject", notice(g, applicant));
            return null;
        }
        if (!g.applicants.remove(applicant)) throw new ApiServer.Fail(0, "no such application");
        if (pass) join(g, applicant);
        return null;
    }

    /** uid is the invitee; the caller is the chairman or an admin. */
    private synchronized Object invite(ApiServer.Call call) {
        String me = users.uidOf(call);
        Guild g = find(call);
        requireRole(g, me, "chairman", "admin");
        String invitee = call.param("uid");
        if (users.card(invitee) == null) throw new ApiServer.Fail(0, "user not found");
        if (guildOf(invitee) != null) throw new ApiServer.Fail(0, "the user is in a guild already");
        g.invited.add(invitee);
        Map<String, Object> n = notice(g, me);
        n.put("invite_uid", invitee);
        sendNotice(invitee, "guild_invite", n);
        return null;
    }

    /** The caller is the invitee. */
    private synchronized Object inviteResult(ApiServer.Call call) {
        String me = users.uidOf(call);
        Guild g = find(call);
        if (!g.invited.remove(me)) throw new ApiServer.Fail(0, "no such invitation");
        if (answer(call)) {
            if (guildOf(me) != null) throw new ApiServer.Fail(0, "you are in a guild already");
            join(g, me);
        }
        return null;
    }

    /** The chairman removes anyone else, an admin only normal members. */
    private synchronized Object kick(ApiServer.Call call) {
        Guild g = find(call);
        String myRole = requireRole(g, users.uidOf(call), "chairman", "admin");
        String target = call.param("uid");
        String role = g.members.get(target);
        if (role == null) throw new ApiServer.Fail(0, "not a member of this guild");
        if (role.equals("chairman") || myRole.equals("admin") && !role.equals("normal")) {
            throw new ApiServer.Fail(0, "no permission");
        }
        g.members.remove(target);
        return null;
    }

    private synchronized Object setRole(ApiServer.Call call) {
        Guild g = find(call);
        requireRole(g, users.uidOf(call), "chairman");
        String target = call.param("uid");
        String role = call.param("role");
        if (!role.equals("admin") && !role.equals("normal")) throw new ApiServer.Fail(0, "unsupported role");
        String old = g.members.get(target);
        if (old == null || old.equals("chairman")) throw new ApiServer.Fail(0, "not a member of this guild");
        g.members.put(target, role);
        return null;
    }

    /** Empty values leave the field as it is. */
    private synchronized Object update(ApiServer.Call call) {
        Guild g = find(call);
        requireRole(g, users.uidOf(call), "chairman");
        if (!call.param("title").trim().isEmpty()) g.title = call.param("title").trim();
        if (!call.param("avatar").isEmpty()) g.avatar = call.param("avatar");
        return card(g);
    }

    /** all=1: every member's row (for the chairman or an admin); else the caller's own. */
    private synchronized Object statics(ApiServer.Call call) {
        String me = users.uidOf(call);
        Guild g = find(call);
        boolean all = call.param("all").startsWith("1");
        if (all) requireRole(g, me, "chairman", "admin");
        else if (!g.members.containsKey(me)) throw new ApiServer.Fail(0, "not a member of this guild");
        long start, end;
        LocalDate first, last;
        try {
            ZoneId zone = ZoneId.systemDefault();
            first = LocalDate.parse(call.param("start_time"));
            last = LocalDate.parse(call.param("end_time"));
            start = first.atStartOfDay(zone).toInstant().toEpochMilli();
            end = last.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new ApiServer.Fail(0, "wrong period");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        long total = 0;
        for (String uid : all ? g.members.keySet() : List.of(me)) {
            Map<String, Object> row = new HashMap<>(users.card(uid));
            long income = ranks.total(null, uid, start, end);
            total += income;
            row.put("diamonds_income", income);
            row.put("current_diamonds", users.addToPurse(uid, "diamond", 0));
            row.put("start_ts", start / 1000);
            row.put("end_ts", end / 1000);
            long seconds = 0, validDays = 0;
            for (Map.Entry<LocalDate, Long> day : rooms.micDays(uid).entrySet()) {
                if (day.getKey().isBefore(first) || day.getKey().isAfter(last)) continue;
                seconds += day.getValue();
                if (day.getValue() >= VALID_DAY) validDays++;
            }
            row.put("micro_duration", seconds);
            row.put("micro_effect", validDays);
            rows.add(row);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("guild", Map.of("diamonds_income", total));
        data.put("members", rows);
        data.put("has_more", false);
        return data;
    }

    /** The user info's guild part: guild_info with the user's role, or without a guild_id when none. */
    private synchronized Map<String, Object> userGuild(String uid) {
        Guild g = guildOf(uid);
        Map<String, Object> info = g == null ? new HashMap<>() : card(g);
        if (g != null) info.put("role", g.members.get(uid));
        Map<String, Object> part = new HashMap<>();
        part.put("guild_info", info);
        return part;
    }

    private void join(Guild g, String uid) {
        g.members.put(uid, "normal");
        for (Guild other : guilds.values()) {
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

    private static String requireRole(Guild g, String uid, String... roles) {
        String role = g.members.get(uid);
        for (String r : roles) if (r.equals(role)) return role;
        throw new ApiServer.Fail(0, "no permission");
    }

    /** GuildJoinBean.FamilyApplyBean: who applied and to which guild. */
    private Map<String, Object> notice(Guild g, String uid) {
        Map<String, Object> n = new HashMap<>();
        n.put("apply_uid", uid);
        n.put("applicant_name", users.card(uid).get("nickname"));
        n.put("guild_id", g.id);
        return n;
    }

    private void notifyManagers(Guild g, String action, Map<String, Object> data) {
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            if (!m.getValue().equals("normal")) sendNotice(m.getKey(), action, data);
        }
    }

    private void sendNotice(String to, String action, Map<String, Object> data) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("action", action);
        msg.put("data", data);
        ImServer.get().sendCustom(FamilyEndpoints.OFFICIAL, to, gson.toJson(msg));
    }

    /** The guild as GuildInfo reads it. */
    private Map<String, Object> card(Guild g) {
        Map<String, Object> c = new HashMap<>();
        c.put("guild_id", g.id);
        c.put("title", g.title);
        c.put("avatar", g.avatar);
        c.put("members", g.members.size());
        c.put("owner", users.card(g.owner));
        return c;
    }

    private Guild find(ApiServer.Call call) {
        Guild g = guilds.get(call.param("guild_id"));
        if (g == null) throw new ApiServer.Fail(0, "guild not found");
        return g;
    }

    private Guild guildOf(String uid) {
        for (Guild g : guilds.values()) if (g.members.containsKey(uid)) return g;
        return null;
    }
}
