// Stand-in for the app backend's room endpoints that the home and room screens use (open my room, enter,
// leave, room info, follow, room lists, mic seats, room settings, admins, black list, kicks), on ApiServer, in memory.
package standin.backend;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.standin.ImServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each account has at most one room, made the first time it opens one (titled with its nickname,
 * its avatar as cover, in the country its device sends). A room's online count is the accounts that
 * entered it (room/in) and haven't left it or entered another. Lists are pages of "size" rooms from
 * "page" 1: the explore and home lists hold every room (of room_cou if given), most online first and
 * then newest first; the follow list holds the rooms the caller follows, last followed first; the
 * family list holds the rooms whose owners are in the caller's family.
 * A room has SEATS mic seats (position 0 the host's) until the owner sets another number
 * (micro_max_position); a user takes an open seat (leaving the one it was on) and leaves it by mic_down or by leaving the room; the owner or an admin takes down whoever
 * sits on a seat. The owner or an admin locks an empty seat (status 2: nobody takes it until
 * unlocked) and mutes or unmutes a seat (role "slient" or ""); the owner keeps a seat for admins
 * (ps_type "only_admin"). mic_progress adds the seconds its sender spent on its seat to its day. Seat and
 * settings changes are told to the room's IM members, as the app server does.
 * The owner makes members admins (role "admin", undone by "admin_cancel"); the owner or an admin puts
 * a user on the room's black list (role "blacklist": out of the room and kept out, also of its IM
 * chat room, until role "normal") or kicks a user out (kick_member).
 */
public class RoomEndpoints {
    private static class Room {
        String id, ownerUid, title, thumbnail = "", announcement = "", cou = "", pwd = "", bgUrl = "", microMode = "";
        final Set<String> online = new LinkedHashSet<>();
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        /** The uid on each seat, null for an open one. */
        String[] seats = new String[SEATS];
        boolean[] locked = new boolean[SEATS];
        /** Each seat's role ("slient": muted) and ps_type ("only_admin": for the owner and admins). */
        String[] roles = emptySeats(SEATS), psTypes = emptySeats(SEATS);
    }

    private static final int SEATS = 9;

    private final UserEndpoints users;
    /** In creation order. */
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** uid -> the ids of the rooms it follows, last followed first. */
    private final Map<String, List<String>> follows = new HashMap<>();
    private long nextRoomId = 200001;
    /** uid -> day -> seconds on a seat that day in any room, as mic_progress tells them; read without this lock. */
    private final Map<String, Map<LocalDate, Long>> micDays = new ConcurrentHashMap<>();
    /** Who is in which family, for the family list; set once the family endpoints exist. */
    public FamilyEndpoints families;
    /** The rooms' charm races and PKs, for the room info's activity and seat scores; set by RoomPlayEndpoints. */
    RoomPlayEndpoints play;

    public RoomEndpoints(UserEndpoints users) {
        this.users = users;
        users.infoParts.put("with_room", this::userRooms);
    }

    public RoomEndpoints register(ApiServer server) {
        server.on("ptu-api/room/open", this::open)
                .on("ptu-api/room/in", this::in)
                .on("ptu-api/room/out", this::out)
                .on("ptu-api/room/info", this::info)
                .on("ptu-api/room/follow", call -> follow(call, true))
                .on("ptu-api/room/unfollow", call -> follow(call, false))
                .on("ptu-api/room/list", this::list)
                .on("ptu-api/room/mic_up", this::micUp)
                .on("ptu-api/room/mic_down", this::micDown)
                .on("ptu-api/room/mic_lock", call -> lock(call, true))
                .on("ptu-api/room/mic_unlock", call -> lock(call, false))
                .on("ptu-api/room/mic_settype", this::setType)
                .on("ptu-api/room/mic_setrole", this::setSeatRole)
                .on("ptu-api/room/mic_progress", this::progress)
                .on("ptu-api/room/update_info", this::update)
                .on("ptu-api/room/member_list", this::members)
                .on("ptu-api/room/set_role", this::setRole)
                .on("ptu-api/room/kick_member", this::kick);
        return this;
    }

    /** Adds ownerUid's room (pwd "" for none); returns its id. */
    public synchronized String addRoom(String ownerUid, String title, String cou, String pwd) {
        if (ownRoom(ownerUid) != null) throw new IllegalArgumentException(ownerUid + " has a room already");
        Room r = new Room();
        r.id = String.valueOf(nextRoomId++);
        r.ownerUid = ownerUid;
        r.title = title;
        r.cou = cou;
        r.pwd = pwd;
        rooms.put(r.id, r);
        return r.id;
    }

