// Stand-in for the NetEase IM SDK: the client side (logged-in account, observers, futures); it is this process's connection to ImServer.
package com.netease.nimlib.sdk.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImClient implements ImServer.Connection {
    private static final ImClient INSTANCE = new ImClient();

    public final Observers<List<IMMessage>> receive = new Observers<>();
    public final Observers<IMMessage> msgStatus = new Observers<>();
    public final Observers<RevokeMsgNotification> revoke = new Observers<>();
    public final Observers<BroadcastMessage> broadcast = new Observers<>();
    public final Observers<StatusCode> onlineStatus = new Observers<>();
    public final Observers<List<ChatRoomMessage>> roomReceive = new Observers<>();
    public final Observers<ChatRoomMessage> roomMsgStatus = new Observers<>();
    public final Observers<ChatRoomStatusChangeData> roomStatus = new Observers<>();

    /** Rooms this client is in, with the nick and avatar it entered with. */
    private final Map<String, EnterChatRoomData> rooms = new ConcurrentHashMap<>();
    private volatile String account;

    private ImClient() {
    }

    public static ImClient get() {
        return INSTANCE;
    }

    /** The logged-in account, or null. */
    public String account() {
        return account;
    }

    public void loggedIn(String account) {
        this.account = account;
        onlineStatus.fire(StatusCode.LOGINED);
    }

    public EnterChatRoomData room(String roomId) {
        return roomId == null ? null : rooms.get(roomId);
    }

    public void entered(EnterChatRoomData data) {
        rooms.put(data.getRoomId(), data);
    }

    public void left(String roomId) {
        rooms.remove(roomId);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- pushes from ImServer ----

    @Override
    public void onP2P(IMMessage msg) {
        receive.fire(Collections.singletonList(msg));
    }

    @Override
    public void onRevoke(IMMessage msg) {
        revoke.fire(new RevokeMsgNotification(msg));
    }

    @Override
    public void onBroadcast(BroadcastMessage msg) {
        broadcast.fire(msg);
    }

    @Override
    public void onRoomMessage(ChatRoomMessage msg) {
        roomReceive.fire(Collections.singletonList(msg));
    }

    @Override
    public void onRoomStatus(String roomId, StatusCode status) {
        if (status != StatusCode.LOGINED) {
            rooms.remove(roomId);
        }
        roomStatus.fire(new ChatRoomStatusChangeData(roomId, status));
    }

    @Override
    public void onKickout() {
        account = null;
        rooms.clear();
        onlineStatus.fire(StatusCode.KICKOUT);
    }

    // ---- observers and futures ----

    public static final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        public void register(Observer<T> observer, boolean register) {
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }

        public void fire(T event) {
            post(() -> {
                for (Observer<T> o : list) {
                    o.onEvent(event);
                }
            });
        }
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new Future<>(ResponseCode.RES_SUCCESS, result);
    }

    public static <T> InvocationFuture<T> result(int code) {
        return new Future<>(code, null);
    }

    /** The call has already run; the callback is told on the main looper. */
    private static final class Future<T> implements InvocationFuture<T> {
        private final int code;
        private final T result;

        Future(int code, T result) {
            this.code = code;
            this.result = result;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(() -> {
                if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }
}
