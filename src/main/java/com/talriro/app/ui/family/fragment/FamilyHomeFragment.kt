/*
 * Renders a family's home page from a FamilyInfoBean passed as JSON in the arguments. It shows a
 * level-based background and animated icon, headline counts, daily, weekly and monthly rank texts,
 * and a FamilyMemberView built from the member list. The day, week and month rank rows open
 * FamilyRankActivity with 0, 1 and 2. The join button is made visible when the stored user has no
 * family id; tapping it asks for confirmation, sends a join request and shows the result as a
 * toast.
 */
package com.talriro.app.ui.family.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.R
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.databinding.FragmentFamilyHomeBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.FamilyInfoActivity
import com.talriro.app.ui.family.FamilyRankActivity
import com.talriro.app.ui.family.view.FamilyMemberView
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

class FamilyHomeFragment : Fragment() {
    private lateinit var binding: FragmentFamilyHomeBinding


    /**
     * Seven backgrounds indexed by the level tier computed below, 0 through 6; the same index also
     * selects the icon in FamilyInfoActivity.iconList.
     */
    private val infoBgList = arrayListOf(
        R.drawable.bg_family_info_1,
        R.drawable.bg_family_info_2,
        R.drawable.bg_family_info_3,
        R.drawable.bg_family_info_4,
        R.drawable.bg_family_info_5,
        R.drawable.bg_family_info_6,
        R.drawable.bg_family_info_7
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFamilyHomeBinding.inflate(getLayoutInflater(), null, false)


        // Rebuilds the bean from the JSON written by newInstance; it is used below with no null
        // check, so the arguments must carry it.
        val bean = Gson().fromJson(arguments?.getString("bean"), FamilyInfoBean::class.java)




        // Join becomes visible when the stored user has no family_info, a null id or an empty id;
        // otherwise its visibility stays as inflated, so a member of any family gets no join
        // button on this page.
        if (SharePreStore.getUserInfo().family_info != null) {
            if (SharePreStore.getUserInfo().family_info.id != null) {
                if (SharePreStore.getUserInfo().family_info.id.length < 1) {
                    binding.join.visibility = View.VISIBLE
                }
            } else {
                binding.join.visibility = View.VISIBLE
            }
        } else {
            binding.join.visibility = View.VISIBLE
        }




        // Capping at 60 keeps the tier index at 6 or below, the last entry of infoBgList; the cap
        // is written back into the bean, so FamilyMemberView also receives the capped level.
        if (bean.family.lev > 60) {
            bean.family.lev = 60
        }
        // Levels up to 10 use tier 0; without this branch, level 10 would compute 10 / 10 = 1 and
        // move to the next tier early.
        if (bean.family.lev <= 10) {
            binding.infoBg.setImageResource(infoBgList[0])
            context?.let {
                SvgaPlayUtil.LoadSvgaInf(binding.infoIcon, it, URL(FamilyInfoActivity.iconList[0]))
            }
        } else {
            // Every ten levels select the next background and icon
            val index = bean.family.lev.toInt() / 10 % 10
            binding.infoBg.setImageResource(infoBgList[index])
            context?.let {
                SvgaPlayUtil.LoadSvgaInf(binding.infoIcon, it, URL(FamilyInfoActivity.iconList[index]))
            }

        }

        // The level text comes from lev_info while the background tier uses family.lev, so the two
        // are read from different fields.
        binding.infoMembers.text = bean.members_count.toString()
        binding.infoLevel.text = bean.lev_info.lev.toString()
        binding.infoRanking.text = bean.rank.toString()
        binding.infoContribution.text = bean.family.lev_value.toString()
        binding.dayRank.text = bean.rank_mul.daily
        binding.weekRank.text = bean.rank_mul.weekly
        binding.monthRank.text = bean.rank_mul.monthly
        // Built only while the fragment has a context, using the capped level and the member count
        // as whole numbers.
        var memberView: FamilyMemberView? = null
        context?.let {
            memberView =
                FamilyMemberView(
                    it,
                    bean.members,
                    bean.family.id,
                    bean.family.lev.toInt(),
                    bean.members_count.toInt()
                )
        }
        memberView?.let {
            it.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        }


        binding.memberView.addView(memberView)


        binding.rlDayRank.setOnClickListener {
            context?.let {
                FamilyRankActivity.start(it, 0)
            }
        }

        binding.rlWeekRank.setOnClickListener {
            context?.let {
                FamilyRankActivity.start(it, 1)
            }
        }

        binding.rlMonthRank.setOnClickListener {
            context?.let {
                FamilyRankActivity.start(it, 2)
            }
        }


        // SingleChoseDialog reports the choice through onBack, where 1 means confirm;
        // Family.applyFamily then sends the join request for this page's family id, and the
        // callbacks post their toasts to the UI thread.
        binding.join.setOnClickListener {
            context?.let {
                SingleChoseDialog(it, "", resources.getString(R.string.join_family_tip), object :
                    NeteaseUtil.ObjectCallback<Int> {
                    override fun onBack(t: Int) {
                        if (t == 1) {
                            ThreadUtils.runOnUiThread {
                                Family.applyFamily(bean.family.id, object : ApiCallback {
                                    override fun onFailure(request: Request?, e: Exception?) {
                                        ThreadUtils.runOnUiThread {
                                            // Skips the toast once the fragment has no context,
                                            // since reading resources from a detached fragment
                                            // throws.
                                            context?.let {
                                                ToastUtils.showShort(
                                                    String.format(
                                                        resources.getString(R.string.fail_),
                                                        e?.message
                                                    )
                                                )
                                            }
                                        }
                                    }

                                    override fun onResponse(response: ApiResponse?) {
                                        // Both the success toast and the failure toast read
                                        // resources, so they run only while a context is present.
                                        context?.let {
                                            ThreadUtils.runOnUiThread {
                                                if (response?.isSuccess == true) {
                                                    ToastUtils.showShort(resources.getString(R.string.success))
                                                } else {
                                                    // Failure toasts fill the fail_ format with the
                                                    // server message here, or with the exception message
                                                    // in onFailure.
                                                    ToastUtils.showShort(
                                                        String.format(
                                                            resources.getString(R.string.fail_),
                                                            response?.msg
                                                        )
                                                    )

                                                }
                                            }

                                        }
                                    }
                                })
                            }


                        }

                    }

                }).show()
            }
        }
        return binding.root
    }


    companion object {
        /**
         * Stores the bean as JSON so it stays in the arguments Bundle and can be rebuilt in
         * onCreateView when the fragment is recreated.
         */
        fun newInstance(familyInfoBean: FamilyInfoBean): FamilyHomeFragment {
            val fragment = FamilyHomeFragment()
            val bundle = Bundle()
            bundle.putString("bean", Gson().toJson(familyInfoBean))
            fragment.arguments = bundle
            return fragment
        }
    }
}
