/*
 * Plays animated emoji faces in an ImageView and calls back once the animation has had time to
 * run. faceList and faceTitleList match by index, so a picker can pair each drawable with its
 * title. Index 5 is the dice face, which loadFace swaps for one of six dice animations chosen by
 * result. getInstance caches an object in a field of the FaceUtil it is called on.
 */
package com.talriro.app.utils

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.talriro.app.R
import com.talriro.app.netease.NeteaseUtil
import java.util.ArrayList

class FaceUtil {
    @Volatile
    private var instance : FaceUtil ? = null
    fun getInstance(): FaceUtil {
        if (instance == null)
            instance = FaceUtil()
        return instance!!
    }

    private val faceList = arrayListOf(
        R.drawable.face_wabikong,
        R.drawable.face_baibai,
        R.drawable.face_baobao,
        R.drawable.face_bishi,
        R.drawable.face_daxiao,
        R.drawable.face_dice_1,
        R.drawable.face_feiwen,
        R.drawable.face_jusang,
        R.drawable.face_tushetou,
        R.drawable.face_liuhan,
        R.drawable.face_liulei,
        R.drawable.face_semimi,
        R.drawable.face_shengqi,
        R.drawable.face_music)

    val faceTitleList = arrayListOf(
        R.string.wabikong,
        R.string.baibai,
        R.string.baobao,
        R.string.bishi,
        R.string.daxiao,
        R.string.touzi,
        R.string.feiwen,
        R.string.sangxing,
        R.string.tushetou,
        R.string.liuhan,
        R.string.kuqi,
        R.string.semimi,
        R.string.shengqi,
        R.string.music)

    private val diceList = arrayListOf(
        R.drawable.face_dice_1,
        R.drawable.face_dice_2,
        R.drawable.face_dice_3,
        R.drawable.face_dice_4,
        R.drawable.face_dice_5,
        R.drawable.face_dice_6)
    fun getList(): ArrayList<Int> = faceList

    fun loadFace(context: Context, index: Int, imageView: ImageView, result: Int, callback: NeteaseUtil.ObjectCallback<Int>){
        imageView.setImageDrawable(null)
        when(index){
            5 -> {
                // result is the die value 1-6 and maps to diceList index 0-5; any other value
                // throws IndexOutOfBoundsException.
                var animation = ContextCompat.getDrawable(context,diceList[(result-1)])
                imageView.setImageDrawable(animation)
                (animation as AnimationDrawable).start()
                // Handler() binds to the calling thread's Looper, so loadFace must run on a thread
                // that has one. After 3200 ms the callback receives 1.
                Handler().postDelayed({
                    callback.onBack(1)
                    animation = null
                }, 3200)
            }
            else -> {
                var animation = ContextCompat.getDrawable(context,faceList[index])
                imageView.setImageDrawable(animation)
                (animation as AnimationDrawable).start()
                Handler().postDelayed({
                    callback.onBack(1)
                    animation = null
                }, 3200)
            }
        }
    }
}
