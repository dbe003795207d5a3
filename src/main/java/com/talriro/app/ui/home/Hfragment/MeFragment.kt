/*
 * Shows the signed-in user's header and sends each row tap to its screen, picking the target from
 * the stored login and user info. The header is filled by showUser, which runs on onResume only
 * while isDontFresh is false, and again whenever the bus delivers event code 16. The bus
 * subscription is made in onCreateView and released in onDestroyView.
 */
package com.talriro.app.ui.home.Hfragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talriro.app.R
import com.talriro.app.databinding.FragmentMeBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.dress.DecorateActivity
import com.talriro.app.ui.family.FamilyCenterActivity
import com.talriro.app.ui.guild.GuildActivity
import com.talriro.app.ui.guild.GuildStarActivity
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.paymen.PTUChargeActivity
import com.talriro.app.ui.user.BindCPDetailActivity
import com.talriro.app.ui.user.InviteActivity
import com.talriro.app.ui.user.SettingActivity
import com.talriro.app.ui.user.UnbindCPDetailActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.ui.user.UserLevelActivity
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.utils.DressUtil
import com.talriro.app.utils.SvgaPlayUtil
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.net.URL

/**
 * "Me" tab: the user's own header, and the entries to the wallet, VIP, decorations, family,
 * agency, levels, CP, invites, the weekly gift star and settings.
 */
class MeFragment : Fragment() {
    private lateinit var binding: FragmentMeBinding
    private var subscriptions: Observer? = null

    companion object {
        // once set, onResume no longer refreshes the user header
        @JvmField var isDontFresh = false
        fun setDontFresh(b: Boolean) { isDontFresh = b }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMeBinding.inflate(inflater, container, false)
        binding.rlSelf.setOnClickListener {
            // Visitors get no profile page.
            if (SharePreStore.getLoginResult().uid != "visitor") {
                UserInfoActivity.start(requireContext(), SharePreStore.getLoginResult().uid)
            }
        }
        binding.rlIncome.setOnClickListener { open(PTUChargeActivity::class.java) }
        binding.rlVip.setOnClickListener { open(VIPActivity::class.java) }
        binding.rlShop.setOnClickListener { open(DecorateActivity::class.java) }
        binding.rlFamily.setOnClickListener {
            // An empty id is passed when the user has no family.
            FamilyCenterActivity.start(requireContext(), SharePreStore.getUserInfo().family_info?.id ?: "")
        }
        binding.rlGuild.setOnClickListener {
            // The guild id may be null here; showUser hides this row when the id is null or empty.
            startActivity(Intent(requireContext(), GuildActivity::class.java)
                .putExtra("guild_id", SharePreStore.getUserInfo().guild_info?.guild_id))
        }
        binding.llStar.setOnClickListener { open(GuildStarActivity::class.java) }
        binding.rlMylevel.setOnClickListener { open(UserLevelActivity::class.java) }
        binding.rlCp.setOnClickListener {
            val uid = SharePreStore.getLoginResult().uid
            // A user with a CP partner uid gets the bound detail page; otherwise the unbound page
            // opens for their own uid.
            if (SharePreStore.getUserInfo().cp?.uid != null) {
                BindCPDetailActivity.start(requireContext(), uid)
            } else {
                UnbindCPDetailActivity.start(requireContext(), uid, true, false)
            }
        }
        binding.rlInvite.setOnClickListener { open(InviteActivity::class.java) }
        binding.rlSet.setOnClickListener { open(SettingActivity::class.java) }

        subscriptions = RxBus.getDefault().subscribe(object : ISubcribe<Int> {
            override fun onEvent(messageEvent: MessageEvent<Int>) {
                if (messageEvent.eventCode == 16) { // the stored user was refreshed
                    showUser()
                }
            }
        })
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (!isDontFresh) {
            // The flag is set before showUser, so later resumes skip the refresh, while bus event
            // 16 still updates the header.
            isDontFresh = true
            showUser()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions?.release()
        subscriptions = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // subscriptions is null after onDestroyView, so this call does nothing once the view has
        // been torn down.
        subscriptions?.release()
    }

    private fun open(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }

    private fun showUser() {
        // Returns when the fragment has no context, since a bus event can come in while it is
        // detached.
        val ctx = context ?: return
        val user = SharePreStore.getUserInfo()
        SvgaPlayUtil.loadAvatar(ctx, user.avatar, binding.avatar)
        // No dress items, or no headwear among them, gives "", which clears the headwear view.
        val headwear = user.dress?.items?.let { DressUtil().findHeadwear(it) } ?: ""
        try {
            if (headwear.isNotEmpty()) {
                // URL(headwear) throws on a malformed link, and the catch then leaves the headwear
                // view as it was.
                SvgaPlayUtil.LoadHeadwear(binding.headwear, ctx, URL(headwear), user.nickname)
            } else {
                binding.headwear.clear()
            }
        } catch (e: Exception) {
        }
        binding.nickname.text = user.nickname
        // R.string.id_ is a format string, and it is filled with the username.
        binding.tvId.text = String.format(resources.getString(R.string.id_), user.username)
        binding.bio.text = user.bio
        // The agency entry is only for members of one.
        binding.rlGuild.visibility = if (user.guild_info?.guild_id.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The wallet screens opened from here read the balance that this refresh keeps.
        HomeTabActivity.updateWallect()
    }
}
