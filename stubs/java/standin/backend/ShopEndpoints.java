// Part of the stand-in for the app's backend: coins and shops (decorations, VIP, coin exchange and transfers
// with the payment password, wallet records, the lucky wheel with its tasks and rank), on ApiServer, in memory.
package standin.backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Coins are the accounts' purses in UserEndpoints. Decorations and VIP levels are bought with gold
 * coins: a decoration lasts its good's days from now, or from the end of the same item still owned;
 * one decoration of each type can be worn. A VIP level lasts its days from now (from its end when
 * the same level is still active). Diamonds change into gold at 10:1, a seller's agency coins 1:1; a
 * seller transfers agency coins into a user's gold. Both need the payment password and are written
 * to the wallet records (exchange; the receiver's recharge). The paid wheel costs 500 gold a spin,
 * the free wheel takes free spins; each spin pays one slot, drawn by its weight, into gold. The wheel
 * tasks count the day's paid spins (days end at midnight GMT+3) and pay free spins; the family
 * tasks (module family) count them too and pay gold.
 */
public class ShopEndpoints {
    private static final String[] DRESS_TYPES = {"frame", "driver", "nameplate", "user_card", "chat_bubble", "enter"};
    private static final ZoneId TASK_ZONE = ZoneId.of("GMT+3");
    private static final String PAID_WHEEL = "lucky_turntable_v2";
    private static final long SPIN_PRICE = 500;
    private static final long SPINS_PER_REWARD = 100;
    /** Slot coins and weights of the paid wheel and of the free wheel. */
    private static final long[][] PAID_SLOTS = {{10, 300}, {50, 250}, {100, 200}, {300, 120}, {500, 80}, {1000, 40}, {7777, 8}, {20000, 2}};
    private static final long[][] FREE_SLOTS = {{1, 300}, {5, 250}, {10, 200}, {20, 120}, {50, 80}, {100, 40}, {200, 8}, {500, 2}};
    /** Task id, title, paid spins needed, free spins paid. */
    private static final Object[][] TASKS = {{"spin_1", "Spin the lucky wheel once", 1L, 1L}, {"spin_10", "Spin the lucky wheel 10 times", 10L, 3L}};
    /** Family task id, title, paid spins needed, gold paid. */
    private static final Object[][] FAMILY_TASKS = {{"family_spin_5", "Spin the lucky wheel 5 times for your family", 5L, 100L},
            {"family_spin_30", "Spin the lucky wheel 30 times for your family", 30L, 800L}};

    private static class Good {
        String id, type, name;
        long days, price;
    }

    private static class Dress {
        String id, uid, type, name;
        long endTime;
        int used;
    }

    private static class Vip {
        int lev;
        long endTime;
    }

    private static class Wheel {
        long freeTimes, totalTimes, won;
    }

    private final UserEndpoints users;
    private final Random random = new Random();
    private final Map<String, Good> goods = new LinkedHashMap<>();
    private final List<Dress> dresses = new ArrayList<>();
    private final Map<String, Vip> vips = new HashMap<>();
    /** One VIP good per level, level 1 first. */
    private final List<Good> vipGoods = new ArrayList<>();
    /** Newest first: {uid, type, ctime, gold, diamond, out_purse, event_name}. */
    private final List<Object[]> records = new ArrayList<>();
    /** Newest first: {from uid, to uid, gold, ctime}. */
    private final List<Object[]> transfers = new ArrayList<>();
    /** uid + "/" + aid -> that user's state on that wheel. */
    private final Map<String, Wheel> wheels = new HashMap<>();
    /** uid + "/" + day -> paid spins that day. */
    private final Map<String, Long> daySpins = new HashMap<>();
    /** uid + "/" + day + "/" + task id of the rewards claimed. */
    private final List<String> claimed = new ArrayList<>();
    private String mediaUrl = "";
    private long nextId = 1;

    public ShopEndpoints(UserEndpoints users) {
        this.users = users;
        users.infoParts.put("with_dress", this::looks);
        for (String type : DRESS_TYPES) {
            addGood(type, type + " silver", 7, 3000);
            addGood(type, type + " gold", 30, 10000);
        }
        for (int lev = 1; lev <= 7; lev++) {
            Good g = new Good();
            g.id = "vip_" + lev;
            g.type = "vip";
            g.name = "VIP" + lev;
            g.days = 30;
            g.price = 20000L * lev * lev;
            vipGoods.add(g);
        }
    }

    public ShopEndpoints register(ApiServer server) {
        mediaUrl = server.baseUrl() + "/media/";
        server.on("ptu-api/dress/shop_list", this::shopList)
                .on("ptu-api/dress/buy", call -> buyDress(call, users.uidOf(call)))
                .on("ptu-api/dress/give", call -> buyDress(call, call.param("uid")))
                .on("ptu-api/dress/list", this::dressList)
                .on("ptu-api/dress/use", this::useDress)
                .on("ptu-api/vip/page_info", this::vipInfo)
                .on("ptu-api/vip/purchase", this::buyVip)
                .on("ptu-api/purse/change", this::exchange)
                .on("ptu-api/purse/transfer", this::transfer)
                .on("ptu-api/purse/transfer_list", this::transferList)
                .on("ptu-api/purse/event_record", this::eventRecord)
                .on("ptu-act/act/lucky_turntable/info", this::wheelInfo)
                .on("ptu-act/act/lucky_turntable/turn", this::turn)
                .on("ptu-act/act/lucky_turntable/rank", this::wheelRank)
                .on("taskcenter/task/list", this::taskList)
                .on("taskcenter/task/reward", this::taskReward);
        return this;
    }

    /** Puts a decoration of dressType (frame, driver, nameplate, user_card, chat_bubble, enter) on sale; returns its good_id. */
    public synchronized String addGood(String dressType, String name, long days, long price) {
        Good g = new Good();
        g.id = "good_" + nextId++;
        g.type = dressType;
        g.name = name;
        g.days = days;
        g.price = price;
        goods.put(g.id, g);
        return g.id;
    }

    private synchronized Object shopList(ApiServer.Call call) {
        users.uidOf(call);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Good g : goods.values()) {
            if (!g.type.equals(call.param("dress_type"))) continue;
            Map<String, Object> m = new HashMap<>();
            m.put("good_id", g.id);
            m.put("name", g.name);
            m.put("icon", mediaUrl + g.id + ".png");
            m.put("good_duration", g.days * 86400);
            m.put("good_rice", g.price);
            items.add(m);
        }
        return Map.of("items", items);
    }

    /** The caller pays; owner gets the days (buy: the caller, give: the uid named). */
    private synchronized Object buyDress(ApiServer.Call call, String owner) {
        String me = users.uidOf(call);
        Good g = goods.get(call.param("good_id"));
        if (g == null) throw new ApiServer.Fail(0, "no such good");
        if (users.card(owner) == null) throw new ApiServer.Fail(0, "user not found");
        users.addToPurse(me, "gold", -g.price);
        long now = now();
        Dress d = null;
        for (Dress o : dresses) if (o.uid.equals(owner) && o.type.equals(g.type) && o.name.equals(g.name)) d = o;
        if (d == null) {
            d = new Dress();
            d.id = "dress_" + nextId++;
            d.uid = owner;
            d.type = g.type;
            d.name = g.name;
            dresses.add(d);
        }
        d.endTime = Math.max(d.endTime, now) + g.days * 86400;
        return null;
    }

    /** expired 0 lists what is still valid, 1 what has run out; used -1 either state, else that state. */
    private synchronized Object dressList(ApiServer.Call call) {
        users.uidOf(call);
        boolean expired = call.param("expired").equals("1");
        String used = call.param("used");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Dress d : dresses) {
            if (!d.uid.equals(call.param("uid")) || !d.type.equals(call.param("dress_type"))) continue;
            if ((d.endTime <= now()) != expired) continue;
            if (!used.isEmpty() && !used.equals("-1") && !used.equals(String.valueOf(d.used))) continue;
            items.add(dress(d));
        }
        return Map.of("items", items);
    }

    /** used 1 wears the item, taking off the one of its type worn before; 0 takes it off. */
    private synchronized Object useDress(ApiServer.Call call) {
        String me = users.uidOf(call);
        Dress d = null;
        for (Dress o : dresses) if (o.id.equals(call.param("dress_id")) && o.uid.equals(me)) d = o;
        if (d == null) throw new ApiServer.Fail(0, "you don't own this decoration");
        if (d.endTime <= now()) throw new ApiServer.Fail(0, "this decoration has expired");
        boolean wear = call.param("used").equals("1");
        if (wear) for (Dress o : dresses) if (o.uid.equals(me) && o.type.equals(d.type)) o.used = 0;
        d.used = wear ? 1 : 0;
        return null;
    }

    /** The user info part: the decorations worn and the active VIP level. */
    private synchronized Map<String, Object> looks(String uid) {
        List<Map<String, Object>> worn = new ArrayList<>();
        for (Dress d : dresses) if (d.uid.equals(uid) && d.used == 1 && d.endTime > now()) worn.add(dress(d));
        Map<String, Object> part = new HashMap<>();
        part.put("dress", Map.of("items", worn));
        part.put("vip_info", activeVip(uid));
        return part;
    }

    private Map<String, Object> dress(Dress d) {
        Map<String, Object> m = new HashMap<>();
        m.put("dress_id", d.id);
        m.put("dress_type", d.type);
        m.put("name", d.name);
        m.put("icon", mediaUrl + d.id + ".png");
        m.put("effect_icon", mediaUrl + d.id + ".svga");
        m.put("end_time", d.endTime);
        m.put("used", d.used);
        return m;
    }

    /** Level n has the first n + 1 perks. */
    private synchronized Object vipInfo(ApiServer.Call call) {
        String me = users.uidOf(call);
        String[] perks = {"badge", "frame", "enter", "chat_bubble", "card", "anti_kick", "hidden", "top_rank"};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < vipGoods.size(); i++) {
            Good g = vipGoods.get(i);
            Map<String, Object> m = new HashMap<>();
            m.put("good_id", g.id);
            m.put("icon", mediaUrl + g.id + ".svga");
            m.put("price", g.price);
            m.put("purchase_duration", g.days * 86400);
            m.put("auth_list", Arrays.asList(perks).subList(0, i + 2));
            list.add(m);
        }
        List<Map<String, Object>> desc = new ArrayList<>();
        for (String p : perks) {
            Map<String, Object> m = new HashMap<>();
            m.put("auth_id", p);
            m.put("auth_name", p.replace('_', ' '));
            m.put("auth_desc", "VIP perk: " + p.replace('_', ' '));
            m.put("auth_icon", mediaUrl + p + ".png");
            m.put("desc_pic_list", new ArrayList<>());
            desc.add(m);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("vip_list", list);
        data.put("auth_desc", desc);
        data.put("my_vip", activeVip(me));
        return data;
    }

    private synchronized Object buyVip(ApiServer.Call call) {
        String me = users.uidOf(call);
        int lev = 0;
        for (int i = 0; i < vipGoods.size(); i++) if (vipGoods.get(i).id.equals(call.param("good_id"))) lev = i + 1;
        if (lev == 0) throw new ApiServer.Fail(0, "no such VIP level");
        Good g = vipGoods.get(lev - 1);
        users.addToPurse(me, "gold", -g.price);
        Vip v = vips.computeIfAbsent(me, k -> new Vip());
        long start = v.lev == lev && v.endTime > now() ? v.endTime : now();
        v.lev = lev;
        v.endTime = start + g.days * 86400;
        return null;
    }

    private Map<String, Object> activeVip(String uid) {
        Vip v = vips.get(uid);
        if (v == null || v.endTime <= now()) return null;
        Map<String, Object> m = new HashMap<>();
        m.put("lev", v.lev);
        m.put("end_time", v.endTime);
        return m;
    }

    /** from "diamond" (10 diamonds a coin) or "agency_gold" (1:1) into gold. */
    private synchronized Object exchange(ApiServer.Call call) {
        String me = users.uidOf(call);
        String from = call.param("from");
        long amount = amount(call);
        if (!from.equals("diamond") && !from.equals("agency_gold")) throw new ApiServer.Fail(0, "can't exchange " + from);
        users.checkPaymentPwd(me, call.param("payment_pwd"));
        long gold = from.equals("diamond") ? amount / 10 : amount;
        users.addToPurse(me, from, -amount);
        users.addToPurse(me, "gold", gold);
        records.add(0, new Object[]{me, "exchange", now(), gold, amount, from, "exchange"});
        return null;
    }

    /** A seller's agency coins into another user's gold. */
    private synchronized Object transfer(ApiServer.Call call) {
        String me = users.uidOf(call);
        String to = call.param("target_uid");
        long amount = amount(call);
        if (users.card(to) == null) throw new ApiServer.Fail(0, "user not found");
        users.checkPaymentPwd(me, call.param("payment_pwd"));
        users.addToPurse(me, "agency_gold", -amount);
        users.addToPurse(to, "gold", amount);
        transfers.add(0, new Object[]{me, to, amount, now()});
        records.add(0, new Object[]{to, "recharge", now(), amount, 0L, "agency_gold", "Coin seller " + users.card(me).get("nickname")});
        return null;
    }

    /** The caller's transfers from start_ts to end_ts (days, yyyy-MM-dd, both included), 20 a page. */
    private synchronized Object transferList(ApiServer.Call call) {
        String me = users.uidOf(call);
        long start = day(call.param("start_ts"), 0);
        long end = day(call.param("end_ts"), 1);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object[] t : transfers) {
            long time = (long) t[3];
            if (!t[0].equals(me) || time < start || time >= end) continue;
            Map<String, Object> m = new HashMap<>(users.card((String) t[1]));
            m.put("gold", t[2]);
            m.put("ctime", time);
            all.add(m);
        }
        return page(all, call.param("cursor"));
    }

    /** The caller's records of type (recharge, exchange) with ctime from start_ts to end_ts (seconds), 20 a page. */
    private synchronized Object eventRecord(ApiServer.Call call) {
        String me = users.uidOf(call);
        long start = seconds(call.param("start_ts"));
        long end = call.param("end_ts").isEmpty() ? Long.MAX_VALUE : seconds(call.param("end_ts"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object[] r : records) {
            long time = (long) r[2];
            if (!r[0].equals(me) || !r[1].equals(call.param("type")) || time < start || time > end) continue;
            Map<String, Object> m = new HashMap<>();
            m.put("ctime", time);
            m.put("gold", r[3]);
            m.put("diamond", r[4]);
            m.put("out_purse", r[5]);
            m.put("event_name", r[6]);
            all.add(m);
        }
        return page(all, call.param("cursor"));
    }

    private synchronized Object wheelInfo(ApiServer.Call call) {
        String me = users.uidOf(call);
        String aid = call.param("aid");
        Wheel w = wheel(me, aid);
        long[][] slots = slots(aid);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) items.add(slot(aid, i));
        Map<String, Object> data = wheelState(w);
        data.put("turn_gold", aid.equals(PAID_WHEEL) ? SPIN_PRICE : 0);
        data.put("turntables", items);
        return data;
    }

    /** type "pay" takes time x 500 gold, "free" time free spins; the slots drawn are paid into gold. */
    private synchronized Object turn(ApiServer.Call call) {
        String me = users.uidOf(call);
        String aid = call.param("aid");
        long time = amount(call.param("time"));
        Wheel w = wheel(me, aid);
        if (call.param("type").equals("free")) {
            if (w.freeTimes < time) throw new ApiServer.Fail(0, "You have no free spin now");
            w.freeTimes -= time;
        } else if (aid.equals(PAID_WHEEL)) {
            users.addToPurse(me, "gold", -SPIN_PRICE * time);
            daySpins.merge(me + "/" + today(), time, Long::sum);
        } else {
            throw new ApiServer.Fail(0, "this wheel has no paid spins");
        }
        long[][] slots = slots(aid);
        long weights = 0;
        for (long[] s : slots) weights += s[1];
        List<Map<String, Object>> won = new ArrayList<>();
        long gold = 0;
        for (int n = 0; n < time; n++) {
            long pick = (long) (random.nextDouble() * weights);
            int i = 0;
            while (pick >= slots[i][1]) pick -= slots[i++][1];
            won.add(slot(aid, i));
            gold += slots[i][0];
        }
        w.totalTimes += time;
        if (aid.equals(PAID_WHEEL)) w.won += gold;
        Map<String, Object> data = wheelState(w);
        data.put("gold_balance", users.addToPurse(me, "gold", gold));
        data.put("reward_items", won);
        return data;
    }

    /** Users by the coins they won on the paid wheel. */
    private synchronized Object wheelRank(ApiServer.Call call) {
        String me = users.uidOf(call);
        List<Map.Entry<String, Wheel>> paid = new ArrayList<>();
        for (Map.Entry<String, Wheel> e : wheels.entrySet()) {
            if (e.getKey().endsWith("/" + PAID_WHEEL) && e.getValue().won > 0) paid.add(e);
        }
        paid.sort((a, b) -> Long.compare(b.getValue().won, a.getValue().won));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Wheel> e : paid) {
            String uid = e.getKey().substring(0, e.getKey().indexOf('/'));
            Map<String, Object> m = new HashMap<>(users.card(uid));
            m.put("score", e.getValue().won);
            items.add(m);
        }
        Map<String, Object> mine = new HashMap<>(users.card(me));
        Wheel w = wheels.get(me + "/" + PAID_WHEEL);
        mine.put("score", w == null ? 0 : w.won);
        Map<String, Object> data = new HashMap<>();
        data.put("items", items);
        data.put("my_item", mine);
        return data;
    }

    /** The wheel tasks of the caller's day; gold is the free spins a task pays. */
    private synchronized Object taskList(ApiServer.Call call) {
        String me = users.uidOf(call);
        String module = call.param("module");
        if (!module.isEmpty() && !module.equals("family")) throw new ApiServer.Fail(0, "no tasks of module " + module);
        long spins = daySpins.getOrDefault(me + "/" + today(), 0L);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Object[] t : module.isEmpty() ? TASKS : FAMILY_TASKS) {
            Map<String, Object> m = new HashMap<>();
            m.put("task_id", t[0]);
            m.put("title", t[1]);
            m.put("icon", mediaUrl + t[0] + ".png");
            m.put("gold", t[3]);
            m.put("status", claimed.contains(me + "/" + today() + "/" + t[0]) ? "finished"
                    : spins >= (long) t[2] ? "wait_reward" : "pending");
            tasks.add(m);
        }
        return Map.of("tasks", tasks);
    }

    private synchronized Object taskReward(ApiServer.Call call) {
        String me = users.uidOf(call);
        for (Object[] t : concat(TASKS, FAMILY_TASKS)) {
            if (!t[0].equals(call.param("task_id"))) continue;
            String key = me + "/" + today() + "/" + t[0];
            if (claimed.contains(key)) throw new ApiServer.Fail(0, "reward already received");
            if (daySpins.getOrDefault(me + "/" + today(), 0L) < (long) t[2]) throw new ApiServer.Fail(0, "task not finished");
            claimed.add(key);
            if (Arrays.asList(TASKS).contains(t)) wheel(me, "").freeTimes += (long) t[3];
            else users.addToPurse(me, "gold", (long) t[3]);
            return null;
        }
        throw new ApiServer.Fail(0, "no such task");
    }

    private static Object[][] concat(Object[][] a, Object[][] b) {
        Object[][] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private Wheel wheel(String uid, String aid) {
        return wheels.computeIfAbsent(uid + "/" + aid, k -> new Wheel());
    }

    private Map<String, Object> wheelState(Wheel w) {
        Map<String, Object> m = new HashMap<>();
        m.put("free_times", w.freeTimes);
        m.put("total_times", w.totalTimes % SPINS_PER_REWARD);
        m.put("reward_times", SPINS_PER_REWARD);
        m.put("reward_icon", mediaUrl + "coin.png");
        return m;
    }

    private static long[][] slots(String aid) {
        return aid.equals(PAID_WHEEL) ? PAID_SLOTS : FREE_SLOTS;
    }

    private Map<String, Object> slot(String aid, int i) {
        long gold = slots(aid)[i][0];
        Map<String, Object> m = new HashMap<>();
        m.put("award_id", (aid.isEmpty() ? "free" : aid) + "_" + i);
        m.put("gold", gold);
        m.put("num", gold);
        m.put("icon", mediaUrl + "coin.png");
        m.put("duration", gold >= 7777 ? 5 : 0);
        return m;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, String cursor) {
        int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(all.size(), from + 20);
        Map<String, Object> data = new HashMap<>();
        data.put("items", new ArrayList<>(all.subList(Math.min(from, to), to)));
        data.put("has_more", to < all.size());
        data.put("cursor", to < all.size() ? String.valueOf(to) : "");
        return data;
    }

    private static long amount(ApiServer.Call call) {
        return amount(call.param("amount"));
    }

    private static long amount(String value) {
        long n;
        try {
            n = (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiServer.Fail(0, "bad amount");
        }
        if (n <= 0) throw new ApiServer.Fail(0, "bad amount");
        return n;
    }

    private static long seconds(String value) {
        return value.isEmpty() ? 0 : (long) Double.parseDouble(value);
    }

    /** The start (in seconds) of the day yyyy-MM-dd, plus days. */
    private static long day(String value, int days) {
        if (value.isEmpty()) return days == 0 ? 0 : Long.MAX_VALUE;
        return LocalDate.parse(value).plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String today() {
        return LocalDate.now(TASK_ZONE).toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
