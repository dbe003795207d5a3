/*
 * Shows one member's profile header and a grid of the gifts that member received, for the user id
 * passed in the intent as "uid". initView sends two requests back to back without waiting: a
 * user-info request that fills the avatar, nickname and ID text, and a gift request whose callback
 * merges items by icon and shows them five per row. The two replies are handled independently, so
 * they may arrive in any order. An empty gift list shows the no-data view, while an unsuccessful
 * or failed gift reply leaves the screen as laid out.
 */
package com.talriro.app.ui.guild

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.gift.GiftIncomeBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityMemberIncomeDetailBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.guild.adapter.GuildMemberGiftAdapter

class MemberIncomeDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityMemberIncomeDetailBinding
    private var adapter: GuildMemberGiftAdapter? = null
    /**
     * Taken from the intent extra and may be null if the extra is absent; it is passed as it is to
     * both requests.
     */
    private  var uid: String?=null
    override fun initView() {
        binding = ActivityMemberIncomeDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        uid = intent.getStringExtra("uid")
        User.getUserInfo(
                uid,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        // This callback does not check isSuccess, so an unsuccessful reply still
                        // reaches this code with whatever data it parses to.
                        ThreadUtils.runOnUiThread {
                            // The data is read outside the try, so the try only catches
                            // failures while loading the avatar or setting text.
                            val info = response.getDataWithClass(UserInfo::class.java)
                            try {
                                Glide.with(this@MemberIncomeDetailActivity)
                                        .load(info?.avatar)
                                        .placeholder(R.drawable.icon_default_avatar)
                                        .into(binding.avatar)
                                binding.nick.text = info?.nickname
                                binding.userId.text = "ID:"+info?.username
                            } catch (e: Exception) {
                            }
                        }
                    }
                    override fun onFailure(request: Request, exception: Exception) {
                    }
                }
        )

        // The gift callback is built first and handed to getUserGift through let, so this request
        // is sent right after the user-info one, not after its reply.
        object :ApiCallback{
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess){
                    // Parsed off the UI thread; only the list handling below is posted to it.
                    val giftLIstBean=response.getDataWithClass(GiftIncomeBean::class.java)!!
                    ThreadUtils.runOnUiThread {
                        val size=giftLIstBean.items.size
                        if(size>0){
                            // merge gifts with the same icon into one entry, counting the repeats
                            val giftList:ArrayList<GiftIncomeBean.GiftIncomeItem> =ArrayList()
                            // Keeps the first item for each icon and adds to its num the num of
                            // every later repeat. For example, A(num 1), B(num 1), A(num 2),
                            // A(num 3) gives A(num 6), B(num 1). The kept items are the
                            // response's own objects, changed in place.
                            for (i in giftLIstBean.items.indices){
                                // Marks whether the current item matched an icon already kept; the
                                // inner loop stops at the first match, so each icon is kept once.
                                var com=false
                                for(j in giftList){
                                    if(j.icon==giftLIstBean.items[i].icon){
                                        j.num=j.num+giftLIstBean.items[i].num
                                        com=true
                                        break
                                    }
                                }
                                if(!com){
                                    giftList.add(giftLIstBean.items[i])
                                }
                            }
                            // The layout manager and adapter are set only when there is at least
                            // one item, so with an empty list the recycler view gets neither.
                            binding.rvGift.layoutManager=GridLayoutManager(this@MemberIncomeDetailActivity,5)
                            adapter=GuildMemberGiftAdapter(this@MemberIncomeDetailActivity,giftList)
                            binding.rvGift.adapter=adapter
                        }else{
                            binding.nodata.visibility=View.VISIBLE
                        }

                    }
                }
            }

            override fun onFailure(request: Request, exception: Exception) {
            }

        }.let {
            User.getUserGift(
                    uid,
                    60,
                    "",
                    it
            )
        }
    }
}
