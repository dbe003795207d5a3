// Stand-in for the app backend's rankings (statics/rank), gift wall and gift history, and the weekly gift
// star: totals of the gifts recorded with addGift, on ApiServer, in memory.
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
 * The gift wall (my_gift) pages, newest first, through the gifts a user received; the history the
 * gifts the caller received, or with type "give" those it gave. The weekly star's gifts are the three
 * gifts given most often in the week (from Monday), for the board of receivers (recv_page) and of
 * givers (send_page), each board with three prize pictures of its own; its rank counts how many of
 * one of them each user received or gave.
 */
public class RankEndpoints {
    private static class Gift {
        String from, to, roomId;
        long gold, time, num;
        /** The catalogue's gift as the gift list serves it (gift_id, title, icon, gold...). */
        Map<String, Object> item;
    }

    private final UserEndpoints users;
    private final RoomEndpoints rooms;
    /** Read without this lock by the user info part, which runs under the users' lock. */
    private final List<Gift> gifts = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The growth each level starts at, from level 0. */
    private static final long[] LEVELS = {0, 1000, 5000, 20000, 100000, 500000};
    /** The weekly star's prize pictures, "<board><place>.png" (gold, silver and bronze; the givers' darker). */
    private final Map<String, byte[]> prizes = new HashMap<>();
    private String prizeUrl = "";

    public RankEndpoints(UserEndpoints users, RoomEndpoints rooms) {
        this.users = users;
        this.rooms = rooms;
        users.infoParts.put("with_level", uid -> Map.of("level", Map.of("wealth", level(uid, true), "charm", level(uid, false))));
        int[] colours = {0xFFD700, 0xC0C0C0, 0xCD7F32, 0xB8860B, 0x808080, 0x8B4513};
        for (int i = 0; i < 6; i++) prizes.put((i < 3 ? "recv" : "send") + (i % 3 + 1) + ".png", MediaEndpoints.placeholder(colours[i]));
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
        prizeUrl = server.serveFiles("/prize/", prizes);
        server.on("ptu-api/statics/rank", this::rank)
                .on("ptu-api/gift/my_gift", this::wall)
                .on("ptu-api/gift/history", this::history)
                .on("ptu-act/act/week_star/info", this::weekStar)
                .on("ptu-act/act/week_star/rank", this::weekStarRank);
        return this;
    }

    /** A gift of gold coins from one user to another in a room, given at time (epoch ms). */
    public void addGift(String fromUid, String toUid, String roomId, long gold, long time) {
        addGift(fromUid, toUid, roomId, gold, time, Map.of(), 1);
    }

    /** The same for num of a catalogue gift, item as the gift list serves it. */
    public synchronized void addGift(String fromUid, String toUid, String roomId, long gold, long time, Map<String, Object> item, long num) {
        Gift g = new Gift();
        g.from = fromUid;
        g.to = toUid;
        g.roomId = roomId;
        g.gold = gold;
        g.time = time;
        g.item = item;
        g.num = num;
        gifts.add(g);
    }

    /** The gold of the gifts from fromUid to toUid (null: anyone) given from since until before until (epoch ms). */
    public long total(String fromUid, String toUid, long since, long until) {
        long sum = 0;
        for (Gift g : gifts) {
            if ((fromUid == null || fromUid.equals(g.from)) && (toUid == null || toUid.equals(g.to))
                    && g.time >= since && g.time < until) sum += g.gold;
        }
        return sum;
    }

    /** The gold of each gift between a and b, either way, from since (epoch ms), in the order given. */
    public List<Long> between(String a, String b, long since) {
        List<Long> golds = new ArrayList<>();
        for (Gift g : gifts) {
            if ((a.equals(g.from) && b.equals(g.to) || b.equals(g.from) && a.equals(g.to)) && g.time >= since) golds.add(g.gold);
        }
        return golds;
    }

    /** limit of the gifts uid received from the offset cursor, newest first, with the next cursor ("" at the end). */
    private synchronized Object wall(ApiServer.Call call) {
        users.uidOf(call);
        List<Map<String, Object>> all = records(call.param("uid"), false);
        int from = call.param("cursor").isEmpty() ? 0 : Math.min(all.size(), Integer.parseInt(call.param("cursor")));
        int to = Math.min(all.size(), from + (call.param("limit").isEmpty() ? 50 : (int) Double.parseDouble(call.param("limit"))));
        Map<String, Object> data = new HashMap<>();
        data.put("items", new ArrayList<>(all.subList(from, to)));
        data.put("cursor", to < all.size() ? String.valueOf(to) : "");
        return data;
    }

    private synchronized Object history(ApiServer.Call call) {
        Map<String, Object> data = new HashMap<>();
        data.put("items", records(users.uidOf(call), call.param("type").equals("give")));
        data.put("cursor", "");
        return data;
    }

    /** The gifts uid gave (or received), newest first: the gift's title, icon and num with the other user's card. */
    private List<Map<String, Object>> records(String uid, boolean given) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Gift g : gifts) {
            if (!uid.equals(given ? g.from : g.to)) continue;
            Map<String, Object> card = users.card(given ? g.to : g.from);
            Map<String, Object> item = card == null ? new HashMap<>() : card;
            item.put("title", g.item.get("title"));
            item.put("icon", g.item.get("icon"));
            item.put("num", g.num);
            item.put("ctime", g.time / 1000);
            items.add(0, item);
        }
        return items;
    }

    /** now_week and last_week, each a recv_page and a send_page with the week's gift_list and the board's three prizes. */
    private synchronized Object weekStar(ApiServer.Call call) {
        users.uidOf(call);
        Map<String, Object> data = new HashMap<>();
        for (int ago = 0; ago < 2; ago++) {
            Map<String, Long> counts = new LinkedHashMap<>();
            Map<String, Map<String, Object>> items = new HashMap<>();
            for (Gift g : gifts) {
                if (g.item.get("gift_id") == null || !inWeek(g, ago)) continue;
                counts.merge((String) g.item.get("gift_id"), g.num, Long::sum);
                items.put((String) g.item.get("gift_id"), g.item);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(3)
                    .forEach(e -> list.add(items.get(e.getKey())));
            Map<String, Object> week = new HashMap<>();
            for (String board : new String[]{"recv", "send"}) {
                List<String> rewards = new ArrayList<>();
                for (int place = 1; place <= 3; place++) rewards.add(prizeUrl + board + place + ".png");
                week.put(board + "_page", Map.of("gift_list", list, "top_reward", rewards));
            }
            data.put(ago == 0 ? "now_week" : "last_week", week);
        }
        return data;
    }

    /** Who received (rank_type "recv") or gave most of gift_id in the week (week_id "last": the week before). */
    private synchronized Object weekStarRank(ApiServer.Call call) {
        users.uidOf(call);
        boolean recv = call.param("rank_type").equals("recv");
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Gift g : gifts) {
            if (call.param("gift_id").equals(g.item.get("gift_id")) && inWeek(g, call.param("week_id").equals("last") ? 1 : 0)) {
                counts.merge(recv ? g.to : g.from, g.num, Long::sum);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
            Map<String, Object> card = users.card(e.getKey());
            if (card == null) return;
            card.put("num", e.getValue());
            items.add(card);
        });
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        return data;
    }

    /** Whether g was given in the week (from Monday) weeksAgo weeks before this one. */
    private static boolean inWeek(Gift g, int weeksAgo) {
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(weeksAgo);
        long start = monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return g.time >= start && g.time < monday.plusWeeks(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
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
