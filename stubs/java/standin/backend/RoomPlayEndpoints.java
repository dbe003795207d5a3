// Part of the stand-in for the app's backend: the gifts of the voice rooms (gift list, giving gifts
// for coins or from the bag), their lucky bags, charm races and PKs, on ApiServer, in memory.
package standin.backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.standin.ImServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The catalogue holds a few gifts of each type the gift dialog has a tab for, each with an icon of
 * its own (a plain placeholder served under /gift/). Giving num of a gift
 * to each receiver takes num * its gold * receivers from the giver's coins (or num per receiver from
 * the giver's bag with use_bag=1), fails leaving everything as it was when that is too much, and
 * records each receiver's share with the rankings. uids "all" means everyone on the room's seats.
 * A lucky bag of gold coins (taken from the sender's coins) opens "duration" seconds after it is
 * sent: up to "member" of the users then in the room, drawn at random, share its coins. The room's
 * IM members are told of a new bag (lucky_bag_start), of its open bags (lucky_bag_list) and of the
 * draw (lucky_bag_end: the sender's nickname and a result of uid -> coins won); every logged-in
 * client is told of a new bag by an IM broadcast ({action: lucky_bag_start, payload: the bag}).
 * A lucky gift draws a multiple of its price (mostly 0, at most 500) that the giver wins; a win of
 * BIG_LUCKY times or more is broadcast as lucky_gift_big (its fields beside the action, as
 * AppBoardcast reads them). A room gift worth FLOAT_GOLD coins or more in all floats across every
 * room (room_floating_gift on each room's queue).
 * The owner or an admin runs a charm race (gift_race) for "duration" seconds: each gift to a user on
 * a seat adds its coins to that user's score; start and end are told on the room's queue
 * (gift_race_start, gift_race_end: told once the end second is over, as the app takes a race as over
 * only after its end_ts), and gift_race/history lists the room's races, newest first. A room PK
 * (room_pk) sets two groups of seat positions against each other for "duration" seconds: a gift to a
 * user on a group's seat adds its coins to the group's score, to that receiver's rank and to its
 * giver's support; each change is told as room_pk_update and the end (stop or time out) as
 * room_pk_stop with the winner, after which the room leaves PK mode. Neither starts while the other runs.
 */
public class RoomPlayEndpoints {
    private static class Bag {
        String id, roomId, senderUid;
        long gold, member, sentTs, startTs;
        /** uid -> coins won, once opened. */
        Map<String, Long> result;
    }

    private static class Race {
        String roomId;
        long startTs, endTs;
        boolean over;
        /** uid -> coins received on a seat during the race. */
        final Map<String, Long> scores = new LinkedHashMap<>();
    }

    private static class Pk {
        String id, roomId;
        long duration, timeoutTs;
        final List<Set<Integer>> groups = new ArrayList<>();
        /** Per group: receiver uid -> coins, and giver uid -> coins. */
        final List<Map<String, Long>> ranks = List.of(new LinkedHashMap<>(), new LinkedHashMap<>());
        final List<Map<String, Long>> senders = List.of(new LinkedHashMap<>(), new LinkedHashMap<>());
        final long[] scores = new long[2];
    }

    private static final long FLOAT_GOLD = 1000, BIG_LUCKY = 100, MUL_DURATION = 7 * 24 * 3600;
    /** The lucky multiples and their chances in a thousand. */
    private static final long[][] LUCKY = {{500, 1}, {100, 1}, {10, 10}, {5, 20}, {2, 40}, {1, 80}};

    private static class Gift {
        String id, title, type, bizType = "room", icon = "";
        long gold;
    }

    private final UserEndpoints users;
    private final RoomEndpoints rooms;
    private final RankEndpoints ranks;
    private final Map<String, Gift> catalogue = new LinkedHashMap<>();
    /** Each catalogue gift's icon ("<id>.png"), a placeholder of its own colour. */
    private final Map<String, byte[]> icons = new HashMap<>();
    /** uid -> gift id -> how many the user holds in its bag. */
    private final Map<String, Map<String, Long>> bags = new HashMap<>();
    /** The lucky bags, in sending order. */
    private final Map<String, Bag> luckyBags = new LinkedHashMap<>();
    private final ScheduledExecutorService opener = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "lucky-bags");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new Random();
    /** Charm races, in starting order, and the running PK of each room. They are changed and read
     * under their own lock (never held while calling another endpoint group), as the room info reads
     * them while holding the room endpoints' lock. */
    private final List<Race> races = new ArrayList<>();
    private final Map<String, Pk> pks = new HashMap<>();
    private long nextPkId = 1;

    public RoomPlayEndpoints(UserEndpoints users, RoomEndpoints rooms, RankEndpoints ranks) {
        this.users = users;
        this.rooms = rooms;
        this.ranks = ranks;
        rooms.play = this;
        String[][] gifts = {{"Rose", "game", "10"}, {"Heart", "game", "99"}, {"Clover", "lucky", "20"},
                {"Crown", "customized", "1000"}, {"Ring", "cp", "520"}, {"Flag", "flag", "50"}, {"Castle", "vip", "3000"}};
        for (String[] g : gifts) addGift(g[0], g[1], Long.parseLong(g[2]));
    }

    public RoomPlayEndpoints register(ApiServer server) {
        String iconUrl = server.serveFiles("/gift/", icons);
        for (Gift g : catalogue.values()) g.icon = iconUrl + g.id + ".png";
        server.on("ptu-api/gift/list", this::list)
                .on("ptu-api/gift/give", call -> give(call, call.param("uid"), false))
                .on("ptu-api/gift/give_mul", call -> give(call, call.param("uids"), call.param("use_bag").startsWith("1")))
                .on("ptu-api/bag/list", this::bag)
                .on("ptu-act/act/lucky_bag/start", this::startBag)
                .on("ptu-act/act/lucky_bag/history", this::bagHistory)
                .on("ptu-act/act/lucky_bag/bag_detail", this::bagDetail)
                .on("ptu-act/act/gift_race/start", this::startRace)
                .on("ptu-act/act/gift_race/stop", this::stopRace)
                .on("ptu-act/act/gift_race/history", this::raceHistory)
                .on("ptu-act/act/room_pk/start", this::startPk)
                .on("ptu-act/act/room_pk/stop", this::stopPk);
        return this;
    }

    /** Adds a gift of gift_type type costing gold coins to the catalogue. */
    private void addGift(String title, String type, long gold) {
        Gift g = new Gift();
        g.id = String.valueOf(catalogue.size() + 1);
        g.title = title;
        g.type = type;
        g.gold = gold;
        catalogue.put(g.id, g);
        icons.put(g.id + ".png", MediaEndpoints.placeholder(java.awt.Color.HSBtoRGB(catalogue.size() / 8f, 0.7f, 0.9f) & 0xFFFFFF));
    }

    /** Puts num of a catalogue gift into the user's bag. */
    public synchronized void addToBag(String uid, String giftId, long num) {
        bags.computeIfAbsent(uid, k -> new LinkedHashMap<>()).merge(giftId, num, Long::sum);
    }

    private synchronized Object list(ApiServer.Call call) {
        users.uidOf(call);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Gift g : catalogue.values()) {
            if (call.param("biz_type").isEmpty() || g.bizType.equals(call.param("biz_type"))) items.add(item(g));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        return data;
    }

    private synchronized Object bag(ApiServer.Call call) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map.Entry<String, Long> e : bags.getOrDefault(users.uidOf(call), new HashMap<>()).entrySet()) {
            if (e.getValue() <= 0) continue;
            Map<String, Object> item = item(catalogue.get(e.getKey()));
            item.put("goods_id", e.getKey());
            item.put("num", e.getValue());
            goods.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("goods", goods);
        return data;
    }

    /** Answers the giver's coins left, as the gift dialog reads them ("gold"), and a lucky gift's "multiples". */
    private synchronized Object give(ApiServer.Call call, String uids, boolean fromBag) {
        String from = users.uidOf(call);
        Gift g = catalogue.get(call.param("gift_id"));
        if (g == null) throw new ApiServer.Fail(0, "gift not found");
        String roomId = call.param("room_id");
        if (!roomId.isEmpty() && rooms.card(roomId) == null) throw new ApiServer.Fail(0, "room not found");
        List<String> to = new ArrayList<>();
        for (String uid : uids.equals("all") ? rooms.seated(roomId) : List.of(uids.split(","))) {
            if (users.card(uid.trim()) != null) to.add(uid.trim());
        }
        if (to.isEmpty()) throw new ApiServer.Fail(0, "choose who gets the gift");
        long num = call.param("num").isEmpty() ? 1 : (long) Double.parseDouble(call.param("num"));
        if (num <= 0) throw new ApiServer.Fail(0, "wrong number of gifts");
        if (fromBag) {
            Map<String, Long> bag = bags.getOrDefault(from, new HashMap<>());
            if (bag.getOrDefault(g.id, 0L) < num * to.size()) throw new ApiServer.Fail(0, "not enough in the bag");
            bag.merge(g.id, -num * to.size(), Long::sum);
        } else {
            users.addToPurse(from, "gold", -num * g.gold * to.size());
        }
        long now = System.currentTimeMillis();
        for (String uid : to) ranks.addGift(from, uid, roomId, num * g.gold, now, item(g), num);
        Map<String, Object> data = new HashMap<>();
        if (!roomId.isEmpty()) {
            scoreGifts(roomId, from, to, num * g.gold);
            if (num * g.gold * to.size() >= FLOAT_GOLD) floatGift(roomId, from, to, g, num);
        }
        if (g.type.equals("lucky")) {
            long multiples = 0;
            int draw = random.nextInt(1000);
            for (long[] m : LUCKY) {
                if (draw < m[1]) {
                    multiples = m[0];
                    break;
                }
                draw -= m[1];
            }
            users.addToPurse(from, "gold", multiples * g.gold);
            data.put("multiples", multiples);
            if (multiples >= BIG_LUCKY) {
                Map<String, Object> win = sender(from, roomId);
                win.put("num", multiples);
                win.put("gift_gold", g.gold);
                win.put("gift_icon", g.icon);
                win.put("action", "lucky_gift_big");
                ImServer.get().broadcast(new Gson().toJson(win));
            }
        }
        data.put("gold", users.addToPurse(from, "gold", 0));
        return data;
    }

    /** Tells every room of a big gift (float_type "simple" for one receiver), float_id by its worth. */
    private void floatGift(String roomId, String from, List<String> to, Gift g, long num) {
        Map<String, Object> bean = sender(from, roomId);
        long worth = num * g.gold * to.size();
        bean.put("float_type", to.size() == 1 ? "simple" : "room");
        bean.put("float_id", String.valueOf(worth >= 100000 ? 5 : worth >= 30000 ? 4 : worth >= 10000 ? 3 : worth >= 3000 ? 2 : 1));
        bean.put("target_nickname", users.card(to.get(0)).get("nickname"));
        bean.put("num", num);
        bean.put("gift_icon", g.icon);
        String json = new Gson().toJson(bean);
        for (String id : rooms.roomIds()) ImServer.get().updateQueue(id, "room_floating_gift", json);
    }

    /** The giver and the room it gives in, as the floating gift and the broadcasts show them. */
    private Map<String, Object> sender(String uid, String roomId) {
        Map<String, Object> card = users.card(uid);
        card.put("room_id", roomId);
        card.put("room_has_pwd", rooms.hasPwd(roomId));
        card.put("wealth_lev", "0");
        card.put("charm_lev", "0");
        card.put("frame_effect", "");
        return card;
    }

    /** An IM broadcast to every logged-in client, as HomeTabActivity reads it. */
    private void broadcast(String action, Map<String, Object> payload) {
        Map<String, Object> content = new HashMap<>();
        content.put("action", action);
        content.put("payload", payload);
        ImServer.get().broadcast(new Gson().toJson(content));
    }

    /** Adds worth coins (each receiver's share) to the room's running race and PK. */
    private void scoreGifts(String roomId, String from, List<String> to, long worth) {
        Map<String, Integer> seats = new HashMap<>();
        for (String uid : to) seats.put(uid, rooms.seatOf(roomId, uid));
        boolean pkChanged = false;
        Pk pk;
        synchronized (races) {
            Race race = runningRace(roomId);
            pk = pks.get(roomId);
            for (String uid : to) {
                int pos = seats.get(uid);
                if (pos < 0) continue;
                if (race != null) race.scores.merge(uid, worth, Long::sum);
                for (int i = 0; pk != null && i < 2; i++) {
                    if (!pk.groups.get(i).contains(pos)) continue;
                    pk.scores[i] += worth;
                    pk.ranks.get(i).merge(uid, worth, Long::sum);
                    pk.senders.get(i).merge(from, worth, Long::sum);
                    pkChanged = true;
                }
            }
        }
        if (pkChanged) ImServer.get().updateQueue(roomId, "room_pk_update", new Gson().toJson(pkBean(pk, null)));
    }

    /** The room info's activity: the room's last charm race (end_ts 0 for none) and its running PK. */
    Map<String, Object> activity(String roomId) {
        Map<String, Object> race = new HashMap<>();
        race.put("start_ts", 0);
        race.put("end_ts", 0);
        race.put("mul_duration", MUL_DURATION);
        Pk pk;
        synchronized (races) {
            for (Race r : races) {
                if (!r.roomId.equals(roomId)) continue;
                race.put("start_ts", r.startTs);
                race.put("end_ts", r.endTs);
            }
            pk = pks.get(roomId);
        }
        Map<String, Object> activity = new HashMap<>();
        activity.put("gift_race", race);
        if (pk != null) activity.put("room_pk", pkBean(pk, null));
        return activity;
    }

    /** uid's score in the room's running charm race, 0 with none. */
    long score(String roomId, String uid) {
        synchronized (races) {
            Race race = runningRace(roomId);
            return race == null ? 0 : race.scores.getOrDefault(uid, 0L);
        }
    }

    private Race runningRace(String roomId) {
        for (Race r : races) if (r.roomId.equals(roomId) && !r.over) return r;
        return null;
    }

    private Object startRace(ApiServer.Call call) {
        String roomId = managed(call);
        long duration = call.param("duration").isEmpty() ? 0 : (long) Double.parseDouble(call.param("duration"));
        if (duration <= 0) throw new ApiServer.Fail(0, "wrong duration");
        Race race = new Race();
        synchronized (races) {
            if (runningRace(roomId) != null) throw new ApiServer.Fail(0, "charm mode is on already");
            if (pks.containsKey(roomId)) throw new ApiServer.Fail(0, "close the PK first");
            race.roomId = roomId;
            race.startTs = System.currentTimeMillis() / 1000;
            race.endTs = race.startTs + duration;
            races.add(race);
        }
        Map<String, Object> start = new HashMap<>();
        start.put("start_ts", race.startTs);
        start.put("end_ts", race.endTs);
        ImServer.get().updateQueue(roomId, "gift_race_start", new Gson().toJson(start));
        opener.schedule(() -> endRace(race), (race.endTs + 1) * 1000 - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        return null;
    }

    private Object stopRace(ApiServer.Call call) {
        String roomId = managed(call);
        Race race;
        synchronized (races) {
            race = runningRace(roomId);
            if (race == null) throw new ApiServer.Fail(0, "charm mode is off");
            race.endTs = Math.min(race.endTs, System.currentTimeMillis() / 1000);
        }
        opener.schedule(() -> endRace(race), (race.endTs + 1) * 1000 - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        return null;
    }

    /** Once the race's end second is over: it counts no more gifts, and the room is told. */
    private void endRace(Race race) {
        synchronized (races) {
            if (race.over) return;
            race.over = true;
        }
        ImServer.get().updateQueue(race.roomId, "gift_race_end", "{\"end_ts\":" + race.endTs + "}");
    }

    /** The room's races that are over, newest first: their receivers by score, end_time and duration. */
    private Object raceHistory(ApiServer.Call call) {
        users.uidOf(call);
        List<Race> over = new ArrayList<>();
        Map<Race, Map<String, Long>> scores = new HashMap<>();
        synchronized (races) {
            for (Race r : races) {
                if (!r.over || !r.roomId.equals(call.param("room_id"))) continue;
                over.add(0, r);
                scores.put(r, new HashMap<>(r.scores));
            }
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Race r : over) {
            Map<String, Object> record = new HashMap<>();
            record.put("items", ranked(scores.get(r)));
            record.put("end_time", r.endTs);
            record.put("duration", r.endTs - r.startTs);
            records.add(record);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("record_list", records);
        return data;
    }

    /** The users of uid -> score, highest first, each with its score. */
    private List<Map<String, Object>> ranked(Map<String, Long> scores) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(scores.entrySet());
        entries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            Map<String, Object> item = users.card(e.getKey());
            item.put("score", e.getValue());
            items.add(item);
        }
        return items;
    }

    /** Answers the pk_id and its expire_ts (seconds). */
    private Object startPk(ApiServer.Call call) {
        String roomId = managed(call);
        Pk pk = new Pk();
        pk.duration = call.param("duration").isEmpty() ? 0 : (long) Double.parseDouble(call.param("duration"));
        if (pk.duration <= 0) throw new ApiServer.Fail(0, "wrong duration");
        for (String key : List.of("micro_group1", "micro_group2")) {
            Set<Integer> group = new HashSet<>();
            for (String pos : call.param(key).split(",")) if (!pos.trim().isEmpty()) group.add(Integer.parseInt(pos.trim()));
            if (group.isEmpty()) throw new ApiServer.Fail(0, "choose the PK's seats");
            pk.groups.add(group);
        }
        pk.roomId = roomId;
        pk.timeoutTs = System.currentTimeMillis() / 1000 + pk.duration;
        synchronized (races) {
            if (pks.containsKey(roomId)) throw new ApiServer.Fail(0, "a PK is on already");
            if (runningRace(roomId) != null) throw new ApiServer.Fail(0, "close charm mode first");
            pk.id = String.valueOf(nextPkId++);
            pks.put(roomId, pk);
        }
        ImServer.get().updateQueue(roomId, "room_pk_update", new Gson().toJson(pkBean(pk, null)));
        opener.schedule(() -> endPk(pk), pk.duration, TimeUnit.SECONDS);
        Map<String, Object> data = new HashMap<>();
        data.put("pk_id", pk.id);
        data.put("expire_ts", pk.timeoutTs);
        return data;
    }

    private Object stopPk(ApiServer.Call call) {
        String roomId = managed(call);
        Pk pk;
        synchronized (races) {
            pk = pks.get(roomId);
        }
        if (pk == null || !pk.id.equals(call.param("pk_id"))) throw new ApiServer.Fail(0, "no such PK");
        endPk(pk);
        return null;
    }

    /** Ends the PK (once): the room is told the winner and leaves PK mode. */
    private void endPk(Pk pk) {
        synchronized (races) {
            if (pks.get(pk.roomId) != pk) return;
            pks.remove(pk.roomId);
        }
        String winner = pk.scores[0] == pk.scores[1] ? "tie" : pk.scores[0] > pk.scores[1] ? "group1" : "group2";
        ImServer.get().updateQueue(pk.roomId, "room_pk_stop", new Gson().toJson(pkBean(pk, winner)));
        rooms.setMicroMode(pk.roomId, "");
    }

    /** The PK as RoomPKBean reads it; winner null while it runs. */
    private Map<String, Object> pkBean(Pk pk, String winner) {
        Map<String, Object> bean = new HashMap<>();
        List<Map<String, Long>> ranksNow = new ArrayList<>(), sendersNow = new ArrayList<>();
        synchronized (races) {
            for (int i = 0; i < 2; i++) {
                ranksNow.add(new HashMap<>(pk.ranks.get(i)));
                sendersNow.add(new HashMap<>(pk.senders.get(i)));
                bean.put("group" + (i + 1) + "_score", pk.scores[i]);
            }
        }
        bean.put("pk_id", pk.id);
        bean.put("pk_duration", pk.duration);
        bean.put("timeout_ts", pk.timeoutTs);
        if (winner != null) bean.put("winner", winner);
        for (int i = 0; i < 2; i++) {
            bean.put("group" + (i + 1) + "_rank", ranked(ranksNow.get(i)));
            bean.put("group" + (i + 1) + "_top_sender", ranked(sendersNow.get(i)));
        }
        return bean;
    }

    /** The room asked for, which the caller owns or administers. */
    private String managed(ApiServer.Call call) {
        String roomId = call.param("room_id");
        if (rooms.card(roomId) == null) throw new ApiServer.Fail(0, "room not found");
        if (!rooms.manages(roomId, users.uidOf(call))) throw new ApiServer.Fail(0, "not allowed");
        return roomId;
    }

    private synchronized Object startBag(ApiServer.Call call) {
        String uid = users.uidOf(call);
        String roomId = call.param("room_id");
        if (rooms.card(roomId) == null) throw new ApiServer.Fail(0, "room not found");
        if (!rooms.online(roomId).contains(uid)) throw new ApiServer.Fail(0, "enter the room first");
        Bag b = new Bag();
        b.gold = call.param("gold").isEmpty() ? 0 : (long) Double.parseDouble(call.param("gold"));
        b.member = call.param("member").isEmpty() ? 0 : (long) Double.parseDouble(call.param("member"));
        long duration = call.param("duration").isEmpty() ? 0 : (long) Double.parseDouble(call.param("duration"));
        if (b.gold <= 0 || b.member <= 0 || duration < 0) throw new ApiServer.Fail(0, "wrong lucky bag");
        users.addToPurse(uid, "gold", -b.gold);
        b.id = String.valueOf(luckyBags.size() + 1);
        b.roomId = roomId;
        b.senderUid = uid;
        b.sentTs = System.currentTimeMillis() / 1000;
        b.startTs = b.sentTs + duration;
        luckyBags.put(b.id, b);
        ImServer.get().updateQueue(roomId, "lucky_bag_start", new Gson().toJson(bagItem(b)));
        broadcast("lucky_bag_start", bagItem(b));
        bagsChanged(roomId);
        opener.schedule(() -> open(b), duration, TimeUnit.SECONDS);
        return null;
    }

    /** Draws the bag's winners among the users in its room and shares its coins out evenly. */
    private synchronized void open(Bag b) {
        if (b.result != null) return;
        List<String> in = rooms.online(b.roomId);
        Collections.shuffle(in, random);
        List<String> winners = in.subList(0, (int) Math.min(b.member, in.size()));
        b.result = new LinkedHashMap<>();
        for (int i = 0; i < winners.size(); i++) {
            long share = b.gold / winners.size() + (i < b.gold % winners.size() ? 1 : 0);
            b.result.put(winners.get(i), share);
            users.addToPurse(winners.get(i), "gold", share);
        }
        Map<String, Object> end = new HashMap<>();
        end.put("bag_id", b.id);
        end.put("nickname", users.card(b.senderUid).get("nickname"));
        end.put("result", new Gson().toJson(b.result));
        ImServer.get().updateQueue(b.roomId, "lucky_bag_end", new Gson().toJson(end));
        bagsChanged(b.roomId);
    }

    /** The bags the caller sent in the room between start_time and end_time (seconds), newest first. */
    private synchronized Object bagHistory(ApiServer.Call call) {
        String uid = users.uidOf(call);
        long from = call.param("start_time").isEmpty() ? 0 : (long) Double.parseDouble(call.param("start_time"));
        long to = call.param("end_time").isEmpty() ? Long.MAX_VALUE : (long) Double.parseDouble(call.param("end_time"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Bag b : luckyBags.values()) {
            if (b.senderUid.equals(uid) && b.roomId.equals(call.param("room_id")) && b.sentTs >= from && b.sentTs <= to) {
                Map<String, Object> item = new HashMap<>();
                item.put("bag_id", b.id);
                item.put("cost_gold", b.gold);
                item.put("gold", b.gold);
                item.put("member", b.member);
                item.put("start_ts", b.startTs);
                items.add(0, item);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        return data;
    }

    /** Who won what of the bag (nobody until it opens). */
    private synchronized Object bagDetail(ApiServer.Call call) {
        users.uidOf(call);
        Bag b = luckyBags.get(call.param("bag_id"));
        if (b == null) throw new ApiServer.Fail(0, "lucky bag not found");
        List<Map<String, Object>> result = new ArrayList<>();
        if (b.result != null) {
            for (Map.Entry<String, Long> e : b.result.entrySet()) {
                Map<String, Object> winner = users.card(e.getKey());
                winner.put("gold", e.getValue());
                result.add(winner);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("result", result);
        return data;
    }

    /** The room's open bags, as the room lists them. */
    private void bagsChanged(String roomId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Bag b : luckyBags.values()) if (b.roomId.equals(roomId) && b.result == null) items.add(bagItem(b));
        Map<String, Object> list = new HashMap<>();
        list.put("items", items);
        ImServer.get().updateQueue(roomId, "lucky_bag_list", new Gson().toJson(list));
    }

    private Map<String, Object> bagItem(Bag b) {
        Map<String, Object> sender = users.card(b.senderUid);
        Map<String, Object> item = new HashMap<>();
        item.put("bag_id", b.id);
        item.put("room_id", b.roomId);
        item.put("gold", b.gold);
        item.put("bag_num", b.member);
        item.put("start_ts", b.startTs);
        item.put("uid", b.senderUid);
        item.put("username", sender.get("username"));
        item.put("nickname", sender.get("nickname"));
        item.put("avatar", sender.get("avatar"));
        return item;
    }

    private static Map<String, Object> item(Gift g) {
        Map<String, Object> item = new HashMap<>();
        item.put("gift_id", g.id);
        item.put("title", g.title);
        item.put("gold", g.gold);
        item.put("gift_type", g.type);
        item.put("biz_type", g.bizType);
        item.put("icon", g.icon);
        return item;
    }
}
