package com.talriro.app.ui.croom

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.standin.ImServer
import com.netease.nimlib.sdk.standin.Message
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.RoomScreen.enter
import com.talriro.app.ui.croom.RoomScreen.row
import com.talriro.app.ui.croom.RoomScreen.settings
import com.talriro.app.ui.croom.RoomScreen.tap
import com.talriro.app.utils.AgoraUtil
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** The room's extras: @mentions and replies, music, cover and seat count, the big-gift strip and lucky-bag boards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class RoomExtrasTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /** The device's media store: the rows inserted, each query answering the columns asked for. */
    class MediaStoreProvider : ContentProvider() {
        private val rows = ArrayList<ContentValues>()

        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows.add(values!!)
            return Uri.withAppendedPath(uri, rows.size.toString())
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val cursor = MatrixCursor(projection)
            for (row in rows) cursor.addRow(projection!!.map { row.get(it) })
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The room a test entered stays open (minimised) otherwise; the app leaves it before another. */
    @After
    fun leave() = BaseRoomActivity.checkShouldEnterViewRoom(null)

    @Test
    fun replyToAChatMessage() {
        val layla = AppHost.login("layla", "secret")
        val room = enter("omar", "Omar's room")
        val roomId = BaseRoomActivity.roomVM.roomInfo!!.room_id!!
        ImServer.get().enterRoom(layla, EnterChatRoomData(roomId).apply { setNick("Layla") })
        ImServer.get().sendRoom(layla, ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "Hi all") as Message)
        AppHost.settle(room)
        row(room.binding.rvMsg, "Hi all").findViewById<View>(R.id.room_msg_content).performLongClick()
        AppHost.settle(room)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Reply")
        AppHost.settle(room)
        // The input is aimed at Layla; what is sent shows as an @ message quoting her line.
        assertEquals("@Layla ", room.binding.etMessage.text.toString())
        room.binding.etMessage.append("welcome")
        room.binding.btnSendMsg.performClick()
        AppHost.settle(room)
        val texts = AppHost.texts(room)
        assertTrue(texts.toString(), texts.contains("@Layla welcome") && texts.contains("Layla:Hi all"))
    }

    @Test
    fun addASongFromThePhoneAndPlayIt() {
        val app = RuntimeEnvironment.getApplication()
        val song = File(app.cacheDir, "desert_rose.mp3").apply { writeBytes(ByteArray(256)) }
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Audio.Media.TITLE, "Desert Rose")
            put(MediaStore.Audio.Media.DURATION, 285000L)
            put(MediaStore.Audio.Media.DATA, song.path)
            put(MediaStore.Audio.Media.IS_MUSIC, 1)
        })
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO)
        val room = enter("sara", "Omar's room")
        room.binding.rvSeat.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.rl_seat_normal).performClick()
        AppHost.settle(room)

        room.binding.llMusic.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.music_add).performClick()
        val add = AppHost.settle(room)
        assertEquals(AddMusicActivity::class.java, add.javaClass)
        tap(add.window.decorView, "Desert Rose")
        add.findViewById<View>(R.id.back).performClick()
        AppHost.settle(room)
        // The song is in the room's list; its play button starts it, and the engine reports it playing.
        row(dialog.findViewById(R.id.rv_music), "Desert Rose").findViewById<View>(R.id.play).performClick()
        AppHost.settle(room)
        assertEquals("Desert Rose", AgoraUtil.nowSong)
        assertTrue(AgoraUtil.musicPlaying)
    }

    @Test
    fun setTheCoverAndSeatsOfMyRoom() {
        val room = enter("sara", "Sara's room")
        val settings = settings(room)
        AppHost.pickImage(settings, settings.findViewById(R.id.iv_room_cover))
        AppHost.settle(settings)
        settings.findViewById<View>(R.id.num).performClick()
        AppHost.settle(settings)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "10")
        AppHost.settle(settings)
        // The room lays out ten seats; the home list shows the uploaded cover.
        assertEquals(10, room.binding.rvSeat.adapter!!.itemCount)
        val cover = row(AppHost.launch().window.decorView, "Sara's room").findViewById<ImageView>(R.id.iv_room_cover)
        assertTrue(cover.drawable.toString(), cover.drawable is BitmapDrawable)
    }

    @Test
    fun bigLuckyGiftWinsShowInTheRoomStripOneAfterAnother() {
        val layla = AppHost.login("layla", "secret")
        val room = enter("omar", "Layla's room")
        // What the backend sends app-wide for a big lucky-gift win (an AppBoardcast), twice.
        // No frames run while the choreographer is paused, so the first broadcast can be seen on the strip.
        ShadowChoreographer.setPaused(true)
        for ((name, num) in listOf("Layla" to 5, "Sara" to 3)) {
            val win = mapOf("action" to "lucky_gift_big", "room_id" to BaseRoomActivity.roomVM.roomInfo!!.room_id, "uid" to layla,
                "nickname" to name, "avatar" to "", "num" to num, "gift_gold" to 200, "gift_icon" to "")
            ImServer.get().broadcast(Gson().toJson(win))
        }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertEquals(View.VISIBLE, room.binding.boardcast.visibility)
        assertTrue(AppHost.texts(room).toString(), AppHost.texts(room).contains("Layla won 1000 coins with a lucky gift!"))
        // Once the first has crossed the strip the second takes its place; after it the strip hides.
        ShadowChoreographer.setPaused(false)
        looper.idleFor(Duration.ofSeconds(13))
        AppHost.settle(room)
        assertEquals(View.GONE, room.binding.boardcast.visibility)
        assertEquals("Sara won 600 coins with a lucky gift!", room.binding.boardcast.findViewById<TextView>(R.id.content).text.toString())

        // A lucky bag that Nadia starts in her own room (opening at once, so nothing of it outlives the
        // test) crosses this one as a board; a tap takes Omar there.
        val nadia = AppHost.users.addAccount("nadia", "secret", "Nadia")
        val bagRoom = AppHost.rooms.addRoom(nadia, "Nadia's room", "eg", "")
        AppHost.rooms.enter(bagRoom, nadia)
        AppHost.users.setWallet(AppHost.login("nadia", "secret"), 1000, 0)
        ShadowChoreographer.setPaused(true)
        AppHost.send { Room.startLuckyBag(bagRoom, "500", "2", 0, it) }
        AppHost.login("omar", "secret")
        looper.idle()
        tap(room.window.decorView, "Nadia")
        // Frames run again (the board crosses and goes), so the room's own tasks go on.
        ShadowChoreographer.setPaused(false)
        looper.idleFor(Duration.ofSeconds(7))
        val next = AppHost.settle(room)
        assertTrue(next is BaseRoomActivity && next !== room)
        assertEquals(bagRoom, BaseRoomActivity.roomVM.roomInfo!!.room_id)
    }
}
