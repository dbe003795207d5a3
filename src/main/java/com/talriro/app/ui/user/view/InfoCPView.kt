/*
 * Shows a CP slot on a profile. The constructor draws the owner's avatar and a zero-day count, and
 * wires clicks to the unbind detail page and the CP ranking. When a partner is present, setData
 * later fills in the partner avatar, the ring animation and the day count, and points the root
 * click at the bound detail page.
 */
package com.talriro.app.ui.user.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talriro.app.R
import com.talriro.app.bean.user.CPInfo
import com.talriro.app.databinding.ViewInfoCpBinding
import com.talriro.app.ui.ranking.CPRankActivity
import com.talriro.app.ui.user.BindCPDetailActivity
import com.talriro.app.ui.user.UnbindCPDetailActivity
import com.talriro.app.utils.GlideUtil
import com.talriro.app.utils.SvgaPlayUtil
import java.net.MalformedURLException
import java.net.URL
import java.security.NoSuchAlgorithmException
import java.util.Locale

class InfoCPView(context: Context, val avatar: String, val uid: String) :
    RelativeLayout(context) {
    private val binding: ViewInfoCpBinding =
        ViewInfoCpBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        GlideUtil.loadAvatar(context, avatar, binding.avatar)
        binding.tvDays.text = String.format(
            Locale.ENGLISH, context.resources.getString(R.string._day), "0"
        )
        binding.root.setOnClickListener {
            UnbindCPDetailActivity.start(context, uid, false, false)
        }
        binding.tvRank.setOnClickListener {
            context.startActivity(Intent(context, CPRankActivity::class.java))
        }
    }

    @Throws(MalformedURLException::class, NoSuchAlgorithmException::class)
    fun setData(data: CPInfo?) {
        // A null bean or a null uid leaves the unbound look from init in place.
        if (data != null && data.uid != null) {
            GlideUtil.loadAvatar(context, data.avatar, binding.cpAvatar)
            if(data.intimacy_icon.length>0){
                SvgaPlayUtil.LoadSvgaInf(binding.iconRing, context,URL(data.intimacy_icon))
            }
            binding.tvDays.text = String.format(
                Locale.ENGLISH,
                context.resources.getString(R.string._day),
                pastDay(data.cp_time)
            )
            // Both detail pages receive this view's uid, not the partner's.
            binding.root.setOnClickListener {
                BindCPDetailActivity.start(context, uid)
            }
        }
    }

    /**
     * Treats ts as Unix seconds, and integer division drops partial days, so a ts 90000 seconds
     * ago gives 1. A ts more than a day in the future gives a negative count.
     */
    private fun pastDay(ts: Long): String {
        val dt = (System.currentTimeMillis() / 1000 - ts) / 86400
        return dt.toString()
    }
}
