/*
 * Shows every guild member whose role is not "normal", with a count of them, and reloads the whole
 * list each time the screen resumes. getData makes the first request and, while the server reports
 * more results, hands off to getMore. getMore keeps calling itself with the next page number until
 * no more results are reported. Only the final response in that chain updates the count and
 * installs the adapter. adminList and page are shared by both methods across the chain. The add
 * button opens AddAdminActivity, and returning from it triggers onResume and so a fresh reload.
 */
package com.talriro.app.ui.guild

import android.content.Intent
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.bean.guild.GuildMemberBean
import com.talriro.app.databinding.ActivitySetAdminBinding
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.adapter.GuildMemberAdapter
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale

class SetAdminActivity : BaseActivity() {

    /**
     * Collects the non-normal members from all pages of one load; it is cleared at the start of
     * each getData response.
     */
    private val adminList = ArrayList<GuildMember>()
    private lateinit var binding: ActivitySetAdminBinding
    private var adapter: GuildMemberAdapter? = null
    private var familyId: String? = null
    /**
     * Holds the page number last requested; getData resets it to 1 and getMore advances it before
     * each request.
     */
    private var page = 1
    override fun initView() {
        binding = ActivitySetAdminBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        familyId = intent.getStringExtra("guild_id")
        binding.back.setOnClickListener {
            finish()
        }
        binding.addAdmin.setOnClickListener {
            val intent = Intent(this@SetAdminActivity, AddAdminActivity::class.java)
            intent.putExtra("guild_id",familyId)
            startActivity(intent)
        }
    }

    /**
     * onResume also runs on first display, which is why initView never calls getData itself.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    private fun getData(){
        page = 1
        // For a guild spanning three pages, this call passes 1 and getMore then passes 2 and 3.
        // Only the response for 3, which reports no more, shows the result.
        Guild.getFamilyMember(1,200,familyId,object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread{
                    // isSuccess is not checked here; a null result from Gson ends the load without
                    // touching the list.
                    val bean = Gson().fromJson(Gson().toJson(response.data),GuildMemberBean::class.java) ?: return@runOnUiThread
                    // Reload from scratch on every resume
                    adminList.clear()
                    // The role filter is the same in both branches; the branch only decides
                    // whether to keep paging or to show the list now.
                    if (bean.isHas_more){
                        for (i in 0 until  bean.items.size){
                           if (bean.items[i].role!="normal"){
                              adminList.add(bean.items[i])
                           }
                        }
                        getMore()
                    }else{
                        for (i in 0 until  bean.items.size){
                            if (bean.items[i].role!="normal"){
                                adminList.add(bean.items[i])
                            }
                        }
                        // Formats R.string.guild_admin with the admin count as its argument;
                        // Locale.ENGLISH keeps the digits in ASCII form whatever the device
                        // locale.
                        binding.adminNum.text = String.format(
                            Locale.ENGLISH,
                            resources.getString(R.string.guild_admin),
                            adminList.size
                        )
                        // This tests the response's items, not adminList. A single page holding
                        // only normal members still gets an adapter with an empty list, while an
                        // empty page gets none and the old adapter stays.
                        if (bean.items.size>0){
                            binding.rvAdmin.layoutManager = LinearLayoutManager(this@SetAdminActivity)
                            adapter = GuildMemberAdapter(this@SetAdminActivity,adminList,2,familyId!!,0)
                            binding.rvAdmin.adapter = adapter
                        }
                    }
                }
            }

            // Only a toast is shown; the list and count already on screen stay as they were.
            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread{
                    Toast.makeText(this@SetAdminActivity, exception.localizedMessage ?: exception.toString(), Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Called from getData and then from itself, one request at a time, so pages are appended to
     * adminList in order.
     */
    private fun getMore(){
        // The pre-increment makes the first call here request page 2, with 200 items per page to
        // match the first page of 200.
        Guild.getFamilyMember(++page,200,familyId,object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread{
                    val bean = Gson().fromJson(Gson().toJson(response.data),GuildMemberBean::class.java) ?: return@runOnUiThread
                    // Each further response adds its non-normal members and, while more remain,
                    // requests the next page.
                    if (bean.isHas_more){
                            for (i in 0 until  bean.items.size){
                                if (bean.items[i].role != "normal"){
                                    adminList.add(bean.items[i])
                                }
                            }
                         getMore()
                     }else{
                           for (i in 0 until  bean.items.size){
                               if (bean.items[i].role!="normal"){
                                   adminList.add(bean.items[i])
                               }
                            }
                         binding.adminNum.text = String.format(
                             Locale.ENGLISH,
                             resources.getString(R.string.guild_admin),
                             adminList.size
                         )
                        // The adminList check lets admins from earlier pages show even when this
                        // last page comes back empty.
                        if (bean.items.size>0 || adminList.size>0){
                             binding.rvAdmin.layoutManager = LinearLayoutManager(this@SetAdminActivity)
                             adapter = GuildMemberAdapter(this@SetAdminActivity,adminList,2,familyId!!,0)
                             binding.rvAdmin.adapter = adapter
                         }
                    }
                }
            }

            // A failure partway through still shows what was gathered so far, together with the
            // count and the error toast. For example, if the request for page 3 fails, the admins
            // from pages 1 and 2 are shown.
            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread{
                    binding.adminNum.text = String.format(
                        Locale.ENGLISH,
                        resources.getString(R.string.guild_admin),
                        adminList.size
                    )
                    binding.rvAdmin.layoutManager = LinearLayoutManager(this@SetAdminActivity)
                    adapter = GuildMemberAdapter(this@SetAdminActivity,adminList,2,familyId!!,0)
                    binding.rvAdmin.adapter = adapter
                    Toast.makeText(this@SetAdminActivity, exception.localizedMessage ?: exception.toString(), Toast.LENGTH_SHORT).show()
                }
            }

        })
    }
}
