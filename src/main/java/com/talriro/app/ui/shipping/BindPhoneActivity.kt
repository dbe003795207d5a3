/*
 * Lets the user pick an area code and enter a phone number, request a verification code, and then
 * bind that number with the code. The area label is preselected from the device country and can
 * later be replaced through an RxBus event. The get-code button disables itself and runs a Timer
 * countdown that re-enables it. User.getCode and User.bindPhone report through ApiCallback, and
 * every handler posts its view changes to the UI thread. A successful bind stores the number in
 * the cached user info and opens SetPasswordActivity, and onDestroy stops the timer and releases
 * the bus subscription.
 */
package com.talriro.app.ui.shipping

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
import com.talriro.app.databinding.ActivityBindPhoneBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import com.talriro.app.ui.login.AreaActivity
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class BindPhoneActivity : BaseActivity() {
    lateinit var binding: ActivityBindPhoneBinding
    /**
     * Holds the countdown started by startCount so that onDestroy can cancel it.
     */
    var timer: Timer? = null
    override fun initView() {
        binding = ActivityBindPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Defaults to 0 when the extra is absent, and the next button sends the bind request only
        // when this is nonzero.
        type = intent.getIntExtra("type", 0)

        // Preselect the area code that matches the device's country
        if (PtuApplication.deviceManager?.countryCode != null) {
            // There is no break, so if several entries share the short name, the last match sets
            // the label.
            for (country in AreaActivity.getAllCountryPhoneCode(this)) {
                if (country.getShortName() == PtuApplication.deviceManager?.countryCode?.uppercase(Locale.ROOT)) {
                    binding.tvArea.setText(country.getTel())
                }
            }
        }

        binding.back.setOnClickListener {
            finish()
        }

        binding.llArea.setOnClickListener {
            startActivity(Intent(this, AreaActivity::class.java))
        }

        binding.getCode.setOnClickListener {
            // Numbers shorter than nine characters are rejected before the button is disabled, so
            // a rejected tap does not start the countdown.
            if (binding.etPhone.text.toString().length < 9) {
                ToastUtils.showShort(resources.getString(R.string.toast_no_phone))
                return@setOnClickListener
            }
            // Disabling the button and starting the countdown before the request allows only one
            // code request per 120-second window, even when the request fails.
            if (!binding.getCode.isEnabled) {
                return@setOnClickListener
            } else {
                binding.getCode.isEnabled = false
                startCount()
            }
            // Sends the combined area-and-phone string, the area text alone and the bare phone
            // digits.
            User.getCode(
                "${binding.tvArea.text}" + binding.etPhone.text, "${binding.tvArea.text}",
                binding.etPhone.text.toString(), object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        ThreadUtils.runOnUiThread {
                            if (response.isSuccess) {
                                binding.sendCodeStatus.visibility = View.VISIBLE
                                binding.sendCodeStatus.text = resources.getString(R.string.send_code_success)
                                binding.sendCodeStatus.setTextColor(resources.getColor(R.color.green))

                                ToastUtils.showShort(resources.getString(R.string.success))
                            } else {

                                ThreadUtils.runOnUiThread {
                                    ToastUtils.showShort(resources.getString(R.string.fail))
                                    binding.sendCodeStatus.visibility = View.VISIBLE
                                    binding.sendCodeStatus.text = resources.getString(R.string.send_code_fail)
                                    binding.sendCodeStatus.setTextColor(resources.getColor(R.color.red_ff))
                                }


                            }
                        }
                    }

                    override fun onFailure(request: Request, e: Exception) {
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(String.format(resources.getString(R.string.fail_), e.message))
                            binding.sendCodeStatus.visibility = View.VISIBLE
                            binding.sendCodeStatus.text = resources.getString(R.string.send_code_fail)
                            binding.sendCodeStatus.setTextColor(resources.getColor(R.color.red_ff))
                        }
                    }
                }
            )
        }
        binding.next.setOnClickListener {

            if (binding.etPhone.text.toString().length < 1 || binding.etCode.text.toString().length < 1) {
                ToastUtils.showShort(resources.getString(R.string.toast_no_phone_code))
                return@setOnClickListener
            }

            // When the cached user already has a phone, the typed area text followed directly by
            // the digits, with no separator, must match it exactly.
            if (SharePreStore.getUserInfo().phone != null && SharePreStore.getUserInfo().phone.length > 1) {
                if ("${binding.tvArea.text}${binding.etPhone.text}" != SharePreStore.getUserInfo().phone) {
                    ToastUtils.showShort("Error phone number")
                    return@setOnClickListener
                }
            }

            showProgressDialog()
            if (type != 0) {
                User.bindPhone("${binding.tvArea.text}${binding.etPhone.text}", binding.etCode.text.toString(), object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        if (response.isSuccess) {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(resources.getString(R.string.success))
                                // Updating the cached user info lets a later visit compare against
                                // the newly bound number.
                                SharePreStore.getUserInfo().phone = "${binding.tvArea.text}${binding.etPhone.text}"
                                startActivity(
                                    Intent(this@BindPhoneActivity, SetPasswordActivity::class.java).apply {
                                        // Inside apply, intent resolves to this activity's intent,
                                        // so isfinish is forwarded only when this screen was
                                        // opened with it set to true.
                                        if (intent.getBooleanExtra("isfinish", false)) {
                                            putExtra("isfinish", true)
                                        }
                                    },
                                )
                                finish()
                            }
                        }else{
                            ThreadUtils.runOnUiThread {
                                dissmissProgressDialog()
                                ToastUtils.showShort(resources.getString(R.string.fail))
                            }
                        }
                    }

                    override fun onFailure(request: Request, e: Exception) {
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                            ToastUtils.showShort(resources.getString(R.string.fail))
                        }
                    }
                })
            }


        }

        // Only events with code 2 are handled, and their data replaces the area label.
        subscription = RxBus.getDefault().subscribe(
            object : ISubcribe<String> {
                override fun onEvent(event: MessageEvent<String?>) {
                    if (event.getEventCode() == 2) {
                        binding.tvArea.setText(event.data)
                    }
                }
            },
        )
    }

    /**
     * Kept so that onDestroy can release the bus subscription.
     */
    private var subscription: Observer? = null

    private fun startCount() {
        timer = Timer()

        var count = 0

        // Runs immediately and then every 1000 ms. Counts 0 through 119 show 120s down to 1s, and
        // the tick at count 120 restores the label, re-enables the button and cancels the timer,
        // which makes about 120 seconds in all.
        timer?.schedule(object : TimerTask() {
            override fun run() {


                if (count == 120) {
                    ThreadUtils.runOnUiThread {
                        binding.getCode.text = resources.getString(R.string.get_code)
                        binding.getCode.isEnabled = true
                    }

                    timer?.cancel()
                    return
                }

                // count only advances on the timer thread; each posted label uses its own value.
                val current = count
                count++
                ThreadUtils.runOnUiThread {
                    binding.getCode.text = (120 - current).toString() + "s"
                }
            }
        }, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops later ticks from posting label updates to a destroyed screen.
        timer?.cancel()
        if (subscription != null) {
            subscription!!.release()
        }
    }

    private var type = 0
}
