/*
 * Exercises NeteaseUtil against an in-process ImServer. Each test first logs in a fresh account,
 * then checks text sending with history and recent contacts, revoking, chat-room entry with member
 * listing, or a queue update pushed from the server. Callbacks are read only after idle() has run
 * the main looper's pending work.
 */
package com.talriro.app.netease

import android.app.Application
import android.os.Looper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.standin.ImServer
import com.talriro.app.local.SharePreStore
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** NeteaseUtil over the IM stand-in, called the way the screens call it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeteaseUtilTest {
    // The IM server lives as long as the class loader: each test has its own accounts and room.
    private val me = (100000 + counter++).toString()
    private val peer = (200000 + counter++).toString()
    private val room = "room-$me"

    /**
     * Shared by every instance. JUnit makes one instance per test, and each instance takes two
     * values, so the first test gets me 100000 and peer 200001, and the next gets 100002 and
     * 200003.
     */
    companion object {
        private var counter = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun logIn() {
        val app = RuntimeEnvironment.getApplication()
        SharePreStore.init(app)
        // SharePreStore and the SDK are set up before the token is registered. doLogin then
        // presents that same account and token.
        NeteaseUtil().init(app)
        // What the backend does when it issues the netease_token.
        ImServer.get().registerToken(me, "token-$me")
        var loggedIn = false
        // loggedIn stays false unless the callback fires during idle(), so a login that never
        // answers also fails.
        NeteaseUtil().doLogin(app, me, "token-$me", object : NeteaseUtil.BoolCallback {
            override fun Result(b: Boolean) {
                loggedIn = b
            }
        })
        idle()
        assertTrue(loggedIn)
    }

    private fun send(text: String) {
        // The callback's value is ignored; the tests read the outcome from history instead.
        NeteaseUtil().sendP2PTextMsg(peer, text, object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int) {}
        })
        idle()
    }

    private fun history(): List<IMMessage> {
        var list: List<IMMessage> = emptyList()
        NeteaseUtil().checkP2PHisory(peer, System.currentTimeMillis(), object : NeteaseUtil.ObjectCallback<List<IMMessage>> {
            override fun onBack(objects: List<IMMessage>) {
                list = objects
            }
        })
        idle()
        return list
    }

    /** As RoomViewModel.joinRoom enters. */
    private fun enterRoom() {
        val data = EnterChatRoomData(room)
        data.setNick("nick-$me")
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(data, 1)
            .setCallback(object : RequestCallbackWrapper<EnterChatRoomResultData>() {
                override fun onResult(code: Int, result: EnterChatRoomResultData?, exception: Throwable?) {
                    assertEquals(ResponseCode.RES_SUCCESS, code)
                }
            })
        idle()
    }

    @Test
    fun sentTextIsInThePeersHistoryAndRecentContacts() {
        send("hello")

        // single() fails on zero or several messages, so the one send must leave exactly one
        // entry.
        val sent = history().single()
        assertEquals(listOf("hello", me), listOf(sent.content, sent.fromAccount))
        assertEquals(MsgStatusEnum.success, sent.status)
        var contacts: List<RecentContact> = emptyList()
        NeteaseUtil().checkRecentList(object : NeteaseUtil.ObjectCallback<List<RecentContact>> {
            override fun onBack(objects: List<RecentContact>) {
                contacts = objects
            }
        })
        idle()
        val contact = contacts.single()
        assertEquals(peer, contact.contactId)
        assertEquals(MsgStatusEnum.success, contact.msgStatus)
    }

    @Test
    fun revokedMessageIsGoneFromHistory() {
        send("first")
        send("second")

        // As MsgAdapter revokes a voice message.
        NIMClient.getService(MsgService::class.java).revokeMessage(history().first { it.content == "first" })
        idle()

        assertEquals(listOf("second"), history().map { it.content })
    }

    @Test
    fun enteringAChatRoomReportsLoggedInAndTheMember() {
        val statuses = ArrayList<ChatRoomStatusChangeData>()
        // Registered before entering so that the status change is posted on RxBus. Only events
        // with eventCode 10 are kept, and their data is cast.
        NeteaseUtil().registerChatRoomStatus()
        val subscription = RxBus.getDefault().subscribe(object : ISubcribe<Any?> {
            override fun onEvent(event: MessageEvent<Any?>) {
                if (event.eventCode == 10) statuses.add(event.data as ChatRoomStatusChangeData)
            }
        })

        enterRoom()
        // RxBus.getDefault is shared, so releasing here keeps this subscription from collecting
        // events from later tests.
        subscription.release()

        assertTrue(statuses.any { it.roomId == room && it.status == StatusCode.LOGINED })
        var members: List<ChatRoomMember> = emptyList()
        NeteaseUtil().getChatRoomUserList(room, object : NeteaseUtil.ObjectCallback<ArrayList<ChatRoomMember>> {
            override fun onBack(objects: ArrayList<ChatRoomMember>) {
                members = objects
            }
        })
        idle()
        // Exactly one member: this account, with the nick set in enterRoom.
        assertEquals(listOf(me to "nick-$me"), members.map { it.account to it.nick })
    }

    @Test
    fun queueChangeFromTheBackendReachesTheRoom() {
        enterRoom()
        val changes = ArrayList<ChatRoomQueueChangeAttachment>()
        // Registered after entering. Only messages whose attachment is a queue change are
        // collected.
        NeteaseUtil().registerRoomMsgListener(object : NeteaseUtil.ObjectCallback<ChatRoomMessage> {
            override fun onBack(objects: ChatRoomMessage) {
                (objects.attachment as? ChatRoomQueueChangeAttachment)?.let { changes.add(it) }
            }
        })

        ImServer.get().updateQueue(room, "room_pk_update", "{\"pk\":1}")
        idle()

        // Key and content must arrive unchanged, and only once.
        assertEquals(listOf("room_pk_update" to "{\"pk\":1}"), changes.map { it.key to it.content })
    }
}