    /** uid is in the room (and in no other, nor on a seat there), as room/in leaves it. */
    public synchronized void enter(String roomId, String uid) {
        for (Room r : rooms.values()) {
            r.online.remove(uid);
            if (!r.id.equals(roomId) && leaveSeat(r, uid)) seatsChanged(r);
        }
        rooms.get(roomId).online.add(uid);
    }

    /** uid enters the room and takes the seat at position, as room/in and mic_up do from its device. */
    public synchronized void takeSeat(String roomId, String uid, int position) {
        enter(roomId, uid);
        Room r = rooms.get(roomId);
        r.seats[position] = uid;
        seatsChanged(r);
    }

    /** The room's owner uid, title and cover, as rankings show a room; null if there is none. */
    synchronized Map<String, Object> card(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) return null;
        Map<String, Object> c = new HashMap<>();
        c.put("owner_uid", r.ownerUid);
        c.put("title", r.title);
        c.put("thumbnail", r.thumbnail);
        return c;
    }

    /** The uids on the room's seats, host seat first; none if there is no such room. */
    synchronized List<String> seated(String roomId) {
        List<String> uids = new ArrayList<>();
        Room r = rooms.get(roomId);
        if (r != null) for (String uid : r.seats) if (uid != null) uids.add(uid);
        return uids;
    }

    /** The uids in the room now; none if there is no such room. */
    synchronized List<String> online(String roomId) {
        Room r = rooms.get(roomId);
        return r == null ? new ArrayList<>() : new ArrayList<>(r.online);
    }

    /** uid's seat in the room, or -1. */
    synchronized int seatOf(String roomId, String uid) {
        Room r = rooms.get(roomId);
        if (r != null) for (int i = 0; i < r.seats.length; i++) if (uid.equals(r.seats[i])) return i;
        return -1;
    }

    /** True if uid owns the room or is one of its admins. */
    synchronized boolean manages(String roomId, String uid) {
        Room r = rooms.get(roomId);
        return r != null && (r.ownerUid.equals(uid) || r.admins.contains(uid));
    }

    synchronized boolean hasPwd(String roomId) {
        Room r = rooms.get(roomId);
        return r != null && !r.pwd.isEmpty();
    }

    synchronized List<String> roomIds() {
        return new ArrayList<>(rooms.keySet());
    }

    /** Sets the room's micro_mode (a PK's end clears it) and tells its members. */
    synchronized void setMicroMode(String roomId, String mode) {
        Room r = rooms.get(roomId);
        if (r == null || r.microMode.equals(mode)) return;
        r.microMode = mode;
        ImServer.get().notifyRoom(r.id, NotificationType.ChatRoomInfoUpdated, null);
    }

    /** The id of uid's own room, or null. */
    synchronized String roomOf(String uid) {
        Room r = ownRoom(uid);
        return r == null ? null : r.id;
    }

    private synchronized Object open(ApiServer.Call call) {
        String uid = users.uidOf(call);
        Room r = ownRoom(uid);
        if (r == null) {
            Map<String, Object> owner = users.card(uid);
            String nickname = (String) owner.get("nickname");
            r = rooms.get(addRoom(uid, nickname.isEmpty() ? uid : nickname, call.param("country").toLowerCase(), ""));
            r.thumbnail = (String) owner.get("avatar");
        }
        return answer(r, uid);
    }

    /** The owner enters without the password. */
    private synchronized Object in(ApiServer.Call call) {
        String uid = users.uidOf(call);
        Room r = find(call);
        if (r.blacklist.contains(uid)) throw new ApiServer.Fail(0, "you are on this room's black list");
        if (!r.pwd.isEmpty() && !r.ownerUid.equals(uid) && !r.pwd.equals(call.param("room_pwd"))) {
            throw new ApiServer.Fail(0, "wrong room password");
        }
        enter(r.id, uid);
        return answer(r, uid);
    }

    private synchronized Object out(ApiServer.Call call) {
        Room r = find(call);
        String uid = users.uidOf(call);
        r.online.remove(uid);
        if (leaveSeat(r, uid)) seatsChanged(r);
        return null;
    }

    private synchronized Object micUp(ApiServer.Call call) {
        String uid = users.uidOf(call);
        Room r = find(call);
        int pos = seat(call);
        if (!r.online.contains(uid)) throw new ApiServer.Fail(0, "enter the room first");
        if (r.seats[pos] != null && !r.seats[pos].equals(uid)) throw new ApiServer.Fail(0, "this seat is taken");
        if (r.locked[pos]) throw new ApiServer.Fail(0, "this seat is locked");
        if (r.psTypes[pos].equals("only_admin") && !manages(r.id, uid)) throw new ApiServer.Fail(0, "this seat is for admins");
        leaveSeat(r, uid);
        r.seats[pos] = uid;
        seatsChanged(r);
        return null;
    }

    /**
     * uid (the caller) leaves the seat at position; when the owner or an admin asks, whoever sits
     * there (but the owner) leaves it.
     */
    private synchronized Object micDown(ApiServer.Call call) {
        String caller = users.uidOf(call);
        Room r = find(call);
        int pos = seat(call);
        String uid = call.param("uid");
        if (!uid.equals(caller) && !r.ownerUid.equals(caller)) throw new ApiServer.Fail(0, "not allowed");
        if (r.seats[pos] != null && !r.seats[pos].equals(caller) && manages(r.id, caller)) {
            if (r.seats[pos].equals(r.ownerUid) && !r.ownerUid.equals(caller)) throw new ApiServer.Fail(0, "not allowed on the owner");
            uid = r.seats[pos];
        }
        if (!uid.equals(r.seats[pos])) throw new ApiServer.Fail(0, "not on this seat");
        r.seats[pos] = null;
        seatsChanged(r);
        return null;
    }

    /** The owner or an admin locks an empty seat, or unlocks it. */
    private synchronized Object lock(ApiServer.Call call, boolean lock) {
        Room r = find(call);
        int pos = seat(call);
        if (!manages(r.id, users.uidOf(call))) throw new ApiServer.Fail(0, "not allowed");
        if (lock && r.seats[pos] != null) throw new ApiServer.Fail(0, "this seat is taken");
        r.locked[pos] = lock;
        seatsChanged(r);
        return null;
    }

    /** The owner keeps the seat for admins (ps_type "only_admin") or opens it to all (""). */
    private synchronized Object setType(ApiServer.Call call) {
        Room r = find(call);
        int pos = seat(call);
        if (!r.ownerUid.equals(users.uidOf(call))) throw new ApiServer.Fail(0, "not allowed");
        r.psTypes[pos] = call.param("ps_type");
        seatsChanged(r);
        return null;
    }

    /** The owner or an admin mutes the seat (role "slient") or unmutes it (""). */
    private synchronized Object setSeatRole(ApiServer.Call call) {
        Room r = find(call);
        int pos = seat(call);
        if (!manages(r.id, users.uidOf(call))) throw new ApiServer.Fail(0, "not allowed");
        r.roles[pos] = call.param("role");
        seatsChanged(r);
        return null;
    }

    /** The caller, on the seat at position, has spent "duration" more seconds there. */
    private synchronized Object progress(ApiServer.Call call) {
        String uid = users.uidOf(call);
        Room r = find(call);
        if (!uid.equals(r.seats[seat(call)])) throw new ApiServer.Fail(0, "not on this seat");
        long seconds = call.param("duration").isEmpty() ? 0 : (long) Double.parseDouble(call.param("duration"));
        if (seconds > 0) micDays.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(LocalDate.now(), seconds, Long::sum);
        return null;
    }

    /** uid's seconds on a seat per day. */
    Map<LocalDate, Long> micDays(String uid) {
        return micDays.getOrDefault(uid, Map.of());
    }

    /** The owner sets the fields sent: title, thumbnail, announcement, room_pwd ("" for none), bg_url, micro_mode. */
    private synchronized Object update(ApiServer.Call call) {
        Room r = find(call);
        if (!r.ownerUid.equals(users.uidOf(call))) throw new ApiServer.Fail(0, "not allowed");
        // A custom background costs the 1000 coins that RoomCustomBgDialog asks for.
        if (call.param("bg_type").equals("custom")) users.addToPurse(r.ownerUid, "gold", -1000);
        if (call.params.has("title")) {
            if (call.param("title").trim().isEmpty()) throw new ApiServer.Fail(0, "empty title");
            r.title = call.param("title");
        }
        if (call.params.has("thumbnail")) r.thumbnail = call.param("thumbnail");
        if (call.params.has("announcement")) r.announcement = call.param("announcement");
        if (call.params.has("room_pwd")) r.pwd = call.param("room_pwd");
        if (call.params.has("bg_url")) r.bgUrl = call.param("bg_url");
        if (call.params.has("micro_mode")) r.microMode = call.param("micro_mode");
        if (!call.param("micro_max_position").isEmpty()) setSeats(r, (int) Double.parseDouble(call.param("micro_max_position")));
        ImServer.get().notifyRoom(r.id, NotificationType.ChatRoomInfoUpdated, null);
        return null;
    }

    /** The members with one of the roles asked for (comma separated; "admin" or "blacklist"), "size" at most. */
    private synchronized Object members(ApiServer.Call call) {
        users.uidOf(call);
        Room r = find(call);
        int size = call.param("size").isEmpty() ? 20 : (int) Double.parseDouble(call.param("size"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (String role : call.param("roles").split(",")) {
            Set<String> uids = role.equals("admin") ? r.admins : role.equals("blacklist") ? r.blacklist : Set.of();
            for (String uid : uids) {
                if (items.size() >= size) break;
                Map<String, Object> item = users.card(uid);
                item.put("role", role);
                items.add(item);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        return data;
    }

    /** Sets uid's role in the room: admin / admin_cancel (owner only), blacklist / normal (owner or admin). */
    private synchronized Object setRole(ApiServer.Call call) {
        String caller = users.uidOf(call);
        Room r = find(call);
        String uid = call.param("uid");
        String role = call.param("role");
        if (users.card(uid) == null) throw new ApiServer.Fail(0, "user not found");
        boolean ownerOnly = role.equals("admin") || role.equals("admin_cancel");
        if (!r.ownerUid.equals(caller) && (ownerOnly || !r.admins.contains(caller))) throw new ApiServer.Fail(0, "not allowed");
        if (uid.equals(r.ownerUid)) throw new ApiServer.Fail(0, "not allowed on the owner");
        ImServer im = ImServer.get();
        switch (role) {
            case "admin":
                r.blacklist.remove(uid);
                r.admins.add(uid);
                im.setMember(r.id, uid, MemberType.NORMAL, 0);
                im.notifyRoom(r.id, NotificationType.ChatRoomManagerAdd, uid);
                break;
            case "admin_cancel":
                if (r.admins.remove(uid)) im.notifyRoom(r.id, NotificationType.ChatRoomManagerRemove, uid);
                break;
            case "blacklist":
                r.admins.remove(uid);
                r.blacklist.add(uid);
                im.setMember(r.id, uid, MemberType.LIMITED, 0);
                putOut(r, uid);
                break;
            case "normal":
                r.blacklist.remove(uid);
                if (r.admins.remove(uid)) im.notifyRoom(r.id, NotificationType.ChatRoomManagerRemove, uid);
                im.setMember(r.id, uid, MemberType.NORMAL, 0);
                break;
            default:
                throw new ApiServer.Fail(0, "unknown role: " + role);
        }
        return null;
    }

    /** The owner or an admin puts uid out of the room (it may come back). */
    private synchronized Object kick(ApiServer.Call call) {
        String caller = users.uidOf(call);
        Room r = find(call);
        String uid = call.param("uid");
        if (!r.ownerUid.equals(caller) && !r.admins.contains(caller)) throw new ApiServer.Fail(0, "not allowed");
        if (uid.equals(r.ownerUid)) throw new ApiServer.Fail(0, "not allowed on the owner");
        if (!r.online.contains(uid)) throw new ApiServer.Fail(0, "not in the room");
        putOut(r, uid);
        return null;
    }

    /** uid leaves the room, its seat and its IM chat room. */
    private void putOut(Room r, String uid) {
        r.online.remove(uid);
        if (leaveSeat(r, uid)) seatsChanged(r);
        ImServer.get().kick(r.id, uid);
    }

    private synchronized Object info(ApiServer.Call call) {
        String uid = users.uidOf(call);
        return answer(find(call), uid);
    }

    private synchronized Object follow(ApiServer.Call call, boolean on) {
        String uid = users.uidOf(call);
        Room r = find(call);
        List<String> followed = follows.computeIfAbsent(uid, k -> new ArrayList<>());
        followed.remove(r.id);
        if (on) followed.add(0, r.id);
        return null;
    }

    private synchronized Object list(ApiServer.Call call) {
        String uid = users.uidOf(call);
        List<Room> found = new ArrayList<>();
        switch (call.param("type")) {
            case "":
            case "home":
                for (Room r : rooms.values()) {
                    if (call.param("room_cou").isEmpty() || r.cou.equalsIgnoreCase(call.param("room_cou"))) found.add(r);
                }
                found.sort(Comparator.comparingInt((Room r) -> r.online.size()).reversed()
                        .thenComparing(r -> Long.parseLong(r.id), Comparator.reverseOrder()));
                break;
            case "follow":
                for (String id : follows.getOrDefault(uid, new ArrayList<>())) found.add(rooms.get(id));
                break;
            case "family":
                String family = families.familyOf(uid);
                for (Room r : rooms.values()) {
                    if (family != null && family.equals(families.familyOf(r.ownerUid))) found.add(r);
                }
                break;
            default:
                throw new ApiServer.Fail(0, "unsupported room list type: " + call.param("type"));
        }
        int page = call.param("page").isEmpty() ? 1 : Math.max(1, (int) Double.parseDouble(call.param("page")));
        int size = call.param("size").isEmpty() ? 20 : (int) Double.parseDouble(call.param("size"));
        int from = Math.min(found.size(), (page - 1) * size);
        int to = Math.min(found.size(), from + size);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Room r : found.subList(from, to)) items.add(answer(r, uid));
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        data.put("has_more", to < found.size());
        return data;
    }

    /** The user info's room part: the user's own room and the room the user is in. */
    private synchronized Map<String, Object> userRooms(String uid) {
        Map<String, Object> part = new HashMap<>();
        Room own = ownRoom(uid);
        if (own != null) part.put("room", answer(own, uid));
        for (Room r : rooms.values()) {
            if (r.online.contains(uid)) part.put("active_room", answer(r, uid));
        }
        return part;
    }

    /** The room as RoomInfo reads it, is_follow for the user asking. */
    private Map<String, Object> answer(Room r, String uid) {
        Map<String, Object> a = new HashMap<>();
        a.put("room_id", r.id);
        a.put("room_code", r.id);
        a.put("title", r.title);
        a.put("thumbnail", r.thumbnail);
        a.put("announcement", r.announcement);
        a.put("bg_url", r.bgUrl);
        a.put("micro_mode", r.microMode);
        a.put("cou", r.cou);
        a.put("online_count", r.online.size());
        a.put("has_pwd", !r.pwd.isEmpty());
        a.put("is_follow", follows.getOrDefault(uid, new ArrayList<>()).contains(r.id));
        a.put("owner", users.card(r.ownerUid));
        List<Map<String, Object>> queue = new ArrayList<>();
        for (int i = 0; i < r.seats.length; i++) {
            Map<String, Object> seat = new HashMap<>();
            seat.put("position", i);
            seat.put("status", r.seats[i] != null ? 1 : r.locked[i] ? 2 : 0);
            seat.put("role", r.roles[i]);
            seat.put("ps_type", r.psTypes[i]);
            seat.put("score", r.seats[i] == null || play == null ? 0 : play.score(r.id, r.seats[i]));
            if (r.seats[i] != null) seat.put("user", users.card(r.seats[i]));
            queue.add(seat);
        }
        a.put("micro_queue", queue);
        if (play != null) a.put("activity", play.activity(r.id));
        return a;
    }

    private static String[] emptySeats(int count) {
        String[] values = new String[count];
        Arrays.fill(values, "");
        return values;
    }

    private int seat(ApiServer.Call call) {
        int pos = call.param("position").isEmpty() ? -1 : (int) Double.parseDouble(call.param("position"));
        if (pos < 0 || pos >= find(call).seats.length) throw new ApiServer.Fail(0, "no such seat");
        return pos;
    }

    /** Frees uid's seat in r; true if it had one. */
    private boolean leaveSeat(Room r, String uid) {
        for (int i = 0; i < r.seats.length; i++) {
            if (uid.equals(r.seats[i])) {
                r.seats[i] = null;
                return true;
            }
        }
        return false;
    }

    /** r gets count seats; users on the seats dropped leave them. */
    private void setSeats(Room r, int count) {
        if (count < 1) throw new ApiServer.Fail(0, "no seats");
        r.seats = Arrays.copyOf(r.seats, count);
        r.locked = Arrays.copyOf(r.locked, count);
        String[] roles = emptySeats(count), psTypes = emptySeats(count);
        for (int i = 0; i < Math.min(count, r.roles.length); i++) {
            roles[i] = r.roles[i];
            psTypes[i] = r.psTypes[i];
        }
        r.roles = roles;
        r.psTypes = psTypes;
        seatsChanged(r);
    }

    /** The room's IM members fetch the seats again (the app reads room_info_update naming micro_queue). */
    private void seatsChanged(Room r) {
        ImServer.get().updateQueue(r.id, "room_info_update", "{\"fields\":[\"micro_queue\"]}");
    }

    private Room find(ApiServer.Call call) {
        Room r = rooms.get(call.param("room_id"));
        if (r == null) throw new ApiServer.Fail(0, "room not found");
        return r;
    }

    private Room ownRoom(String uid) {
        for (Room r : rooms.values()) if (r.ownerUid.equals(uid)) return r;
        return null;
    }
}
