/*
 * Shows one guild's header and a paged list of its members, and lets the user leave the guild.
 * initView wires buttons that open other screens with the guild id. Each onResume calls getData,
 * which restarts paging and sends two requests at once: one for the guild info, which fills the
 * header and sets owner or admin controls and the leave flow, and one for the first 20 members.
 * Scrolling to the bottom calls getMore, which adds later pages. Network callbacks switch to the
 * UI thread through ThreadUtils before they touch views or paging state.
 */
package com.talriro.app.ui.guild

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.guild.GuildInfo
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.bean.guild.GuildMemberBean
import com.talriro.app.databinding.ActivityFamilyBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.adapter.GuildMemberAdapter
import com.talriro.app.ui.guild.dialog.ForceQuitGuildDialog
import com.talriro.app.ui.guild.dialog.LeaveGuildDialog
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import java.util.Locale

class GuildActivity : BaseActivity() {
    /**
     * Read from the "guild_id" intent extra in initView; while it is null, getData returns before
     * sending any request.
     */
    private var familyId:String? = null
    /**
     * Last member page loaded so far: getData resets it to 1, and only a successful, non-empty
     * getMore response moves it forward.
     */
    private var page =1
    /**
     * True while a getMore request is in flight; both the response and the failure callback clear
     * it on the UI thread, so a failed page can be asked for again on the next scroll.
     */
    private var loadingMore = false
    /**
     * Built anew each time a first page with items arrives; until then it is null, and getMore's
     * notify call does nothing.
     */
    private var adapter:GuildMemberAdapter? = null
    lateinit var binding: ActivityFamilyBinding
    companion object {
        /**
         * Held in the companion object, so every instance of this activity sees the same list;
         * getData replaces it with the first page and getMore appends to it.
         */
        var memberList: ArrayList<GuildMember> = ArrayList()
    }
    override fun initView() {
        // The binding is set before any listener is created, because the listeners and later
        // callbacks all read it.
        binding = ActivityFamilyBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        familyId = this.intent.getStringExtra("guild_id")
        binding.back.setOnClickListener {
            this.finish()
        }
        binding.memIncome.setOnClickListener {
            val intent = Intent(this,GuildIncomeActivity::class.java)
            intent.putExtra("guild_id",familyId)
            startActivity(intent)
        }
        binding.setAdmin.setOnClickListener {
            val intent = Intent(this,SetAdminActivity::class.java)
            intent.putExtra("guild_id",familyId)
            startActivity(intent)
        }
        // addMem and search both open the member search screen with type 0, while removeMem below
        // uses type 1.
        binding.addMem.setOnClickListener {
            val intent = Intent(this,SearchGuildMemberActivity::class.java)
            intent.putExtra("type",0)
            intent.putExtra("guild_id",familyId)
            startActivity(intent)
        }
        binding.removeMem.setOnClickListener {
            val intent = Intent(this,SearchGuildMemberActivity::class.java)
            intent.putExtra("type",1)
            intent.putExtra("guild_id",familyId)
            startActivity(intent)
        }
        binding.search.setOnClickListener {
            val intent = Intent(this,SearchGuildMemberActivity::class.java)
            intent.putExtra("type",0)
            intent.putExtra("guild_id",familyId)
            startActivity(intent)
        }
    }

