/*
 * Fills the family owner card from a user info request for ownerUid, made when the view is
 * constructed. The callback posts all view updates to the UI thread, where it sets avatar,
 * nickname, gender, wealth and charm levels, and optional nameplate and headwear decorations. The
 * avatar click handler is installed there too, so it exists only after a successful response. On
 * failure nothing is changed and the inflated defaults remain.
 */
package com.talriro.app.ui.family.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ViewFamilyOwnerBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.DressUtil
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

class FamilyOwnerView(context: Context,ownerUid:String): RelativeLayout(context) {
    val binding = ViewFamilyOwnerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        User.getUserInfo(ownerUid, 0,10,1,0,0,0,0,0,0,object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                val info = response.getDataWithClass(UserInfo::class.java)!!

                // Views are updated through runOnUiThread because the callback is not assumed to
                // run on the main thread.
                ThreadUtils.runOnUiThread {
                    try {
                        // Glide errors are swallowed so the remaining fields are still filled; the
                        // placeholder covers a missing avatar.
                        Glide.with(context).load(info.avatar).placeholder(R.drawable.icon_default_avatar).into(binding.ownerAvatar)
                    }catch (e:Exception){}
                    binding.ownerNick.text = info.nickname
                    binding.ownerGender.setGender(info.gender)
                    // Both level values must be present; if either is missing, neither badge is
                    // set.
                    if(info.level?.wealth!=null && info.level?.charm!=null){
                        binding.ownerWealth.setData(0,info.level.wealth.lev,25)
                        binding.ownerCharm.setData(1, info.level.charm.lev,25)
                    }

                    // An empty string from DressUtil means no such item, so that decoration is
                    // skipped; each lookup builds a new DressUtil and is done twice.
                    if(info.dress!=null && info.dress.items!=null) {
                        if (DressUtil().findNameplate(info.dress.items).isNotEmpty()) {
                            try {
                                Glide.with(context).load(DressUtil().findNameplate(info.dress.items)).into(binding.ownerNameplate)
                            } catch (e: Exception) { }
                        }

                        if (DressUtil().findHeadwear(info.dress.items).isNotEmpty()) {
                            try {
                                // The headwear value is parsed as a URL, so a malformed string
                                // throws here and is caught, leaving the frame empty.
                                SvgaPlayUtil.LoadSvgaInf(binding.ownerFrame, context, URL(DressUtil().findHeadwear(info.dress.items)))
                            } catch (e: Exception) { }
                        }
                    }

                    // The profile opened uses the uid from the response.
                    binding.ownerAvatar.setOnClickListener {
                        val intent = Intent(context, UserInfoActivity::class.java)
                        intent.putExtra("uid", info.uid)
                        context.startActivity(intent)
                    }


                }
            }

            override fun onFailure(request: Request, e: Exception) {
            }
        })
    }
}
