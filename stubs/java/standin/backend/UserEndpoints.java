// Stand-in for the app backend's start and login endpoints (config, splash, banners, SMS codes,
// OAuth token logins, phone binding, passwords, user info, wallet, client log), on ApiServer, in memory.
package standin.backend;

import com.netease.nimlib.sdk.standin.ImServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

/**
 * Accounts log in by username + password, by phone + SMS code (a new phone makes a new account) or
 * again with the access token they were given; each login issues a new "Bearer" token, drops the
 * old one, and registers the account's IM token with the IM stand-in. A phone verified while
 * logged out (forgot password) lets the same device set that account's password next.
 */
public class UserEndpoints {
    private static class Account {
        String uid, username, password, phone, nickname = "", avatar = "", gender = "", bio = "", paymentPwd;
        long birthday, gold, diamond, agencyGold;
        boolean openGold;
    }

    /** Lines written by the client log endpoint, "uid tag: msg". */
    public final List<String> logs = new ArrayList<>();
    /** The splash and banner entries served, as BannerDetail JSON objects. */
    public final List<Map<String, Object>> splashes = new ArrayList<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** device id -> uid whose phone it verified while logged out. */
    private final Map<String, String> verified = new HashMap<>();
    private final Map<String, Object> config = new LinkedHashMap<>();
    private final Map<String, Long> configTimes = new HashMap<>();
    private final Random random = new Random();
    private long nextUid = 100001;
    /** Parts other endpoint groups add to the user info answer when its flag is 1: flag -> uid -> fields. */
    final Map<String, Function<String, Map<String, Object>>> infoParts = new HashMap<>();
    /** The uid asking, while user info is answered: parts that depend on who asks read it. */
    String viewer;

    public UserEndpoints register(ApiServer server) {
        server.on("dev/config/get", this::config)
                .on("dev/splash/get", call -> items(splashes))
                .on("dev/banner/get", call -> items(banners))
                .on("log/logs/write/client/json", this::log)
                .on("oauth2/sms/get_code", this::smsCode)
                .on("oauth2/oauth/token", this::token)
                .on("oauth2/oauth/bind_phone", this::bindPhone)
                .on("oauth2/oauth/reset_pwd", this::resetPassword)
                .on("ptu-api/user/info", this::info)
                .on("ptu-api/user/update", this::update)
                .on("ptu-api/purse/info", this::wallet);
        return this;
    }

    /** Adds an account that logs in with username + password; returns its uid. */
    public synchronized String addAccount(String username, String password, String nickname) {
        Account a = newAccount();
        a.username = username;
        a.password = password;
        a.nickname = nickname;
        return a.uid;
    }

    /** Sets the account's coins and diamonds. */
    public synchronized void setWallet(String uid, long gold, long diamond) {
        Account a = accounts.get(uid);
        a.gold = gold;
        a.diamond = diamond;
    }

    /** Makes the account a coin seller (open_gold) holding agencyGold coins that it can transfer to users. */
    public synchronized void setSeller(String uid, long agencyGold) {
        Account a = accounts.get(uid);
        a.agencyGold = agencyGold;
        a.openGold = true;
    }

    /**
     * Adds delta (negative to take) to one purse of the account: "gold", "diamond" or "agency_gold";
     * fails, leaving it as it is, where that would go below zero. Returns the new balance.
     */
    synchronized long addToPurse(String uid, String purse, long delta) {
        Account a = accounts.get(uid);
        if (a == null) throw new ApiServer.Fail(0, "user not found");
        long now = (purse.equals("gold") ? a.gold : purse.equals("diamond") ? a.diamond : a.agencyGold) + delta;
        if (now < 0) throw new ApiServer.Fail(0, "not enough " + purse);
        if (purse.equals("gold")) a.gold = now;
        else if (purse.equals("diamond")) a.diamond = now;
        else if (purse.equals("agency_gold")) a.agencyGold = now;
        else throw new ApiServer.Fail(0, "no such purse: " + purse);
        return now;
    }

