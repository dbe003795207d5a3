/*
 * Runs a phone verification screen: the user picks an area prefix, requests a code for a phone
 * number, then binds the phone and moves on to SetLoginPasswordActivity. The prefix starts from
 * the device country code matched against the country list, and any bus event with code 2 replaces
 * it. Requesting a code disables the button and starts a 120-second countdown on a Timer thread.
 * The network and timer callbacks post their view changes to the UI thread. onDestroy cancels the
 * timer and releases the bus subscription.
 */
package com.talriro.app.ui.login

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.PtuApplication
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityPhoneVerifyBinding
import com.talriro.app.network.request.User
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class PhoneVerifyActivity : BaseActivity() {

    private lateinit var binding: ActivityPhoneVerifyBinding
    private var subscription: Observer? = null
    /**
     * Holds the countdown started by the latest code request; onDestroy cancels it.
     */
    var timer: Timer? = null
    /**
     * Read from the "fresh" extra and passed on unchanged to SetLoginPasswordActivity.
     */
    var needFresh = false

    override fun initView() {
        binding = ActivityPhoneVerifyBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // The layout's original status text and colors are saved here, so a later successful
        // request can restore them after a failure has turned the status red.
        val sendCodeStatusText = binding.sendCodeStatus.text
        val sendCodeStatusColors = binding.sendCodeStatus.textColors
        binding.back.setOnClickListener { finish() }
        needFresh = intent.getBooleanExtra("fresh", false)
        // If countryCode is null the layout's default prefix stays. The loop does not break, so if
        // several countries share the short name, the last one's tel wins. The device code is
        // uppercased, so "us" matches "US".
        PtuApplication.deviceManager?.countryCode?.run {
            for (country in AreaActivity.getAllCountryPhoneCode(this@PhoneVerifyActivity)) {
                if (country.shortName == PtuApplication.deviceManager?.countryCode?.uppercase(Locale.ROOT)) {
                    binding.tvArea.text = country.tel
                }
            }
        }
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<String?> {
            override fun onEvent(event: MessageEvent<String?>) {
                // event code 2 carries the area code picked in AreaActivity
                if (event.eventCode == 2) {
                    binding.tvArea.text = event.data
                }
            }
        })
        binding.llArea.setOnClickListener { startActivity(Intent(this, AreaActivity::class.java)) }
        binding.getCode.setOnClickListener {

            // Only the typed digits are counted, not the area prefix, so "1234567" (7 characters)
            // is rejected.
            if (binding.etPhone.text.toString().length < 8) {
                ToastUtils.showShort(resources.getString(R.string.toast_no_phone))
                return@setOnClickListener
            }

            // While the countdown runs the button stays disabled, so this blocks a second request
            // and a second timer.
            if (!binding.getCode.isEnabled)
                return@setOnClickListener

            // The button is disabled and the countdown starts before the request is sent, so even
            // a failed request makes the user wait out the countdown.
            binding.getCode.isEnabled = false
            startCount()
            // The full number is the prefix text followed by the digits, e.g. area "44" and
            // "7700900123" give "447700900123". The prefix is also sent on its own.
            var phone = binding.tvArea.text.toString() + binding.etPhone.text.toString()
            var area = binding.tvArea.text.toString()
            User.getCode(phone, area, binding.etPhone.text.toString(), object : ApiCallback {
                override fun onResponse(resposne: ApiResponse) {
                    ThreadUtils.runOnUiThread(Runnable {
                        if (resposne.isSuccess) {
                            binding.sendCodeStatus.text = sendCodeStatusText
                            binding.sendCodeStatus.setTextColor(sendCodeStatusColors)
                            binding.sendCodeStatus.visibility = View.VISIBLE
                            ToastUtils.showShort(resources.getString(R.string.success))
                        }
                    })
                }

                override fun onFailure(request: Request, exception: java.lang.Exception) {
                    ThreadUtils.runOnUiThread(Runnable {
                        ToastUtils.showShort(
                            String.format(resources.getString(R.string.fail_), exception.message)
                        )
                        binding.sendCodeStatus.visibility = View.VISIBLE
                        binding.sendCodeStatus.text = resources.getString(R.string.send_code_fail)
                        binding.sendCodeStatus.setTextColor(resources.getColor(R.color.red_ff))
                    })
                }

            })
        }
        binding.next.setOnClickListener {
            // Binding needs at least 8 phone characters and a code of at least one character.
            if (binding.etPhone.text.toString().length < 8 || binding.etCode.text.toString().length < 1) {
                ToastUtils.showShort(resources.getString(R.string.toast_no_phone_code))
                return@setOnClickListener
            }

            // On success the dialog is left up because the activity finishes. Both failure paths
            // dismiss it.
            showProgressDialog()
            User.bindPhone(
                binding.tvArea.text.toString() + binding.etPhone.text.toString(),
                binding.etCode.text.toString(),
                object : ApiCallback {
                    override fun onResponse(resposne: ApiResponse) {
                        ThreadUtils.runOnUiThread(Runnable {
                            if (resposne.isSuccess) {
                                startActivity(
                                    Intent(
                                        this@PhoneVerifyActivity,
                                        SetLoginPasswordActivity::class.java
                                    ).apply {
                                        putExtra("fresh", needFresh)
                                    })
                                finish()
                            } else {
                                ThreadUtils.runOnUiThread {
                                    dissmissProgressDialog()
                                    ToastUtils.showShort(String.format(resources.getString(R.string.fail_), resposne.msg))
                                }
                            }
                        })
                    }

                    override fun onFailure(request: Request, exception: java.lang.Exception) {
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                            ToastUtils.showShort(
                                String.format(
                                    resources.getString(R.string.fail_),
                                    exception.message
                                )
                            )
                        }

                    }
                })

        }
    }

    /**
     * Each tick first checks whether count has reached 120. Ticks with count 0 to 119 show "120s"
     * down to "1s", starting at once and then once per second. The tick with count 120, about 120
     * seconds in, restores the label and re-enables the button.
     */
    private fun startCount() {

        timer = Timer()
        var count  = 0
        timer!!.schedule(object: TimerTask() {
            override fun run() {
                if (count == 120) {
                    ThreadUtils.runOnUiThread {
                        binding.getCode.text = resources.getString(R.string.get_code)
                        binding.getCode.isEnabled = true
                    }
                    // Cancelling from inside run() stops later ticks, and the return skips the
                    // label update for this tick.
                    timer!!.cancel()
                    return
                }
                // The label is built before the increment, so the first tick shows "120s" rather
                // than "119s".
                val label = (120 - count).toString() + "s"
                count++
                ThreadUtils.runOnUiThread {
                    binding.getCode.text = label
                }
            }
        }, 0L, 1000L)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this cancel, ticks would keep posting label changes to the views of a destroyed
        // activity until the count ran out.
        timer?.cancel()
        if (subscription != null) {
            subscription!!.release()
        }

    }

}
