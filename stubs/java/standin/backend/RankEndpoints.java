// Stand-in for the app backend's rankings (statics/rank): totals of the gifts recorded with addGift, on
// ApiServer, in memory.
package standin.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * type room_gift ranks rooms by the gold of the gifts given in them, user_gift_give users by the gold
 * they gave, user_gift_recv by the gold they received, each since the start of the day, week
 * (Monday) or month that sub_type names (daily, weekly, monthly). room_user_recent and
 * room_user_last_7 rank the givers in the room sub_type names over the last 24 hours or 7 days.
 * family_daily, family_weekly and family_monthly rank families by the gold their members gave.
 * Highest first; my_item is the caller's own entry (for room_gift the caller's room, for families
 * the caller's family).
 * The user info's level (with_level) is the user's wealth level from all the gold they gave and
 * charm level from all they received, each level starting at the growth in LEVELS.
 */
public class RankEndpoints {
    private static class Gift {
        String from, to, roomId;
        long gold, time;
    }

    private final UserEndpoints users;
    private final RoomEndpoints rooms;
    /** Read without this lock by the user info part, which runs under the users' lock. */
    private final List<Gift> gifts = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The growth each level starts at, from level 0. */
    private static final long[] LEVELS = {0, 1000, 5000, 20000, 100000, 500000};

    public RankEndpoints(UserEndpoints users, RoomEndpoints rooms) {
        this.users = users;
        this.rooms = rooms;
        users.infoParts.put("with_level", uid -> Map.of("level", Map.of("wealth", level(uid, true), "charm", level(uid, false))));
    }

    private Map<String, Object> level(String uid, boolean wealth) {
        long growth = 0;
        for (Gift g : gifts) if (uid.equals(wealth ? g.from : g.to)) growth += g.gold;
        int lev = 0;
        while (lev + 1 < LEVELS.length && growth >= LEVELS[lev + 1]) lev++;
        boolean max = lev == LEVELS.length - 1;
        Map<String, Object> m = new HashMap<>();
        m.put("lev", lev);
        m.put("growth", growth);
        m.put("min_value", LEVELS[lev]);
        m.put("max_value", max ? LEVELS[lev] : LEVELS[lev + 1]);
        m.put("is_max_level", max);
        if (!max) m.put("next_lev", Map.of("lev", lev + 1, "min_value", LEVELS[lev + 1],
                "max_value", lev + 2 < LEVELS.length ? LEVELS[lev + 2] : LEVELS[lev + 1], "is_max_level", lev + 2 == LEVELS.length));
        return m;
    }

    public RankEndpoints register(ApiServer server) {
        server.on("ptu-api/statics/rank", this::rank);
        return this;
    }

    /** A gift of gold coins from one user to another in a room, given at time (epoch ms). */
    public synchronized void addGift(String fromUid, String toUid, String roomId, long gold, long time) {
        Gift g = new Gift();
        g.from = fromUid;
        g.to = toUid;
        g.roomId = roomId;
        g.gold = gold;
        g.time = time;
        gifts.add(g);
    }

    private synchronized Object rank(ApiServer.Call call) {
        String me = users.uidOf(call);
        String type = call.param("type");
        String sub = call.param("sub_type");
        long since;
        switch (type) {
            case "room_gift":
            case "user_gift_give":
            case "user_gift_recv":
                since = periodStart(sub);
                break;
            case "family_daily":
            case "family_weekly":
            case "family_monthly":
                since = periodStart(type.substring("family_".length()));
                break;
            case "room_user_recent":
            case "room_user_last_7":
                since = System.currentTimeMillis() - (type.equals("room_user_recent") ? 1 : 7) * 86400_000L;
                break;
            default:
                throw new ApiServer.Fail(0, "unsupported rank type: " + type);
        }
        Map<String, Long> totals = new LinkedHashMap<>();
        for (Gift g : gifts) {
            if (g.time < since || type.startsWith("room_user") && !g.roomId.equals(sub)) continue;
            String key = type.equals("room_gift") ? g.roomId : type.equals("user_gift_recv") ? g.to
                    : type.startsWith("family_") ? rooms.families.familyOf(g.from) : g.from;
            if (key != null) totals.merge(key, g.gold, Long::sum);
        }
        String mine = type.equals("room_gift") ? rooms.roomOf(me) : type.startsWith("family_") ? rooms.families.familyOf(me) : me;
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Long> e : sorted) items.add(entry(type, e.getKey(), e.getValue()));
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        data.put("my_item", mine == null ? null : entry(type, mine, totals.getOrDefault(mine, 0L)));
        return data;
    }

    /**
     * A room's owner_uid, title and thumbnail, a family's card with the gold as its contribution, or a
     * user's uid, username, nickname and avatar, with the gold.
     */
    private Map<String, Object> entry(String type, String key, long gold) {
        Map<String, Object> card = type.equals("room_gift") ? rooms.card(key)
                : type.startsWith("family_") ? rooms.families.card(key) : users.card(key);
        Map<String, Object> e = card == null ? new HashMap<>() : new HashMap<>(card);
        e.put("gold", gold);
        if (type.startsWith("family_")) e.put("contribution", gold);
        return e;
    }

    private static long periodStart(String sub) {
        LocalDate today = LocalDate.now();
        LocalDate start;
        switch (sub) {
            case "daily":
                start = today;
                break;
            case "weekly":
                start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                break;
            case "monthly":
                start = today.withDayOfMonth(1);
                break;
            default:
                throw new ApiServer.Fail(0, "unsupported period: " + sub);
        }
        return start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
