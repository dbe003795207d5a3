/*
 * Lets the user turn diamonds into coins. The screen shows the current diamond and coin balances
 * from HomeTabActivity.walletInfo and previews the coin amount while the diamond field is edited.
 * Tapping exchange opens EnterPasswordDialog, and the password it returns is passed to verify,
 * which calls User.exchangeGold. The dialog is kept in a field so the request callbacks can close
 * it whatever the outcome. On success the wallet is refreshed and the screen closes; otherwise a
 * toast shows the server message or the exception message.
 */
package com.talriro.app.ui.shipping

import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityExchangeBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.shipping.dialog.EnterPasswordDialog
import java.util.Locale

class ExchangeActivity : BaseActivity() {
    private lateinit var binding: ActivityExchangeBinding
    private var dialog: EnterPasswordDialog? = null
    override fun initView() {
        binding = ActivityExchangeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }
        // Locale.ENGLISH keeps the digits ASCII on any device locale. If walletInfo is null, the
        // format argument is null and the text shows "null" in its place.
        binding.diamondNum.text=String.format(
            Locale.ENGLISH,
            resources.getString(R.string.diamond_balance_),
            HomeTabActivity.walletInfo?.diamond
        )
        binding.coinsNum.text=String.format(
            Locale.ENGLISH,
            resources.getString(R.string.my_coins_),
            HomeTabActivity.walletInfo?.gold
        )

        // An empty field and an amount under 1,000,000 get the same toast. For example, 999999 is
        // rejected and 1000000 opens the password dialog.
        binding.exchange.setOnClickListener {
            if (binding.etDiamond.text.toString().isNotEmpty()){
                // minimum amount of diamonds that can be exchanged
                if (binding.etDiamond.text.toString().toLong()>=1000000){
                    // The password typed in the dialog comes back through onBack and goes straight
                    // to verify.
                    dialog=EnterPasswordDialog(this,1,object:NeteaseUtil.ObjectCallback<String>{
                        override fun onBack(objects: String) {
                            verify(objects)
                        }
                    })
                    dialog!!.show()
                }else{
                    ToastUtils.showShort(resources.getString(R.string.toast_unenough_diamond))
                }
            }else{
                ToastUtils.showShort(resources.getString(R.string.toast_unenough_diamond))
            }
        }

        binding.etDiamond.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // With an input of 1234567 the preview is 123456, because integer division drops the
            // remainder of 7. Clearing the field shows 0.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ThreadUtils.runOnUiThread {
                    if (s.toString().isEmpty()){
                        binding.etCoin.setText("0")
                    }else{
                        // preview: one coin per 10 diamonds
                        binding.etCoin.setText((s.toString().toLong()/10).toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }
    /**
     * The amount is read again from the diamond field when the request is sent, so it is whatever
     * the field holds at password confirmation. A progress dialog covers the request and is
     * dismissed in both callbacks.
     */
    fun verify(pass:String){
        showProgressDialog()
        User.exchangeGold(binding.etDiamond.text.toString().toLong(),pass,object :ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    dialog?.let {
                        dialog!!.dismiss()
                    }
                    if (response.isSuccess){
                       //提示

                        ToastUtils.showShort(resources.getString(R.string.success))
                        // The wallet is refreshed before finish so that balances shown elsewhere
                        // reflect the exchange.
                        HomeTabActivity.updateWallect()

                        finish()
                    }else{
                        if (dialog !=null){
                            dialog!!.dismiss()
                        }

                        ToastUtils.showShort(String.format(resources.getString(R.string.fail_),response.msg))
                    }
                }

            }

            // On a network failure the password dialog and the progress dialog are closed, and the
            // exception message goes into the fail_ toast.
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    if (dialog !=null){
                        dialog!!.dismiss()
                    }
                    dissmissProgressDialog()
                    ToastUtils.showShort(String.format(resources.getString(R.string.fail_),e.message))
                }
            }

        })
    }
}
