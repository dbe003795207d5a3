/*
 * Shows the members of one guild who can be made admins. initView reads the guild id from the
 * launching intent and then calls getData. getData fetches the member list, converts the untyped
 * response into a GuildMemberBean, and keeps only members whose role is "normal". It hands that
 * list and the guild id to the list adapter.
 */
package com.talriro.app.ui.guild

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.bean.guild.GuildMemberBean
import com.talriro.app.databinding.ActivityAddAdminBinding
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.adapter.AddAminAdapter

class AddAdminActivity :BaseActivity(){
    private lateinit var binding : ActivityAddAdminBinding
    private var adapter: AddAminAdapter? = null
    /**
     * Set from the "guild_id" extra in initView before getData runs, so the request and the
     * adapter both see it.
     */
    private var familyId : String? = null

    override fun initView() {
        binding = ActivityAddAdminBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        familyId = intent.getStringExtra("guild_id")
        getData()
    }

    private fun getData() {
        // Network callbacks may arrive off the main thread, so each one posts its UI work through
        // ThreadUtils.runOnUiThread.
        Guild.getFamilyMember(1,200,familyId,object : ApiCallback{
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    Toast.makeText(this@AddAdminActivity, e.message ?: "Failed to load members", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(apiResponse: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    // The data is serialised back to JSON and parsed as GuildMemberBean to get a
                    // typed object; a null result ends the callback and leaves the list unchanged.
                    var bean = Gson().fromJson(Gson().toJson(apiResponse.data), GuildMemberBean::class.java) ?: return@runOnUiThread
                    // only members with the "normal" role can be promoted
                    val normalMembers =java.util.ArrayList<GuildMember>()
                    for (info in bean.items){
                        if(info.role.equals("normal")){
                            normalMembers.add(info)
                        }
                    }
                    // The adapter is attached only when the response has items; an empty response
                    // leaves the RecyclerView without an adapter.
                    if(bean.items.size >0){
                        binding.rvAdmin.layoutManager = LinearLayoutManager(this@AddAdminActivity)
                        adapter = AddAminAdapter(this@AddAdminActivity,normalMembers, familyId!!)
                        binding.rvAdmin.adapter = adapter
                    }

                }
            }
        })
    }
}
