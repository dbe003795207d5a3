// Part of the stand-in for the app's backend: the gifts of the voice rooms (gift list, giving gifts
// for coins or from the bag), on ApiServer, in memory.
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue holds a few gifts of each type the gift dialog has a tab for. Giving num of a gift
 * to each receiver takes num * its gold * receivers from the giver's coins (or num per receiver from
 * the giver's bag with use_bag=1), fails leaving everything as it was when that is too much, and
 * records each receiver's share with the rankings. uids "all" means everyone on the room's seats.
 */
public class RoomPlayEndpoints {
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
                .on("ptu-api/bag/list", this::bag);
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
        for (String uid : to) ranks.addGift(from, uid, roomId, num * g.gold, now);
        Map<String, Object> data = new HashMap<>();
        data.put("gold", users.addToPurse(from, "gold", 0));
        return data;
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
