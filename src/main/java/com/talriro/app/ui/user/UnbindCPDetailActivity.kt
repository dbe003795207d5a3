/*
 * Shows a CP detail screen in one of three modes chosen from the launch extras: the viewer's own
 * profile with a search-and-apply button, another user without a CP, or a user with a bound CP.
 * initView reads the extras and either fills the screen from locally stored user info or starts a
 * network load. getCPInfo fills the paired view and then calls getCPUserInfo for the frame
 * animations. If the CP request returns a non-success response, it falls back to getUserInfo and
 * the no-CP layout. Every network callback switches to the UI thread before it touches the
 * binding.
 */
package com.talriro.app.ui.user

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.CPInfo
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityCpdetailBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.user.dialog.CPApplyDialog
import com.talriro.app.ui.user.dialog.FindUserBtnDailog
import com.talriro.app.utils.DateFormatUtil
import com.talriro.app.utils.DressUtil
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

class UnbindCPDetailActivity:BaseActivity() {
    private lateinit var binding: ActivityCpdetailBinding
    private var uid = ""
    private var hasCP = false
    private var isSelf = false

    companion object {
        /**
         * The extra keys must match the ones initView reads. hasCP only changes the flow when
         * isSelf is false.
         */
        fun start(context: Context, uid: String, isSelf: Boolean, hasCP: Boolean) {
            val intent = Intent(context, UnbindCPDetailActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("is_self", isSelf)
            intent.putExtra("has_cp", hasCP)
            context.startActivity(intent)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.translucent).statusBarDarkFont(false)
                .init()
    }

    override fun initView() {
        // binding is lateinit, so it must be assigned here before any click listener or network
        // callback reads it.
        binding = ActivityCpdetailBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        isSelf = intent.getBooleanExtra("is_self",false)
        // A missing uid extra becomes the text "null" here, not a Kotlin null, because toString is
        // called on the nullable result.
        uid = intent.getStringExtra("uid").toString()
        hasCP = intent.getBooleanExtra("has_cp",false)
        // Only the viewer's own screen shows the apply-list entry. Otherwise the visibility set in
        // the layout is kept.
        if(isSelf){
            binding.applyList.visibility = View.VISIBLE
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.what.setOnClickListener {
            startActivity(Intent(this,CPRuleActivity::class.java))
        }
        binding.applyList.setOnClickListener {
            startActivity(Intent(this,CPApplyListActivity::class.java))
        }

        // Self mode ignores hasCP and makes no request. Avatar and nickname come from the stored
        // user info.
        if(isSelf){
            try {
                Glide.with(this).load(SharePreStore.getUserInfo().avatar).placeholder(R.drawable.icon_default_avatar).into(binding.avatar)
            }catch (e:Exception){}
            binding.nickname.text = SharePreStore.getUserInfo().nickname
            binding.content.text = resources.getString(R.string.self_no_cp)
            binding.bottomBtn.text = resources.getString(R.string.search_cp)
            binding.bottomBtn.setOnClickListener {
                // The dialog hands back the chosen user. Its uid, nickname and avatar then open a
                // CPApplyDialog on the UI thread.
                FindUserBtnDailog(this,resources.getString(R.string.apply_for_cp),object : NeteaseUtil.ObjectCallback<UserInfo>{
                    override fun onBack(objects: UserInfo) {
                        ThreadUtils.runOnUiThread {
                            CPApplyDialog(this@UnbindCPDetailActivity,objects.uid,objects.nickname,objects.avatar).show()
                        }
                    }
                }).show()
            }
        }else{
            // hasCP picks the first request: the pair view via getCPInfo, or the single-user view
            // via getUserInfo.
            if(hasCP){
                getCPInfo()
            }else{
                getUserInfo(uid)
            }
        }
    }

    private fun getUserInfo(uid: String) {
        // The progress dialog shown here is dismissed in both callbacks of this request, on
        // success and on failure.
        showProgressDialog()
        User.getUserInfo(uid,0,20,0,0,0,0,0,0,1,object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if(response.isSuccess){
                        val userInfo = response.getDataWithClass(UserInfo::class.java) as UserInfo
                        try {
                            Glide.with(this@UnbindCPDetailActivity).load(userInfo.avatar).placeholder(R.drawable.icon_default_avatar).into(binding.avatar)
                        }catch (e:Exception){}
                        binding.nickname.text = userInfo.nickname
                        binding.content.text = resources.getString(R.string.other_no_cp)
                        // If the profile's gender equals the signed-in user's gender, the apply
                        // button is hidden. Otherwise the button opens CPApplyDialog for this uid.
                        if(userInfo.gender == SharePreStore.getUserInfo().gender){
                            binding.bottomBtn.visibility = View.GONE
                        }else{
                            binding.bottomBtn.text = resources.getString(R.string.apply_for_cp)
                            binding.bottomBtn.setOnClickListener {
                                CPApplyDialog(this@UnbindCPDetailActivity,uid,userInfo.nickname,userInfo.avatar).show()
                            }
                        }
                        // The headwear animation loads into selfFrame only when dress.items is
                        // non-null and findHeadwear returns a non-empty string. That string is
                        // then parsed as a URL.
                        userInfo.dress?.items?.let {
                            if(DressUtil().findHeadwear(userInfo.dress.items).length > 0){
                                SvgaPlayUtil.LoadHeadwear(binding.selfFrame,this@UnbindCPDetailActivity,
                                        URL(DressUtil().findHeadwear(userInfo.dress.items)),userInfo.nickname)
                            }
                        }
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(resources.getString(R.string.fail_,e.message))
                }
            }
        })
    }