    /** Fails unless pwd is the account's payment password. */
    synchronized void checkPaymentPwd(String uid, String pwd) {
        Account a = accounts.get(uid);
        if (a.paymentPwd == null) throw new ApiServer.Fail(0, "set a payment password first");
        if (!a.paymentPwd.equals(pwd)) throw new ApiServer.Fail(0, "wrong payment password");
    }

    /** The code last sent to phone (the SMS the user would read). */
    public synchronized String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Sets a client config value (any JSON-able value), sent to clients whose config is older. */
    public synchronized void setConfig(String key, Object value) {
        config.put(key, value);
        configTimes.put(key, System.currentTimeMillis());
    }

    private synchronized Object config(ApiServer.Call call) {
        long since = call.param("last_time").isEmpty() ? 0 : (long) Double.parseDouble(call.param("last_time"));
        Map<String, Object> items = new HashMap<>();
        long last = since;
        for (Map.Entry<String, Object> e : config.entrySet()) {
            long time = configTimes.get(e.getKey());
            if (time > since) items.put(e.getKey(), e.getValue());
            last = Math.max(last, time);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("last_time", last);
        data.put("items", items);
        return data;
    }

    private synchronized Object items(List<Map<String, Object>> list) {
        Map<String, Object> data = new HashMap<>();
        data.put("items", new ArrayList<>(list));
        return data;
    }

    private synchronized Object log(ApiServer.Call call) {
        logs.add(call.param("uid") + " " + call.param("tag") + ": " + call.param("msg"));
        return null;
    }

    private synchronized Object smsCode(ApiServer.Call call) {
        if (call.param("phone").isEmpty()) throw new ApiServer.Fail(0, "no phone number");
        smsCodes.put(call.param("phone"), String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    private synchronized Object token(ApiServer.Call call) {
        Account a;
        switch (call.param("grant_type")) {
            case "password":
                a = byUsername(call.param("username"));
                if (a == null) throw new ApiServer.Fail(0, "account not found");
                if (a.password == null || !a.password.equals(call.param("password"))) {
                    throw new ApiServer.Fail(0, "wrong password");
                }
                break;
            case "sms":
                checkCode(call);
                a = byPhone(call.param("phone"));
                if (a == null) {
                    a = newAccount();
                    a.phone = call.param("phone");
                }
                break;
            case "token":
                a = loggedIn(call);
                if (a == null) throw new ApiServer.Fail(401, "login expired");
                break;
            default:
                throw new ApiServer.Fail(0, "unsupported grant_type");
        }
        tokens.values().remove(a.uid);
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, a.uid);
        String imToken = UUID.randomUUID().toString();
        ImServer.get().registerToken(a.uid, imToken);
        ImServer.get().updateNick(a.uid, a.nickname);
        Map<String, Object> data = new HashMap<>();
        data.put("uid", a.uid);
        data.put("username", a.username);
        data.put("access_token", accessToken);
        data.put("token_type", "Bearer");
        data.put("netease_token", imToken);
        return data;
    }

    private synchronized Object bindPhone(ApiServer.Call call) {
        checkCode(call);
        String phone = call.param("phone");
        Account owner = byPhone(phone);
        Account a = loggedIn(call);
        if (a == null) {
            if (owner == null) throw new ApiServer.Fail(0, "no account has this phone");
            verified.put(call.param("did"), owner.uid);
        } else {
            if (owner != null && owner != a) throw new ApiServer.Fail(0, "phone already bound to another account");
            a.phone = phone;
        }
        return null;
    }

    private synchronized Object resetPassword(ApiServer.Call call) {
        Account a = loggedIn(call);
        if (a == null) {
            String uid = verified.remove(call.param("did"));
            if (uid == null) throw new ApiServer.Fail(0, "verify your phone first");
            a = accounts.get(uid);
        }
        if (call.param("password").isEmpty()) throw new ApiServer.Fail(0, "empty password");
        a.password = call.param("password");
        return null;
    }

    private synchronized Object info(ApiServer.Call call) {
        viewer = uidOf(call);
        Account a = accounts.get(call.param("uid"));
        if (a == null) throw new ApiServer.Fail(0, "user not found");
        Map<String, Object> p = profile(a);
        if (call.param("with_wallet").equals("1")) p.put("gold", a.gold);
        for (Map.Entry<String, Function<String, Map<String, Object>>> part : infoParts.entrySet()) {
            if (call.param(part.getKey()).equals("1")) p.putAll(part.getValue().apply(a.uid));
        }
        return p;
    }

    private synchronized Object wallet(ApiServer.Call call) {
        Account a = loggedIn(call);
        if (a == null) throw new ApiServer.Fail(401, "login expired");
        Map<String, Object> w = new HashMap<>();
        w.put("gold", a.gold);
        w.put("diamond", a.diamond);
        w.put("agency_gold", a.agencyGold);
        w.put("open_gold", a.openGold);
        return w;
    }

    /** The uid of the account the request is logged in as; status 401 if none. */
    synchronized String uidOf(ApiServer.Call call) {
        Account a = loggedIn(call);
        if (a == null) throw new ApiServer.Fail(401, "login expired");
        return a.uid;
    }

    /** Every account's uid, oldest first. */
    synchronized List<String> uids() {
        List<String> uids = new ArrayList<>(accounts.keySet());
        uids.sort(null);
        return uids;
    }

    /** Removes the account: its token and password log in no more. */
    synchronized void delete(String uid) {
        accounts.remove(uid);
        tokens.values().remove(uid);
    }

    /** What others see of an account (a room's owner, a rank entry); null if there is none. */
    synchronized Map<String, Object> card(String uid) {
        Account a = accounts.get(uid);
        if (a == null) return null;
        Map<String, Object> c = new HashMap<>();
        c.put("uid", a.uid);
        c.put("username", a.username);
        c.put("nickname", a.nickname);
        c.put("avatar", a.avatar);
        c.put("gender", a.gender);
        return c;
    }

    /** Empty values leave the field as it is. */
    private synchronized Object update(ApiServer.Call call) {
        Account a = loggedIn(call);
        if (a == null) throw new ApiServer.Fail(401, "login expired");
        if (!call.param("nickname").isEmpty()) a.nickname = call.param("nickname");
        if (!call.param("avatar").isEmpty()) a.avatar = call.param("avatar");
        if (!call.param("bio").isEmpty()) a.bio = call.param("bio");
        if (!call.param("gender").isEmpty()) a.gender = call.param("gender");
        if (!call.param("birthday").isEmpty() && Double.parseDouble(call.param("birthday")) != 0) {
            a.birthday = (long) Double.parseDouble(call.param("birthday"));
        }
        if (!call.param("payment_pwd").isEmpty()) a.paymentPwd = call.param("payment_pwd");
        ImServer.get().updateNick(a.uid, a.nickname);
        return profile(a);
    }

    private Map<String, Object> profile(Account a) {
        Map<String, Object> p = new HashMap<>();
        p.put("uid", a.uid);
        p.put("username", a.username);
        p.put("nickname", a.nickname);
        p.put("avatar", a.avatar);
        p.put("gender", a.gender);
        p.put("bio", a.bio);
        p.put("birthday", a.birthday);
        p.put("phone", a.phone == null ? "" : a.phone);
        p.put("has_pwd", a.password != null);
        p.put("has_payment_pwd", a.paymentPwd != null);
        return p;
    }

    private void checkCode(ApiServer.Call call) {
        String sent = smsCodes.get(call.param("phone"));
        if (sent == null || !sent.equals(call.param("code"))) throw new ApiServer.Fail(0, "wrong verification code");
        smsCodes.remove(call.param("phone"));
    }

    /** The account whose token the Authorization header ("Bearer <token>") carries, or null. */
    private Account loggedIn(ApiServer.Call call) {
        String header = call.header("Authorization");
        String uid = tokens.get(header.substring(header.indexOf(' ') + 1));
        return uid == null ? null : accounts.get(uid);
    }

    private Account newAccount() {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.username = a.uid;
        accounts.put(a.uid, a);
        return a;
    }

    private Account byUsername(String username) {
        for (Account a : accounts.values()) if (a.username.equals(username)) return a;
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) if (phone.equals(a.phone)) return a;
        return null;
    }
}
