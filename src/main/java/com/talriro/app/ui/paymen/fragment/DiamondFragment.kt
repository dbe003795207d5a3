/*
 * Shows the user's diamond balance and decides where the exchange button leads. onCreateView
 * reveals a guild-income entry only when the stored user info carries a non-empty guild id.
 * onResume reads the balance held statically on HomeTabActivity.walletInfo each time the fragment
 * comes back to the front, then sets the button's alpha and click handler. A click on an enabled
 * button checks, in order, the minimum balance, a bound phone and a payment password, and opens
 * the first missing step or ExchangeActivity.
 */
package com.talriro.app.ui.paymen.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.talriro.app.R
import com.talriro.app.databinding.FragmentDiamondBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.guild.GuildIncomeActivity
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.shipping.BindPhoneActivity
import com.talriro.app.ui.shipping.ExchangeActivity
import com.talriro.app.ui.shipping.SetPasswordActivity

class DiamondFragment : Fragment() {
    private lateinit var binding: FragmentDiamondBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDiamondBinding.inflate(layoutInflater, null, false)

        // Without guild_info and a non-empty guild_id, diamondCome keeps the visibility set in its
        // layout and gets no click listener.
        if (SharePreStore.getUserInfo().guild_info != null && !SharePreStore.getUserInfo().guild_info.guild_id.isNullOrEmpty() && SharePreStore.getUserInfo().guild_info.guild_id.length > 0) {
            binding.diamondCome.visibility = View.VISIBLE
            binding.diamondCome.setOnClickListener {
                context?.let{con-> GuildIncomeActivity.startLiveIncome(con) }
            }
        }
        return binding.root

    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so the text follows any change made to
        // HomeTabActivity.walletInfo while another screen was in front.
        binding.diamondNum.text = HomeTabActivity.walletInfo?.diamond.toString()
        // A positive balance makes the button fully opaque and routes clicks through the checks
        // below; a zero balance leaves it at half alpha, showing only a toast.
        if (HomeTabActivity.walletInfo?.diamond!! > 0) {
            binding.exchange.alpha = 1f
            binding.exchange.setOnClickListener {
                // The balance is checked again at click time; for example, 500000 diamonds enables
                // the button but still shows the insufficient-diamond toast, because 1000000 is
                // the minimum.
                if (HomeTabActivity.walletInfo?.diamond!! < 1000000) {
                    ToastUtils.showShort(resources.getString(R.string.toast_unenough_diamond))
                } else {
                    // An empty phone string sends the user to BindPhoneActivity with type 1; the
                    // password check is reached only once a phone is present.
                    if (SharePreStore.getUserInfo().phone.length < 1) {
                        val intent = Intent(context, BindPhoneActivity::class.java)
                        intent.putExtra("type", 1)
                        intent.putExtra("isfinish",true)
                        startActivity(intent)
                    } else if (!SharePreStore.getUserInfo().isHas_payment_pwd) {
                       val intent= Intent(context, SetPasswordActivity::class.java)
                        intent.putExtra("isfinish",true)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(context, ExchangeActivity::class.java))
                    }
                }

            }

        } else {
            binding.exchange.alpha = 0.5f
            binding.exchange.setOnClickListener {
                ToastUtils.showShort(resources.getString(R.string.toast_unenough_diamond))
            }
        }

    }

}