    /**
     * No progress dialog is shown for this request. On failure, only a toast appears.
     */
    private fun getCPInfo(){
        User.getCPInfo(uid,object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    if(response.isSuccess){
                        val cpInfo = response.getDataWithClass(CPInfo::class.java) as CPInfo
                        try {
                            Glide.with(this@UnbindCPDetailActivity).load(cpInfo.cp_avatar).circleCrop().into(binding.cpAvatar)
                            Glide.with(this@UnbindCPDetailActivity).load(cpInfo.avatar).into(binding.avatar)
                        }catch (e:Exception){}
                        // A bound pair gets no apply button. The CP nickname view, hidden by
                        // default, is shown with the partner's name.
                        binding.bottomBtn.visibility = View.GONE
                        binding.cpNickname.visibility = View.VISIBLE
                        binding.cpNickname.text = cpInfo.cp_nickname
                        binding.nickname.text = cpInfo.nickname
                        // The same getPastDays result for cp_time fills both placeholders of
                        // binding_no_self. For example, a result of 30 appears in both slots.
                        binding.content.text = String.format(resources.getString(R.string.binding_no_self), DateFormatUtil().getPastDays(cpInfo.cp_time), DateFormatUtil().getPastDays(cpInfo.cp_time))
                        // The second request uses the same uid and only adds frame animations on
                        // top of the data already shown.
                        getCPUserInfo(uid)
                    }else{
                        // A non-success answer falls back to the no-CP layout. That path shows a
                        // progress dialog and may offer the apply button.
                        getUserInfo(uid)
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(resources.getString(R.string.fail_,e.message))
                }
            }
        })
    }

    /**
     * Fills only the two frame views: the profile's headwear goes into selfFrame and the CP frame
     * effect into otherFrame. No text views change.
     */
    private fun getCPUserInfo(uid: String) {
        User.getUserInfo(uid,0,20,0,0,0,0,0,0,1,object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    if(response.isSuccess){
                        val userInfo = response.getDataWithClass(UserInfo::class.java) as UserInfo
                        userInfo.dress?.items?.let {
                            if(DressUtil().findHeadwear(userInfo.dress.items).length > 0){
                                SvgaPlayUtil.LoadHeadwear(binding.selfFrame,this@UnbindCPDetailActivity,
                                        URL(DressUtil().findHeadwear(userInfo.dress.items)), userInfo.nickname)
                            }
                        }
                        // otherFrame is loaded only when cp, frame and effect_icon are all
                        // non-null. The label passed along is the CP's nickname.
                        userInfo.cp?.frame?.effect_icon?.let {
                            SvgaPlayUtil.LoadHeadwear(binding.otherFrame,this@UnbindCPDetailActivity,
                                URL(userInfo.cp.frame.effect_icon), userInfo.cp.nickname)
                        }
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(resources.getString(R.string.fail_,e.message))
                }
            }
        })
    }
}
