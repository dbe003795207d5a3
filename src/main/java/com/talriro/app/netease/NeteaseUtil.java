/*
 * Connects the app to the IM SDK through small callbacks, keeping login data and observers in
 * static fields so that separate instances share them. doLogin saves the account and token before
 * logging in, and reconnect replays that pair. Most observe and register methods add a new SDK
 * observer on each call, while the P2P status observer is kept so it can be replaced and removed,
 * and the online observer is added once and finds the current Activity through a weak reference.
 * Every room send ends in sendRoomMessage, which attaches extras from the stored user, and each
 * query hands its callback a list even when the SDK returns null.
 */
package com.talriro.app.netease;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.talriro.app.bean.croom.customMsg.noti.NotificationAttachment;
import com.talriro.app.bean.im.CustomMsg;
import com.talriro.app.bean.user.BadgeBean;
import com.talriro.app.bean.user.UserInfo;
import com.talriro.app.local.SharePreStore;
import com.talriro.app.ui.login.LoginActivity;
import com.talriro.app.utils.DressUtil;
import com.talriro.app.utils.rxbus.MessageEvent;
import com.talriro.app.utils.rxbus.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the NetEase IM SDK: login, P2P and chat room messages, and the listeners that
 * HomeTabActivity registers once for the whole app. Callers make a new instance for each call, so
 * the state lives in static fields. Every callback comes on the main looper.
 */
public class NeteaseUtil {
    /**
     * A single-result callback used for lists, single messages and, in sendP2PTextMsg, an Integer
     * status.
     */
    public interface ObjectCallback<T> {
        void onBack(T objects);
    }

    /**
     * Pairs a number with an object; msgRevokeListener is the one method here that uses it,
     * passing the peer's uid as pos.
     */
    public interface PosObjCallback<T> {
        void onBack(int pos, T obj);
    }

    /**
     * Result gets a success flag; in doLogin true means the SDK answered with a LoginInfo.
     */
    public interface BoolCallback {
        void Result(boolean b);
    }

    /** Messages one history query returns. */
    private static final int HISTORY_LIMIT = 100;
    /** Members one room member query returns. */
    private static final int MEMBER_LIMIT = 1000;

    /**
     * Set by every doLogin before the login runs, failed attempts included, so reconnect replays
     * the last pair tried rather than the last pair that worked.
     */
    private static String account;
    private static String token;
    /**
     * The one P2P status observer currently registered, kept so unRegisterP2PMsgStatus can pass
     * the same instance with false.
     */
    private static Observer<IMMessage> p2pStatusObserver;
    /**
     * Created and registered only on the first observeOnlineStatus call; later calls only swap
     * onlineActivity.
     */
    private static Observer<StatusCode> onlineObserver;
    /**
     * Weak because the online observer is never unregistered here; get() returns null once the
     * Activity has been collected.
     */
    private static WeakReference<Activity> onlineActivity;

    public void init(Context context) {
        NIMClient.init(context);
    }

