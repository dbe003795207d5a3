// Part of the stand-in for the app's backend: the gifts of the voice rooms (gift list, giving gifts
// for coins or from the bag) and their lucky bags, on ApiServer, in memory.
package standin.backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.standin.ImServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The catalogue holds a few gifts of each type the gift dialog has a tab for. Giving num of a gift
 * to each receiver takes num * its gold * receivers from the giver's coins (or num per receiver from
 * the giver's bag with use_bag=1), fails leaving everything as it was when that is too much, and
 * records each receiver's share with the rankings. uids "all" means everyone on the room's seats.
 * A lucky bag of gold coins (taken from the sender's coins) opens "duration" seconds after it is
 * sent: up to "member" of the users then in the room, drawn at random, share its coins. The room's
 * IM members are told of a new bag (lucky_bag_start), of its open bags (lucky_bag_list) and of the
 * draw (lucky_bag_end: the sender's nickname and a result of uid -> coins won).
 */
public class RoomPlayEndpoints {
    private static class Bag {
        String id, roomId, senderUid;
        long gold, member, sentTs, startTs;
        /** uid -> coins won, once opened. */
        Map<String, Long> result;
    }

    private static class Gift {
        String id, title, type, bizType = "room";
        long gold;
    }

    private final UserEndpoints users;
    private final RoomEndpoints rooms;
    private final RankEndpoints ranks;
    private final Map<String, Gift> catalogue = new LinkedHashMap<>();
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

    public RoomPlayEndpoints(UserEndpoints users, RoomEndpoints rooms, RankEndpoints ranks) {
        this.users = users;
        this.rooms = rooms;
        this.ranks = ranks;
        String[][] gifts = {{"Rose", "game", "10"}, {"Heart", "game", "99"}, {"Clover", "lucky", "20"},
                {"Crown", "customized", "1000"}, {"Ring", "cp", "520"}, {"Flag", "flag", "50"}, {"Castle", "vip", "3000"}};
        for (String[] g : gifts) addGift(g[0], g[1], Long.parseLong(g[2]));
    }

    public RoomPlayEndpoints register(ApiServer server) {
        server.on("ptu-api/gift/list", this::list)
                .on("ptu-api/gift/give", call -> give(call, call.param("uid"), false))
                .on("ptu-api/gift/give_mul", call -> give(call, call.param("uids"), call.param("use_bag").startsWith("1")))
                .on("ptu-api/bag/list", this::bag)
                .on("ptu-act/act/lucky_bag/start", this::startBag)
                .on("ptu-act/act/lucky_bag/history", this::bagHistory)
                .on("ptu-act/act/lucky_bag/bag_detail", this::bagDetail);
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

    /** Answers the giver's coins left, as the gift dialog reads them ("gold"). */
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
        data.put("gold", users.addToPurse(from, "gold", 0));
        return data;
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
        item.put("icon", "");
        return item;
    }
}
