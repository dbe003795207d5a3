/*
 * Shows a full-screen picker of room backgrounds in a three-column grid and saves the choice for
 * the room through the Room request helpers. Tapping a preset stores its path in nowBg, and Save
 * sends that path. Tapping the first cell checks media permission and opens the system image
 * picker through the host activity. A File that arrives on RxBus with event code 24 opens
 * RoomCustomBgDialog, and confirming there uploads the file and sets its returned link as the
 * background. The RxBus subscription lives until the dialog's window is detached.
 */
package com.talriro.app.ui.croom.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.R
import com.talriro.app.bean.user.UploadBean
import com.talriro.app.databinding.DialogRoomBgBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.adapter.RoomBgAdapter
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.io.File

/**
 * nowBg starts as the room's current background and is sent unchanged if Save is pressed before
 * another preset is picked.
 */
class RoomBgDialog(
    private val context: Activity,
    val roomId: String,
    var plist: ArrayList<String>,
    var nowBg: String
) :
    Dialog(context, R.style.progress_dialog) {

    private val binding: DialogRoomBgBinding =
        DialogRoomBgBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Holds the last image file received on the bus; uploadPhoto reads it and does nothing while
     * it is null.
     */
    private var preFile: File? = null
    private var subscriptions: Observer? = null

    init {
        setContentView(binding.root)
        initWindow()
        // The root fills the whole window, so a tap anywhere outside the content closes the
        // dialog.
        binding.root.setOnClickListener {
            dismiss()
        }
        // Giving the content panel its own listener makes it clickable, so taps inside it stop
        // there instead of reaching the root and dismissing.
        binding.llChose.setOnClickListener {

        }
        binding.rvBg.layoutManager = GridLayoutManager(context, 3)
        val adapter = RoomBgAdapter(context, plist, nowBg, object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int) {
                // Position 0 is the entry for picking a custom background image
                if (objects == 0) {
                    checkPermission()
                } else {
                    // Any other position indexes plist directly; for example, tapping cell 3
                    // selects plist[3], and the save step then sends that path.
                    nowBg = plist[objects]
                }
            }
        })
        binding.rvBg.adapter = adapter
        binding.save.setOnClickListener {
            Room.setRoomBg(
                roomId, nowBg, BaseRoomActivity.roomVM.roomInfo?.title,
                object : ApiCallback {
                    override fun onFailure(request: Request, e: java.lang.Exception) {
                        // The toast is posted to the UI thread because the callback's thread is
                        // not fixed by this code.
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(
                                String.format(
                                    context.resources.getString(R.string.fail_),
                                    e.message
                                )
                            )
                        }
                    }

                    override fun onResponse(response: ApiResponse) {
                        // On a non-success answer nothing is shown and the dialog stays open.
                        if (response.isSuccess) {
                            ThreadUtils.runOnUiThread {
                                dismiss()
                            }
                        }
                    }
                })
        }
        subscriptions = RxBus.getDefault().subscribe(object : ISubcribe<Any> {
            override fun onEvent(event: MessageEvent<Any>) {
                if (event.data != null) {
                    // Only code 24 with a non-null payload is handled here; every other bus event
                    // is ignored.
                    if (event.eventCode == 24) {
                        try {
                            // If the payload is not a File, the cast throws, the empty catch
                            // swallows it, and no dialog appears.
                            preFile = event.data as File
                            preFile?.let {
                                ThreadUtils.runOnUiThread {
                                    // The callback value 0 means the user confirmed the previewed
                                    // image; any other value leaves the file unused.
                                    RoomCustomBgDialog(context, preFile,
                                        object : NeteaseUtil.ObjectCallback<Int> {
                                            override fun onBack(objects: Int) {
                                                if (objects == 0) {
                                                    uploadPhoto()
                                                }
                                            }
                                        }).show()
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        })

    }

    /** A failed request of uploadPhoto: the loading view goes and the fail_ toast shows. */
    private fun uploadFailed(e: Exception) {
        ThreadUtils.runOnUiThread {
            binding.loadingView.visibility = View.GONE
            ToastUtils.showShort(
                String.format(
                    context.resources.getString(R.string.fail_),
                    e.message
                )
            )
        }
    }

    internal fun uploadPhoto() {
        preFile?.let {
            binding.loadingView.visibility = View.VISIBLE
            // Uploading is the first of two requests; the room is updated only after the server
            // returns a link for the file.
            User.UploadPhoto(preFile, object : ApiCallback {
                override fun onFailure(request: Request, e: java.lang.Exception) {
                    uploadFailed(e)
                }

                override fun onResponse(response: ApiResponse) {
                    ThreadUtils.runOnUiThread {
                        if (response.isSuccess) {
                            // Serializing response.data and parsing it again turns the loosely
                            // typed payload into UploadBean; for example, a map holding a link
                            // entry becomes a bean whose link is then used.
                            val filename =
                                Gson().fromJson(
                                    Gson().toJson(response.data),
                                    UploadBean::class.java
                                ).link
                            Room.setCustomRoomBg(
                                roomId,
                                filename,
                                BaseRoomActivity.roomVM.roomInfo?.title,
                                object : ApiCallback {
                                    override fun onFailure(
                                        request: Request,
                                        e: java.lang.Exception
                                    ) {
                                        uploadFailed(e)
                                    }

                                    override fun onResponse(response: ApiResponse) {
                                        ThreadUtils.runOnUiThread {
                                            // A non-success answer only hides the loading view and
                                            // shows no message.
                                            if (response.isSuccess) {
                                                dismiss()
                                            } else {
                                                binding.loadingView.visibility = View.GONE
                                            }
                                        }
                                    }
                                })
                        } else {
                            // A rejected upload shows the server's msg in the fail_ toast instead
                            // of an exception message.
                            binding.loadingView.visibility = View.GONE
                            ToastUtils.showShort(
                                String.format(
                                    context.resources.getString(R.string.fail_),
                                    response.msg
                                )
                            )
                        }
                    }

                }
            })
        }
    }

    /**
     * From API 33 the check uses READ_MEDIA_IMAGES, below it WRITE_EXTERNAL_STORAGE. When
     * permission is missing, the system answer for request code 1 goes to the activity, not to
     * this dialog, so the picker opens here only if permission was already granted.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                    1
                )// 没有授予权限
            } else {
                openPhoto()
            }
        } else {
            // 检查是否已经获取存储权限
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 没有授予权限
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
            } else {
                openPhoto()
            }
        }

    }

    /**
     * Releasing the subscription when the window detaches stops bus events from reaching a dialog
     * that is no longer shown.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (subscriptions != null) {
            subscriptions!!.release()
        }
    }

    private fun openPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // The result for request code 2 goes to the host activity's onActivityResult. This dialog
        // only learns of the chosen file when a File arrives as event code 24.
        context.startActivityForResult(intent, 2)
    }

    private fun initWindow() {
        val window = this.window
        // Removing the decor padding and setting MATCH_PARENT for both sides lets the root cover
        // the whole screen, which the tap-outside-to-dismiss behavior depends on.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        this.window?.setGravity(Gravity.CENTER)
        // Being cancelable lets the back key close the dialog as well.
        this.setCancelable(true)
    }
}
