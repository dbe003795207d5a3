/*
 * Collects a login entry and a code on a login screen, with buttons that open the privacy policy
 * and the terms of service in WebViewActivity. Each button checks its input fields and shows a
 * toast, then stops at the first check that fails.
 */
package com.talriro.app.ui.login

import com.blankj.utilcode.util.ToastUtils
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityEmailLoginBinding
import com.talriro.app.ui.wb.WebViewActivity

class EMailLoginActivity :BaseActivity(){

    private lateinit var binding: ActivityEmailLoginBinding

    override fun initView() {
        binding = ActivityEmailLoginBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        binding.btnPolicy.setOnClickListener {
            val title: String = resources.getString(R.string.login_agreement_text)
            WebViewActivity.start(this, "https://files.example/privacy_policy.html", title)
        }
        binding.btnService.setOnClickListener {
            val title: String =  resources.getString(R.string.login_service_text)
            WebViewActivity.start(this, "https://files.example/service.html", title)
        }
        binding.getCode.setOnClickListener {
            // Asking for a code only requires the entry field to be non-empty.
            if (binding.etPhone.text.toString().length<1){
                ToastUtils.showShort(resources.getString(R.string.toast_no_phone))
                return@setOnClickListener
            }
            if (binding.getCode.isEnabled){

            }
        }

        binding.next.setOnClickListener {
            // Continuing needs at least 8 characters in the entry field and a non-empty code. The
            // agreement checkbox is only checked after that, so short input reports the missing
            // entry or code first.
            if (binding.etPhone.text.toString().length<8||binding.etCode.text.toString().length<1){
                ToastUtils.showShort(resources.getString(R.string.toast_no_phone_code))
                return@setOnClickListener
            }
            if (!binding.checkboxAgreement.isChecked){
                ToastUtils.showShort("You must agree to our privacy policy")
                return@setOnClickListener
            }
            // This point is reached only after every check above has passed.
            showProgressDialog()
        }
    }
}
