/*
 * Lets the user look up guild members in one of two modes chosen by the "type" extra. With type 1
 * it loads the guild's member list once and then filters that list locally as the user types. With
 * any other type it sends each non-empty query to User.searchUser and shows the results. filtList
 * holds the loaded members and is the source for every local filter pass, so typing before the
 * load finishes changes nothing. Both paths build a GuildMemberAdapter in the same shape, passing
 * through guildId and type.
 */
package com.talriro.app.ui.guild

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.bean.guild.GuildMemberBean
import com.talriro.app.databinding.ActivitySearchAdminBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.Guild
import com.talriro.app.network.request.User
import com.talriro.app.ui.guild.adapter.GuildMemberAdapter

class SearchGuildMemberActivity : BaseActivity() {

    lateinit var binding: ActivitySearchAdminBinding
    var adapter: GuildMemberAdapter? = null
    var type = 0
    var guildId: String? = null
    /**
     * Filled only by getData and never cleared; it stays empty in any mode other than type 1.
     */
    private val filtList = ArrayList<GuildMember>()

    override fun initView() {
        binding = ActivitySearchAdminBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }
        // Any value other than 1, including the default 0 when the extra is missing, selects the
        // remote-search mode.
        type = intent.getIntExtra("type", 0)
        guildId = intent.getStringExtra("guild_id")

        binding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field does nothing, so the list keeps showing the last filtered or
                // searched rows instead of going back to the full list.
                if (s.toString().isNotEmpty()){
                    if (type==1){
                        // Filter the locally loaded guild members by username
                        if (filtList.size>0){
                            val filt = ArrayList<GuildMember>()
                            for (member in filtList){
                                // The match is a case-sensitive substring test: typing "an" keeps
                                // "Dana" but not "ANNA".
                                if (member.username.contains(s.toString())){
                                    filt.add(member)
                                }
                            }
                            // setData gets an empty list when nothing matches, which empties the
                            // shown rows; the adapter stays null until getData has loaded at least
                            // one member.
                            if (adapter!=null){
                                adapter!!.setData(filt)
                            }
                        }
                    }else{
                        // A request goes out on every text change, and each response is applied in
                        // whatever order it arrives.
                        User.searchUser("user",binding.etSearch.text.toString(),object :
                            ApiCallback {
                            override fun onResponse(response: ApiResponse) {
                                ThreadUtils.runOnUiThread{
                                    if (response.isSuccess){
                                        val beanType = object : TypeToken<BaseListBean<GuildMember>>(){}.type
                                        val bean = response.getDataWithType<BaseListBean<GuildMember>>(beanType)!!
                                        // An empty result leaves the previous adapter and its rows
                                        // in place, while a non-empty one replaces both the
                                        // adapter and the layout manager.
                                        if (bean.items.size>0){
                                            binding.rvUser.layoutManager = LinearLayoutManager(this@SearchGuildMemberActivity)
                                            // guildId!! throws if the activity was started without
                                            // a "guild_id" extra.
                                            adapter = GuildMemberAdapter(this@SearchGuildMemberActivity,bean.items,1,guildId!!,type)
                                            binding.rvUser.adapter = adapter
                                        }
                                    }
                                }
                            }

                            override fun onFailure(request: Request, exception: Exception) {

                            }

                        })
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }


        })

        // Only the local-filter mode needs the member list loaded in advance.
        if (type==1){
            getData()
        }

    }

    private fun getData(){
        Guild.getFamilyMember(1,200,guildId,object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread{
                   // After a failed response, or a call to the empty onFailure, filtList stays
                   // empty, so local filtering never shows anything.
                   if (!response.isSuccess) return@runOnUiThread
                   // Round-trips response.data through JSON to turn it into a GuildMemberBean.
                   val bean =  Gson().fromJson(Gson().toJson(response.data),GuildMemberBean::class.java) ?: return@runOnUiThread

                    // Normal members are always listed; other non-chairman roles only for the guild owner
                    for (i in 0 until bean.items.size ){
                        if (bean.items[i].role=="normal"){
                            filtList.add(bean.items[i])
                        }else{
                            // Compares the stored user's guild owner uid with the logged-in uid,
                            // so for a non-owner every role except "normal" is dropped.
                            if (SharePreStore.getUserInfo().guild_info.owner.uid==SharePreStore.getLoginResult().uid){
                                if (bean.items[i].role!="chairman"){
                                    filtList.add(bean.items[i])
                                }
                            }
                        }

                    }
                   if (filtList.size>0){
                        binding.rvUser.layoutManager = LinearLayoutManager(this@SearchGuildMemberActivity)
                       adapter = GuildMemberAdapter(this@SearchGuildMemberActivity,filtList,1, guildId!!,type)
                       binding.rvUser.adapter = adapter
                    }
                }
            }

            override fun onFailure(request: Request, exception: Exception) {

            }

        })
    }

}
