/*
 * Lets the user edit a room topic of up to 300 characters and send it with Room.UpdateRoom,
 * together with the url, title and room_id taken from the launching intent. The last saved text is
 * kept in a companion field, so every instance shares it and it refills the editor when the screen
 * is opened again in the same process. A TextWatcher keeps the length counter current, and both
 * network outcomes are handled on the UI thread and close the screen.
 */
package com.talriro.app.ui.croom

import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityRoomTopicBinding
import com.talriro.app.network.request.Room

class RoomTopicActivity : BaseActivity() {

    private lateinit var binding: ActivityRoomTopicBinding

    companion object{
        // Last saved topic, shown again when the screen is reopened
        var cacheText:String = ""
    }

    override fun initView() {
        binding = ActivityRoomTopicBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }
        binding.etTopic.setText(cacheText)
        // Set the counter directly here because the TextWatcher is attached further down, so the
        // setText above does not update it.
        binding.tvTextlength.text = "${binding.etTopic.text.toString().length}/300"
        binding.save.setOnClickListener {
            // The text is cached before the request goes out, so it is kept even if the update
            // fails.
            cacheText= binding.etTopic.text.toString()
            Room.UpdateRoom(
                intent.getStringExtra("url"),
                intent.getStringExtra("title"),
                intent.getStringExtra("room_id"),
                cacheText,
                object : ApiCallback {
                    override fun onFailure(request: Request, exception: Exception) {
                        // The failure path also closes the screen, then shows fail_ formatted with
                        // the exception text.
                        ThreadUtils.runOnUiThread {
                            finish()
                            dissmissProgressDialog()
                            val str = resources.getString(R.string.fail_)
                            val msg = String.format(str, exception.message)
                            ToastUtils.showShort(msg)
                        }
                    }

                    override fun onResponse(response: ApiResponse) {
                        ThreadUtils.runOnUiThread {
                            this@RoomTopicActivity.dissmissProgressDialog()
                            finish()
                        }
                    }

                })

        }
        binding.etTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvTextlength.text = "${s?.length}/300"
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
