// Stand-in for the NetEase IM SDK: the IM server, in memory. The SDK stand-in's services call it for the
// logged-in client; the app server's stand-in calls the "app server side" methods where the real app
// server would call the IM server (tokens, room queue, room notifications, broadcasts, system messages).
package com.netease.nimlib.sdk.standin;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.util.Entry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImServer {
    /** A logged-in client; every call only hands the event over (ImClient posts it to the main looper). */
    public interface Connection {
        void onP2P(IMMessage msg);

        void onRevoke(IMMessage msg);

        void onBroadcast(BroadcastMessage msg);

        void onRoomMessage(ChatRoomMessage msg);

        void onRoomStatus(String roomId, StatusCode status);

        /** The account logged in on another connection. */
        void onKickout();
    }

    private static final ImServer INSTANCE = new ImServer();

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Connection> connections = new HashMap<>();
    private final Map<String, String> nicks = new HashMap<>();
    /** owner -> peer -> the owner's copy of their messages, oldest first. */
    private final Map<String, Map<String, List<Message>>> histories = new HashMap<>();
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** owner -> the accounts the owner has blocked. */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();

    private static final class Member {
        final String account;
        String nick;
        String avatar;
        MemberType type = MemberType.GUEST;
        int level;
        boolean online;
        long enterTime;

        Member(String account) {
            this.account = account;
        }
    }

    private static final class Room {
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, String> queue = new LinkedHashMap<>();
    }

    private ImServer() {
    }

    public static ImServer get() {
        return INSTANCE;
    }

    // ==== app server side ====

    /** The token the app server issued to the account (its netease_token); login needs it. */
    public synchronized void registerToken(String account, String token) {
        tokens.put(account, token);
    }

    /** Sets a key of the room queue; every member in the room gets a ChatRoomQueueChange notification. */
    public synchronized void updateQueue(String roomId, String key, String value) {
        Room room = room(roomId);
        room.queue.put(key, value);
        notifyRoom(roomId, room, null, new ChatRoomQueueChangeAttachment(key, value));
    }

    /** A notification such as ChatRoomInfoUpdated or ChatRoomManagerAdd, about account (may be null). */
    public synchronized void notifyRoom(String roomId, NotificationType type, String account) {
        Room room = room(roomId);
        notifyRoom(roomId, room, account == null ? null : room.members.get(account), about(room, type, account));
    }

    /** Makes the account a fixed member of the room with this type and level (LIMITED keeps it out). */
    public synchronized void setMember(String roomId, String account, MemberType type, int level) {
        Member m = room(roomId).members.computeIfAbsent(account, Member::new);
        m.type = type;
        m.level = level;
    }

    /** Puts the member out of the room: it gets status KICKOUT, the others ChatRoomMemberKicked. */
    public synchronized int kick(String roomId, String account) {
        Room room = rooms.get(roomId);
        Member m = room == null ? null : room.members.get(account);
        if (m == null || !m.online) {
            return ResponseCode.RES_NOT_FOUND;
        }
        ChatRoomNotificationAttachment kicked = about(room, NotificationType.ChatRoomMemberKicked, account);
        leave(room, m);
        Connection c = connections.get(account);
        if (c != null) {
            c.onRoomStatus(roomId, StatusCode.KICKOUT);
        }
        notifyRoom(roomId, room, m, kicked);
        return ResponseCode.RES_SUCCESS;
    }

    /** To every logged-in client. */
    public synchronized void broadcast(String content) {
        BroadcastMessage msg = new BroadcastMessage(content);
        for (Connection c : connections.values()) {
            c.onBroadcast(msg);
        }
    }

    /** A P2P text message from an account (e.g. the official one) to another. */
    public synchronized int sendText(String from, String to, String text) {
        Message m = new Message(to, SessionTypeEnum.P2P, MsgTypeEnum.text, from, System.currentTimeMillis());
        m.setContent(text);
        return sendP2P(from, m);
    }

    /** A P2P custom message whose attachment JSON is json (getAttachStr() returns it). */
    public synchronized int sendCustom(String from, String to, String json) {
        Message m = new Message(to, SessionTypeEnum.P2P, MsgTypeEnum.custom, from, System.currentTimeMillis());
        m.setAttachment(send -> json);
        return sendP2P(from, m);
    }

    public synchronized void setFriend(String a, String b, boolean friend) {
        if (friend) {
            friends.computeIfAbsent(a, k -> new HashSet<>()).add(b);
            friends.computeIfAbsent(b, k -> new HashSet<>()).add(a);
        } else {
            friends.getOrDefault(a, Collections.emptySet()).remove(b);
            friends.getOrDefault(b, Collections.emptySet()).remove(a);
        }
    }

    /** Messages from target to owner fail (inBlackList) while blocked. */
    public synchronized void setBlocked(String owner, String target, boolean block) {
        if (block) {
            blocked.computeIfAbsent(owner, k -> new HashSet<>()).add(target);
        } else {
            blocked.getOrDefault(owner, Collections.emptySet()).remove(target);
        }
    }

    // ==== client side (called by the SDK stand-in's services) ====

    public synchronized int login(String account, String token, Connection conn) {
        if (account == null || token == null || !token.equals(tokens.get(account))) {
            return ResponseCode.RES_WRONG_TOKEN;
        }
        for (Iterator<Map.Entry<String, Connection>> it = connections.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Connection> e = it.next();
            if (e.getValue() == conn && !e.getKey().equals(account)) {
                it.remove();
                leaveRooms(e.getKey());
            }
        }
        Connection old = connections.put(account, conn);
        // Any earlier connection of the account leaves its rooms and is kicked, whatever device it
        // is on. The real service can let an account stay logged in on different kinds of device
        // at once, depending on its multi-device settings.
        if (old != null && old != conn) {
            leaveRooms(account);
            old.onKickout();
        }
        return ResponseCode.RES_SUCCESS;
    }

    /** The account's IM nick: the fromNick of the P2P messages it sends. */
    public synchronized void updateNick(String account, String nick) {
        nicks.put(account, nick);
    }

    public synchronized boolean isFriend(String account, String other) {
        return friends.getOrDefault(account, Collections.emptySet()).contains(other);
    }

    /** Stores the message for both sides and delivers the peer's copy; sets the sender's status. */
    public synchronized int sendP2P(String from, Message msg) {
        String to = msg.getSessionId();
        msg.setFromAccount(from);
        msg.setFromNick(nicks.get(from));
        if (msg.getAttachment() instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) msg.getAttachment();
            if (file.getUrl() == null && file.getPath() != null) {
                // No upload happens here: a file attachment that has a local path but no URL gets
                // a file: URI of the sender's path. The real service uploads the file and hands
                // back a remote URL, so here a receiver can open it only on the same file system.
                file.setUrl(new File(file.getPath()).toURI().toString());
            }
        }
        boolean isBlocked = blocked.getOrDefault(to, Collections.emptySet()).contains(from);
        msg.setInBlackList(isBlocked);
        msg.setStatus(isBlocked ? MsgStatusEnum.fail : MsgStatusEnum.success);
        store(from, to, msg);
        if (isBlocked) {
            return ResponseCode.RES_BLOCKED;
        }
        Message copy = msg.copy(from);
        store(to, from, copy);
        unread.computeIfAbsent(to, k -> new HashMap<>()).merge(from, 1, Integer::sum);
        Connection c = connections.get(to);
        if (c != null) {
            c.onP2P(copy);
        }
        return ResponseCode.RES_SUCCESS;
    }

    /** Removes an own message from both sides; the peer is told. */
    public synchronized int revoke(String account, IMMessage msg) {
        String peer = msg.getSessionId();
        Message mine = find(account, peer, msg.getUuid());
        if (mine == null || !account.equals(mine.getFromAccount())) {
            return ResponseCode.RES_NOT_FOUND;
        }
        thread(account, peer).remove(mine);
        Message theirs = find(peer, account, msg.getUuid());
        if (theirs != null) {
            thread(peer, account).remove(theirs);
            Connection c = connections.get(peer);
            if (c != null) {
                c.onRevoke(theirs);
            }
        }
        return ResponseCode.RES_SUCCESS;
    }

    public synchronized void update(String account, IMMessage msg) {
        List<Message> list = thread(account, msg.getSessionId());
        Message stored = find(account, msg.getSessionId(), msg.getUuid());
        if (stored != null) {
            list.set(list.indexOf(stored), (Message) msg);
        }
    }

    public synchronized void delete(String account, IMMessage msg) {
        Message stored = find(account, msg.getSessionId(), msg.getUuid());
        if (stored != null) {
            thread(account, msg.getSessionId()).remove(stored);
        }
    }

    /** The last limit messages of the anchor's session up to its time (the anchor itself left out). */
    public synchronized ArrayList<IMMessage> history(String account, IMMessage anchor, int limit, boolean asc) {
        ArrayList<IMMessage> result = new ArrayList<>();
        for (Message m : thread(account, anchor.getSessionId())) {
            if (m.getTime() <= anchor.getTime() && !m.getUuid().equals(anchor.getUuid())) {
                result.add(m);
            }
        }
        ArrayList<IMMessage> page = new ArrayList<>(result.subList(Math.max(0, result.size() - limit), result.size()));
        if (!asc) {
            Collections.reverse(page);
        }
        return page;
    }

    public synchronized ArrayList<RecentContact> recentContacts(String account) {
        ArrayList<RecentContact> result = new ArrayList<>();
        Map<String, Integer> counts = unread.getOrDefault(account, Collections.emptyMap());
        for (Map.Entry<String, List<Message>> e : histories.getOrDefault(account, Collections.emptyMap()).entrySet()) {
            List<Message> list = e.getValue();
            if (!list.isEmpty()) {
                result.add(new RecentContact(e.getKey(), list.get(list.size() - 1), counts.getOrDefault(e.getKey(), 0)));
            }
        }
        result.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
        return result;
    }

    public synchronized int unreadCount(String account) {
        int total = 0;
        for (int n : unread.getOrDefault(account, Collections.emptyMap()).values()) {
            total += n;
        }
        return total;
    }

    /** peer null: every session. */
    public synchronized void clearUnread(String account, String peer) {
        Map<String, Integer> counts = unread.get(account);
        if (counts != null) {
            if (peer == null) {
                counts.clear();
            } else {
                counts.remove(peer);
            }
        }
    }

    /** The client gets status LOGINED, every member in the room ChatRoomMemberIn. */
    public synchronized int enterRoom(String account, EnterChatRoomData data) {
        Room room = room(data.getRoomId());
        Member m = room.members.get(account);
        if (m != null && m.type == MemberType.LIMITED) {
            return ResponseCode.RES_ROOM_BLACK_LIST;
        }
        if (m == null) {
            m = new Member(account);
            room.members.put(account, m);
        }
        m.nick = data.getNick();
        m.avatar = data.getAvatar();
        m.online = true;
        m.enterTime = System.currentTimeMillis();
        Connection c = connections.get(account);
        if (c != null) {
            c.onRoomStatus(data.getRoomId(), StatusCode.LOGINED);
        }
        notifyRoom(data.getRoomId(), room, m, about(room, NotificationType.ChatRoomMemberIn, account));
        return ResponseCode.RES_SUCCESS;
    }

    public synchronized void exitRoom(String account, String roomId) {
        Room room = rooms.get(roomId);
        Member m = room == null ? null : room.members.get(account);
        if (m != null && m.online) {
            ChatRoomNotificationAttachment exited = about(room, NotificationType.ChatRoomMemberExit, account);
            leave(room, m);
            notifyRoom(roomId, room, m, exited);
        }
    }

    /** Delivers a copy to the other online members (or only the message's to-accounts); sets the sender's status. */
    public synchronized int sendRoom(String from, Message msg) {
        Room room = rooms.get(msg.getSessionId());
        Member sender = room == null ? null : room.members.get(from);
        if (sender == null || !sender.online) {
            msg.setStatus(MsgStatusEnum.fail);
            return ResponseCode.RES_NOT_IN_ROOM;
        }
        msg.setFromAccount(from);
        msg.setFromNick(sender.nick);
        msg.setChatRoomMessageExtension(new ChatRoomMessageExtension(sender.nick, sender.avatar));
        msg.setStatus(MsgStatusEnum.success);
        List<String> to = msg.getToAccounts();
        for (Member m : room.members.values()) {
            Connection c = connections.get(m.account);
            if (m.online && c != null && !m.account.equals(from) && (to == null || to.isEmpty() || to.contains(m.account))) {
                c.onRoomMessage(msg.copy(msg.getSessionId()));
            }
        }
        return ResponseCode.RES_SUCCESS;
    }

    public synchronized ArrayList<Entry<String, String>> queue(String roomId) {
        ArrayList<Entry<String, String>> result = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            for (Map.Entry<String, String> e : room.queue.entrySet()) {
                result.add(new Entry<>(e.getKey(), e.getValue()));
            }
        }
        return result;
    }

    public synchronized ArrayList<ChatRoomMember> members(String roomId, MemberQueryType type, long time, int limit) {
        ArrayList<Member> found = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            for (Member m : room.members.values()) {
                boolean guest = m.type == MemberType.GUEST;
                boolean wanted = type == MemberQueryType.NORMAL ? !guest
                        : type == MemberQueryType.ONLINE_NORMAL ? !guest && m.online
                        : guest && m.online;
                if (wanted && (time <= 0 || m.enterTime < time)) {
                    found.add(m);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.enterTime, a.enterTime));
        ArrayList<ChatRoomMember> result = new ArrayList<>();
        for (Member m : found.subList(0, Math.min(limit, found.size()))) {
            result.add(snapshot(m));
        }
        return result;
    }

    // ==== internals ====

    private Room room(String roomId) {
        return rooms.computeIfAbsent(roomId, k -> new Room());
    }

    private static ChatRoomMember snapshot(Member m) {
        return new ChatRoomMember(m.account, m.nick, m.avatar, m.type, m.level);
    }

    private static void leave(Room room, Member m) {
        m.online = false;
        if (m.type == MemberType.GUEST) {
            room.members.remove(m.account);
        }
    }

    private void leaveRooms(String account) {
        for (Map.Entry<String, Room> e : rooms.entrySet()) {
            exitRoom(account, e.getKey());
        }
    }

    private static ChatRoomNotificationAttachment about(Room room, NotificationType type, String account) {
        if (account == null) {
            return new ChatRoomNotificationAttachment(type, Collections.emptyList(), Collections.emptyList());
        }
        Member m = room.members.get(account);
        String nick = m == null || m.nick == null ? account : m.nick;
        return new ChatRoomNotificationAttachment(type, Collections.singletonList(account), Collections.singletonList(nick));
    }

    /** A notification message from the server, about a member (or none), to every online member. */
    private void notifyRoom(String roomId, Room room, Member about, ChatRoomNotificationAttachment attachment) {
        String account = about == null ? null : about.account;
        Message msg = new Message(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.notification, account, System.currentTimeMillis());
        msg.setAttachment(attachment);
        msg.setStatus(MsgStatusEnum.success);
        if (about != null) {
            msg.setFromNick(about.nick);
            msg.setChatRoomMessageExtension(new ChatRoomMessageExtension(about.nick, about.avatar));
        }
        for (Member m : room.members.values()) {
            Connection c = connections.get(m.account);
            if (m.online && c != null) {
                c.onRoomMessage(msg.copy(roomId));
            }
        }
    }

    private List<Message> thread(String owner, String peer) {
        return histories.computeIfAbsent(owner, k -> new LinkedHashMap<>()).computeIfAbsent(peer, k -> new ArrayList<>());
    }

    private Message find(String owner, String peer, String uuid) {
        for (Message m : thread(owner, peer)) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    /** Keeps each thread in time order; a resent message replaces its earlier copy. */
    private void store(String owner, String peer, Message msg) {
        List<Message> list = thread(owner, peer);
        Message old = find(owner, peer, msg.getUuid());
        if (old != null) {
            list.remove(old);
        }
        int i = list.size();
        while (i > 0 && list.get(i - 1).getTime() > msg.getTime()) {
            i--;
        }
        list.add(i, msg);
    }
}
