/*
 * Runs the phone-number login screen: the user picks a dialling code, requests an SMS code, then
 * submits it to log in. The area text starts from the device country code and is replaced whenever
 * an RxBus event with code 2 arrives. Requesting a code disables the button and starts a
 * 120-second Timer countdown that re-enables it. A successful login saves the result, starts a
 * user-info fetch without waiting for it, then logs into the Netease SDK; only that SDK result
 * decides whether HomeTabActivity opens. The bus subscription and timer are released in onDestroy.
 */
package com.talriro.app.ui.login

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.MainActivity
import com.talriro.app.PtuApplication
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityPhoneLoginBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.wb.WebViewActivity
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class PhoneLoginActivity : BaseActivity() {
    private lateinit var binding: ActivityPhoneLoginBinding
    override fun initView() {
        binding = ActivityPhoneLoginBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            finish()
        }

        binding.btnPolicy.setOnClickListener {
            //隐私政策和服务协议
            WebViewActivity.start(this, "https://static.example/privacy_policy.html", resources.getString(R.string.login_agreement_text))
        }

        binding.btnService.setOnClickListener {
            //隐私政策和服务协议
            WebViewActivity.start(this, "https://static.example/service.html", resources.getString(R.string.login_service_text))
        }

        // Compares the upper-cased device country code with each entry's shortName; with no match
        // tvArea keeps its layout text, and if several match the last one wins.
        if (PtuApplication.deviceManager?.countryCode!=null) {
            for (country in AreaActivity.getAllCountryPhoneCode(this)) {
                if (country.shortName == PtuApplication.deviceManager?.countryCode?.uppercase(Locale.ROOT)) {
                    binding.tvArea.text = country.tel
                }
            }
        }

        // Only events with eventCode 2 are handled, and their data becomes the area text; the
        // handler assumes a non-null event.
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<String> {
            override fun onEvent(event: MessageEvent<String>?) {
                if (event!!.eventCode == 2) {
                    binding.tvArea.text = event.data
                }
            }
        })

        binding.llArea.setOnClickListener {

            startActivity(Intent(this, AreaActivity::class.java))
        }

        binding.getCode.setOnClickListener {
            // The only phone check is length: fewer than 8 characters in the local number counts
            // as no phone.
            if (binding.etPhone.text.toString().length < 8) {
                ToastUtils.showShort(resources.getString(R.string.toast_no_phone))
            } else {
                // The button is disabled before the request and the countdown start, so taps
                // during the countdown return here and send nothing.
                if (!binding.getCode.isEnabled) {
                    return@setOnClickListener
                }
                binding.getCode.isEnabled = false
                countTime()
                // The full number is the area text followed by the local number, e.g. area "86"
                // and phone "12345678" give "8612345678"; area and local number are also sent on
                // their own.
                var phone = binding.tvArea.text.toString() + binding.etPhone.text.toString()
                var countryCode = binding.tvArea.text.toString()

                User.getCode(phone, countryCode,binding.etPhone.text.toString(), object : ApiCallback {
                    // Callbacks are handled via runOnUiThread because views may only be touched on
                    // the main thread; on failure the countdown keeps running, so the button stays
                    // disabled until it ends.
                    override fun onFailure(request: Request, exception: Exception) {
                        ThreadUtils.runOnUiThread{
                            ToastUtils.showShort(String.format(resources.getString(R.string.fail_), exception.message))
                            binding.sendCodeStatus.visibility =View.VISIBLE
                            binding.sendCodeStatus.text = resources.getString(R.string.send_code_fail)
                            binding.sendCodeStatus.setTextColor(resources.getColor(R.color.red_ff))
                        }
                    }

                    // A non-success response changes nothing on screen.
                    override fun onResponse(response: ApiResponse) {
                        ThreadUtils.runOnUiThread {
                            if (response.isSuccess) {
                                binding.sendCodeStatus.visibility =View.VISIBLE
                                binding.sendCodeStatus.text = resources.getString(R.string.send_code_success)
                                binding.sendCodeStatus.setTextColor(resources.getColor(R.color.green))
                                ToastUtils.showShort(resources.getString(R.string.success))
                            }
                        }
                    }
                })
            }
        }

        binding.next.setOnClickListener {//登录
            // Login needs at least 8 phone characters and a non-empty code; the agreement checkbox
            // is checked only after both pass.
            if (binding.etPhone.text.toString().length < 8 || binding.etCode.text.toString().length < 1) {
                ToastUtils.showShort(resources.getString(R.string.toast_no_phone_code))
            } else {
                if (!binding.checkboxAgreement.isChecked){
                    ToastUtils.showShort("You must agree to our privacy policy")
                    return@setOnClickListener
                }
                // The dialog stays up until the request fails, the server rejects it, or the
                // Netease login reports back.
                showProgressDialog()
                var phone = binding.tvArea.text.toString() + binding.etPhone.text.toString()
                var code = binding.etCode.text.toString()
                var area = binding.tvArea.text.toString()
                User.PhoneLogin(phone, code, "", area,binding.etPhone.text.toString(), object : ApiCallback {
                    override fun onFailure(request: Request, exception: Exception) {
                        ThreadUtils.runOnUiThread{
                            dissmissProgressDialog()
                            ToastUtils.showShort(String.format(resources.getString(R.string.fail_), exception.message))
                        }

                    }

                    override fun onResponse(response: ApiResponse) {
                        ThreadUtils.runOnUiThread{
                            if (response.isSuccess) {
                                // response.data is turned back into a string and parsed with Gson,
                                // and the result is saved before the follow-up calls that use its
                                // uid and token.
                                val result: LoginResult = Gson().fromJson(response.data.toString(),
                                        LoginResult::class.java
                                )
                                SharePreStore.saveLoginResult(result)
                                // This fetch runs alongside the Netease login and navigation does
                                // not wait for it; a failure or non-success response is silently
                                // dropped, so saved user info may arrive after HomeTabActivity
                                // opens.
                                User.getUserInfo(result.uid, 0, 0, 0, 0, 0, 0, 1, 1, 0, object : ApiCallback{
                                    override fun onFailure(request: Request, exception: Exception) {
                                    }

                                    override fun onResponse(response: ApiResponse) {
                                        if (response.isSuccess){
                                            SharePreStore.saveUserInfo(response.getDataWithClass(UserInfo::class.java))
                                        }
                                    }

                                })
                                // Only this callback dismisses the dialog on the success path, and
                                // only a true result leads to the home screen.
                                NeteaseUtil().doLogin(this@PhoneLoginActivity, result.uid, result.netease_token, object : NeteaseUtil.BoolCallback {
                                    override fun Result(success: Boolean) {
                                        ThreadUtils.runOnUiThread{
                                            dissmissProgressDialog()
                                            if (success) {
                                                MainActivity.neteaseLogin = true
                                                // Copies the login result's username onto the user
                                                // info returned by SharePreStore.
                                                SharePreStore.getUserInfo().username=result.username
                                                var intent =  Intent(this@PhoneLoginActivity, HomeTabActivity::class.java)
                                                // CLEAR_TOP with SINGLE_TOP means an existing
                                                // HomeTabActivity in the task has the activities
                                                // above it cleared and receives this intent instead
                                                // of a new instance being made; finish then drops
                                                // this screen.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                startActivity(intent)
                                                finish()
                                            } else {
                                                ToastUtils.showShort("Login Fail")
                                            }
                                        }

                                    }
                                })

                            } else {
                                ThreadUtils.runOnUiThread{
                                    dissmissProgressDialog()
                                    ToastUtils.showShort(String.format(resources.getString(R.string.fail_),  response.msg))
                                }


                            }
                        }

                    }
                })

            }
        }

    }

     /**
      * Holds the most recent countdown Timer so onDestroy can cancel it; each countTime call
      * replaces it.
      */
     var timer: Timer? = null

    /**
     * Ticks immediately and then every 1000 ms; the label is built before count is incremented, so
     * the first tick shows "120s" and the tick with count 119 shows "1s". The tick with count 120,
     * about 120 seconds after the start, restores the label and re-enables the button.
     */
    private fun countTime(){
        timer =  Timer()
        var count = 0
        timer!!.schedule(object : TimerTask(){
            override fun run() {
                if (count== 120){
                    ThreadUtils.runOnUiThread{
                        binding.getCode.text = resources.getString(R.string.get_code)
                        binding.getCode.isEnabled = true
                    }
                    // Cancelling through the field stops this Timer, since the field was set to it
                    // when the countdown began and only a new countdown replaces it.
                    timer!!.cancel()
                }else{
                    val label = "${120-count}s"
                    // count only changes on the timer thread, which also reads it on the next tick.
                    count++
                    ThreadUtils.runOnUiThread{
                        binding.getCode.text = label
                    }
                }
            }

        },0, 1000)
    }

    /**
     * Set in initView and released in onDestroy.
     */
    private var subscription: Observer? = null

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the subscription stops bus events from reaching this activity once it is
        // destroyed, and cancelling the timer stops ticks from updating its views.
        if (subscription!=null)subscription!!.release()
        timer?.cancel()
    }

}
