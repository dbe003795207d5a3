/*
 * Shows a bills menu whose rows each open a record screen: gift history with an empty or "give"
 * type, event records with "recharge" or "exchange", and the send history. The bless row is
 * revealed only when the wallet info held by HomeTabActivity reports isOpen_gold.
 */
package com.talriro.app.ui.paymen

import android.content.Intent
import android.view.View
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityChargeBillBinding
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.shipping.GiftHistoryActivity
import com.talriro.app.ui.shipping.SendHisActivity

class ChargeBillActivity : BaseActivity() {
    private lateinit var binding: ActivityChargeBillBinding

    override fun initView() {
        binding = ActivityChargeBillBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            finish()
        }

        // This is read from a static field on HomeTabActivity. If it is null or the flag is not
        // true, rlBless keeps the visibility its layout gives it.
        var walletInfo = HomeTabActivity.walletInfo
        if (walletInfo?.isOpen_gold == true){
            binding.rlBless.visibility = View.VISIBLE
        }

        binding.rlBless.setOnClickListener {
            startActivity(Intent(this,SendHisActivity::class.java))
        }

        binding.rlRec.setOnClickListener {
            GiftHistoryActivity.start(this, "")
        }

        binding.rlSendGift.setOnClickListener {
            GiftHistoryActivity.start(this, "give")
        }

        binding.rlCharge.setOnClickListener {
            EventRecordActivity.start(this, "recharge")
        }
        binding.rlExchange.setOnClickListener {
            EventRecordActivity.start(this, "exchange")
        }
    }
}