    /**
     * Coming back from the edit, income, admin or member screens reloads the header and page 1, so
     * pages appended earlier are dropped.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    private fun getData() {
        // page is reset before the null check, so it goes back to 1 even when no request follows.
        page=1
        if (familyId == null) return
        // The info request and the member request below run independently, and either may finish
        // first.
        Guild.getFamilyInfo(familyId, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // response.data is turned back into JSON and parsed as GuildInfo; a null result
                // leaves onResponse without touching the header.
                val family: GuildInfo = Gson().fromJson(Gson().toJson(response.data), GuildInfo::class.java) ?: return
                ThreadUtils.runOnUiThread {
                    // Any exception from the Glide call is swallowed, so the text fields below are
                    // still filled.
                    try {
                        Glide.with(this@GuildActivity).load(family.avatar)
                            .placeholder(R.drawable.icon_default_avatar).into(binding.familyUrl)
                    }catch (e:Exception){}
                    binding.familyNick.text = family.title
                    // The member count is formatted with Locale.ENGLISH, while the id line below
                    // uses the device's default locale.
                    binding.memberNum.text = String.format(Locale.ENGLISH,resources.getString(R.string.guild_member),family.members)
                    binding.familyId.text = String.format(resources.getString(R.string.guild_id_), family.guild_id)
                    // The owner is found by comparing the owner uid with the logged-in uid; the
                    // owner gets the exit button hidden and the control row, search and edit
                    // shown.
                    if (family.owner.uid.equals(SharePreStore.getLoginResult().uid)){
                        binding.exitFamily.visibility = View.GONE
                        binding.llControl.visibility = View.VISIBLE
                        binding.search.visibility = View.VISIBLE
                        binding.edit.visibility = View.VISIBLE
                        binding.edit.setOnClickListener {
                            GuildEditActivity.start(this@GuildActivity,family.guild_id,family.avatar,family.title)
                        }
                    }
                    // Admin status comes from the stored user's guild_info, which must name this
                    // same guild with role "admin"; admins get control and search, but setAdmin
                    // and removeMem are hidden.
                    if (SharePreStore.getUserInfo().guild_info != null && SharePreStore.getUserInfo().guild_info.guild_id!=null&& SharePreStore.getUserInfo().guild_info.guild_id.equals(family.guild_id)&& SharePreStore.getUserInfo().guild_info.role.equals("admin")){
                        binding.llControl.visibility = View.VISIBLE
                        binding.search.visibility = View.VISIBLE
                        binding.setAdmin.visibility = View.GONE
                        binding.removeMem.visibility = View.GONE
                    }
                    // The leave listener is set for every role; for the owner it stays unreachable
                    // because the button was hidden above.
                    binding.exitFamily.setOnClickListener {
                        LeaveGuildDialog(this@GuildActivity, object : NeteaseUtil.ObjectCallback<Int> {
                            override fun onBack(objects: Int) {
                                // 0 asks for confirmation first; any other choice opens the forced-quit dialog
                                ThreadUtils.runOnUiThread { if (objects == 0){
                                    val title = resources.getString(R.string.exit_guild)
                                    val content = String.format(resources.getString(R.string.exit_guild_context), family.title)
                                    SingleChoseDialog(this@GuildActivity,title,content,object : NeteaseUtil.ObjectCallback<Int>{
                                        override fun onBack(objects: Int) {
                                            // Only choice 1 in the confirmation dialog sends the
                                            // request; any other choice closes it with no call.
                                            if (objects == 1){
                                                // A voluntary leave sends an empty reason; on
                                                // success a toast is shown and the activity closes.
                                                Guild.quitApply(familyId,"",object : ApiCallback{
                                                    override fun onResponse(response: ApiResponse) {
                                                        ThreadUtils.runOnUiThread {
                                                            if (response.isSuccess){
                                                                ToastUtils.showShort(resources.getString(R.string.success))
                                                                this@GuildActivity.finish()
                                                            }else{
                                                                // The server's message is put into the localized
                                                                // failure text.
                                                                val msg = String.format(resources.getString(R.string.fail_),response.msg)
                                                                ToastUtils.showShort(msg)
                                                            }
                                                        }
                                                    }

                                                    override fun onFailure(request: Request, exception: Exception) {
                                                        ThreadUtils.runOnUiThread {
                                                            ToastUtils.showShort(String.format(resources.getString(R.string.fail_), exception.message ?: ""))
                                                        }
                                                    }
                                                })
                                            }
                                        }
                                    }).show()
                                }else{
                                    // The forced-quit dialog returns a String, which quitApply
                                    // gets as its second argument in place of the empty one used
                                    // above.
                                    val dialog = ForceQuitGuildDialog(this@GuildActivity,family.title,object :NeteaseUtil.ObjectCallback<String>{
                                        override fun onBack(objects: String) {
                                            Guild.quitApply(familyId,objects,object : ApiCallback{
                                                override fun onResponse(response: ApiResponse) {
                                                    ThreadUtils.runOnUiThread {
                                                        if (response.isSuccess){
                                                            ToastUtils.showShort(resources.getString(R.string.success))
                                                            this@GuildActivity.finish()
                                                        }else{
                                                            val msg = String.format(resources.getString(R.string.fail_),response.msg)
                                                            ToastUtils.showShort(msg)
                                                        }
                                                    }
                                                }

                                                override fun onFailure(request: Request, exception: Exception) {
                                                    ThreadUtils.runOnUiThread {
                                                        ToastUtils.showShort(String.format(resources.getString(R.string.fail_), exception.message))
                                                    }
                                                }
                                            })
                                        }
                                    })
                                    dialog.show()
                                } }
                            }
                        }).show()
                    }
                }
            }

            // A failed info request is ignored, so the header keeps whatever it showed before.
            override fun onFailure(request: Request, exception: Exception) {
            }

        })

        // The first page is asked for with a page size of 20, the same size getMore uses.
        Guild.getFamilyMember(page,20,familyId, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    // Here parsing happens inside the UI-thread block, so a null result returns
                    // from that block only.
                    val bean: GuildMemberBean = Gson().fromJson(Gson().toJson(response.data), GuildMemberBean::class.java) ?: return@runOnUiThread
                    // When the first page is missing or empty, the old list, adapter and scroll
                    // listener stay in place.
                    if (bean.items != null&& bean.items.size>0) {
                        memberList = bean.items
                        binding.rvMember.layoutManager = LinearLayoutManager(this@GuildActivity)
                        // familyId!! holds here because getData returned early when familyId was
                        // null.
                        adapter = GuildMemberAdapter(this@GuildActivity, memberList,0,familyId!!,1)
                        binding.rvMember.adapter = adapter
                        // The paging listener is attached only when the server reports more pages
                        // after the first.
                        if (bean.isHas_more){
                            binding.rvMember.setOnScrollChangeListener(object:View.OnScrollChangeListener{
                                override fun onScrollChange(
                                    v: View?,
                                    scrollX: Int,
                                    scrollY: Int,
                                    oldScrollX: Int,
                                    oldScrollY: Int
                                ) {
                                    // load the next page once the list can't scroll further down
                                    if (!binding.rvMember.canScrollVertically(1)){
                                        // This can fire on many scroll events in a row; getMore's
                                        // loadingMore check keeps it to one request at a time.
                                        getMore()
                                    }
                                }
                            })
                        }
                    }
                }
            }

            override fun onFailure(request: Request, exception: Exception) {
            }
        })
    }

    fun getMore(){
        // The next page is requested and page advances only once it arrives, so the first call
        // after getData asks for page 2.
        if (loadingMore) return
        // Example: after getData page is 1, so this asks for page 2; once items arrive page
        // becomes 2, and the next call asks for page 3.
        loadingMore = true
        Guild.getFamilyMember(page + 1,20,familyId,object :ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    // The flag is cleared before parsing, so a null or empty response still allows
                    // another try.
                    loadingMore = false
                    val bean: GuildMemberBean = Gson().fromJson(Gson().toJson(response.data), GuildMemberBean::class.java) ?: return@runOnUiThread
                    if (bean.items != null&& bean.items.size>0) {
                        // page advances only when items came back, so an empty page is asked for
                        // again on the next scroll.
                        page++
                        memberList.addAll(bean.items)
                        // The whole list is rebound instead of only the appended range.
                        adapter?.notifyDataSetChanged()
                        if (!bean.isHas_more){
                            // no more pages: swap the paging listener for a no-op
                            binding.rvMember.setOnScrollChangeListener(object :View.OnScrollChangeListener{
                                override fun onScrollChange(
                                    v: View?,
                                    scrollX: Int,
                                    scrollY: Int,
                                    oldScrollX: Int,
                                    oldScrollY: Int
                                ) {
                                }
                            })
                        }
                    }
                }
            }

            // A failure clears the flag and shows no message, and page stays the same, so the next
            // scroll to the bottom asks for the same page again.
            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    loadingMore = false
                }
            }
        })
    }
}