    /** Logs in to IM with the uid and netease_token from the app login. */
    public void doLogin(Context context, String account, String token, BoolCallback callback) {
        NeteaseUtil.account = account;
        NeteaseUtil.token = token;
        // The login is asynchronous, and the callback runs when the SDK reports its result.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int code, LoginInfo result, Throwable exception) {
                        // Success is judged only by a non-null result; code and exception are
                        // ignored, so any failure reports false.
                        callback.Result(result != null);
                    }
                });
    }

    /** Logs in again with the last account and token. */
    public void reconnect(BoolCallback callback) {
        // Passes no context, since doLogin does not read it; before the first doLogin both account
        // and token are still null.
        doLogin(null, account, token, callback);
    }

    /** Puts the stored nickname on the IM profile, so P2P peers see it as the sender's nick. */
    public void updateInfo() {
        // Only the Name field is put in the map, so this call sets no other profile field.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, SharePreStore.getUserInfo().getNickname());
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

    /** When IM logs this account out (it logged in elsewhere), the app login goes too. */
    public void observeOnlineStatus(Activity activity) {
        // Updated on every call before the null check, so a kickout reaches the newest Activity
        // even though the observer was registered only once.
        onlineActivity = new WeakReference<>(activity);
        if (onlineObserver == null) {
            onlineObserver = status -> {
                Activity current = onlineActivity.get();
                // Other status codes are ignored, and a KICKOUT after the Activity has been
                // collected does nothing.
                if (status == StatusCode.KICKOUT && current != null) {
                    LoginActivity.Companion.needRelogin(current);
                }
            };
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineObserver, true);
        }
    }

    public void observervMessage(ObjectCallback<List<IMMessage>> callback) {
        // Each call registers a new observer made from a method reference, so calling this twice
        // delivers every batch twice.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(callback::onBack, true);
    }

    /** Chat room status changes go on the bus as event 10. */
    public void registerChatRoomStatus() {
        // The bus event carries the SDK's status data unchanged; each call adds another observer,
        // so repeated calls post each change more than once.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(
                data -> RxBus.getDefault().post(new MessageEvent<>(10, data)), true);
    }

    public void registBoardcast(ObjectCallback<BroadcastMessage> callback) {
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(callback::onBack, true);
    }

    /** One call per incoming chat room message. */
    public void registerRoomMsgListener(ObjectCallback<ChatRoomMessage> callback) {
        // The SDK delivers messages in batches; this unrolls each batch so the callback gets one
        // message per call, in batch order.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messages -> {
            for (ChatRoomMessage message : messages) {
                callback.onBack(message);
            }
        }, true);
    }

    /** The send status of this account's chat room messages. */
    public void sendRoomMsgListener(ObjectCallback<ChatRoomMessage> callback) {
        // Registered with true and never removed here, unlike the P2P status observer.
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(callback::onBack, true);
    }

    /** pos is the uid of the peer who revoked the message. */
    public void msgRevokeListener(PosObjCallback<IMMessage> callback) {
        // The session id of the revoked message is taken as the peer's uid; it must be numeric,
        // otherwise Integer.parseInt throws NumberFormatException inside the observer.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(notification -> {
            IMMessage message = notification.getMessage();
            callback.onBack(Integer.parseInt(message.getSessionId()), message);
        }, true);
    }

    public void SendChatRoomMsg(String text, String roomId) {
        // Text goes through sendRoomMessage, so it carries the same sender extension as custom
        // messages.
        sendRoomMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text));
    }

    public void SendRoomCustomMsg(ChatRoomMessage message) {
        sendRoomMessage(message);
    }

    /** Custom message type 1: the other members reload the room info. */
    public void NotifyQueueChange(String roomId) {
        // CustomMsg is turned into JSON with Gson and wrapped in a NotificationAttachment, so this
        // notice also goes out through sendRoomMessage with the sender extension.
        String json = new Gson().toJson(new CustomMsg(1, ""));
        sendRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, new NotificationAttachment(json)));
    }

    public void quitChatRoom(String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    /** The members online in the room: fixed members, then guests. */
    public void getChatRoomUserList(String roomId, ObjectCallback<ArrayList<ChatRoomMember>> callback) {
        ChatRoomService service = NIMClient.getService(ChatRoomService.class);
        // Offset 0 and MEMBER_LIMIT with no paging: at most the first 1000 fixed members and the
        // first 1000 guests are fetched.
        service.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, MEMBER_LIMIT)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> fixed, Throwable exception) {
                        // The guest query starts only inside this callback, so fixed members
                        // always come first; if the first query fails, the list starts empty and
                        // the guest query still runs.
                        ArrayList<ChatRoomMember> members = new ArrayList<>(orEmpty(fixed));
                        service.fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, MEMBER_LIMIT)
                                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                    @Override
                                    public void onResult(int code, List<ChatRoomMember> guests, Throwable exception) {
                                        members.addAll(orEmpty(guests));
                                        // Called once, after both queries; their result codes are
                                        // ignored, so a failed query just adds no members.
                                        callback.onBack(members);
                                    }
                                });
                    }
                });
    }

    /** The P2P history with account up to anchorTime, oldest first. */
    public void checkP2PHisory(String account, long anchorTime, ObjectCallback<List<IMMessage>> callback) {
        // An empty message stamped with anchorTime marks where the query starts, and QUERY_OLD
        // walks back from it for up to HISTORY_LIMIT messages.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, anchorTime);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A fresh ArrayList, so the callback can change the list without touching
                        // the SDK's; a failure arrives as an empty list.
                        callback.onBack(new ArrayList<>(orEmpty(result)));
                    }
                });
    }

    /** Newest first. */
    public void checkRecentList(ObjectCallback<List<RecentContact>> callback) {
        // A failed query reaches the callback as an empty list, the same as having no contacts.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        callback.onBack(new ArrayList<>(orEmpty(result)));
                    }
                });
    }

    /** One screen at a time: a new observer replaces the last one. */
    public void registerP2PMsgStatus(ObjectCallback<IMMessage> callback) {
        // Unregisters first so that only one status observer is live, since a method reference
        // made for a new call would not match the old observer.
        unRegisterP2PMsgStatus();
        p2pStatusObserver = callback::onBack;
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(p2pStatusObserver, true);
    }

    public void unRegisterP2PMsgStatus() {
        if (p2pStatusObserver != null) {
            // false removes the observer, and it has to be the same instance that was registered.
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(p2pStatusObserver, false);
            // Cleared so a second unregister, or the one inside registerP2PMsgStatus, does
            // nothing.
            p2pStatusObserver = null;
        }
    }

    /** callback gets 1 once the text is sent. */
    public void sendP2PTextMsg(String account, String text, ObjectCallback<Integer> callback) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        Map<String, Object> extension = new HashMap<>();
        // The sender's avatar rides in the remote extension; the nickname reaches peers through
        // the profile set by updateInfo.
        extension.put("avatar", SharePreStore.getUserInfo().getAvatar());
        message.setRemoteExtension(extension);
        // false marks a first send rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The callback runs only on success; onFailed and onException leave it uncalled.
                callback.onBack(1);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    public void sendP2PCustomMsg(IMMessage message) {
        // Sent exactly as given: no extension is added here, unlike sendP2PTextMsg and the room
        // sends.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** Room messages carry the sender's levels, badges, name colour and bubble for the message rows. */
    private static void sendRoomMessage(ChatRoomMessage message) {
        // Read at send time, so a change to the stored profile shows up in the next message.
        UserInfo user = SharePreStore.getUserInfo();
        Map<String, Object> extension = new HashMap<>();
        // Each key is put only when its value exists, so a message may carry none, some or all of
        // them.
        if (user.getLevel() != null && user.getLevel().getWealth() != null) {
            extension.put("wealth", user.getLevel().getWealth().getLev());
        }
        if (user.getLevel() != null && user.getLevel().getCharm() != null) {
            extension.put("charm", user.getLevel().getCharm().getLev());
        }
        List<BadgeBean> badges = orEmpty(user.getBadge_list());
        // At most two badges are sent; with three badges, badge1 and badge2 take the first two
        // effect icons and the third is dropped.
        if (badges.size() > 0) {
            extension.put("badge1", badges.get(0).getEffect_icon());
        }
        if (badges.size() > 1) {
            extension.put("badge2", badges.get(1).getEffect_icon());
        }
        if (user.getFront_color() != null && !user.getFront_color().isEmpty()) {
            extension.put("font_color", user.getFront_color());
        }
        if (user.getDress() != null && user.getDress().getItems() != null) {
            String bubble = new DressUtil().findBubble(user.getDress().getItems());
            // An empty string from findBubble means no bubble, and no bubble key is put.
            if (!bubble.isEmpty()) {
                extension.put("bubble", bubble);
            }
        }
        // Set just before sending, so every room message, text or custom, leaves with this map.
        message.setRemoteExtension(extension);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // Lets the methods here iterate or copy SDK results that may be null; the empty list
        // cannot be added to, which is why getChatRoomUserList copies it into a new ArrayList.
        return list == null ? Collections.emptyList() : list;
    }
}
