/*
 * Shows one decoration shop as a grid and lets the user buy an item or send it to another user.
 * The shop key comes from the arguments set by newInstance, and onCreateView requests the list
 * only when the fragment is flagged visible at that moment. getData fetches the items, picks a
 * one- or two-column grid from the key and gives the adapter two callbacks. The buy callback opens
 * a confirm dialog and then calls buyDecorate; the send callback opens FindUserDialog, then a
 * confirm dialog, then calls giveDress. Each network result is moved to the UI thread before views
 * or toasts are touched.
 */
package com.talriro.app.ui.dress.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils.runOnUiThread
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.decorate.DecorateShopBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.FragmentDecorateBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Decorate
import com.talriro.app.ui.dress.adapter.DecorateShopAdapter
import com.talriro.app.ui.dress.dialog.FindUserDialog
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.home.Hfragment.HomeFragment
import com.talriro.app.ui.home.Hfragment.MeFragment
import com.talriro.app.ui.home.HomeTabActivity

class DecorateFragment : Fragment() {
    /**
     * Assigned in onCreateView and read inside every network callback, so getData must not run
     * before the view is inflated.
     */
    private lateinit var binding: FragmentDecorateBinding
    /**
     * Nullable because it is created only after a successful load, and only while a context is
     * available.
     */
    private var adapter: DecorateShopAdapter? = null
    /**
     * Shop key passed to getShopList; it also decides the grid width. onCreateView overwrites this
     * default from the arguments.
     */
    private var index: String = "frame" //根据index来加载不同的商店

    companion object {
        /**
         * Stores the key under "index", the same name onCreateView reads back, so fragment
         * arguments carry the shop choice across recreation.
         */
        fun newInstance(index: String): DecorateFragment {
            val fragment = DecorateFragment()
            val bundle = Bundle()
            bundle.putString("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDecorateBinding.inflate(layoutInflater, null, false)
        index = arguments?.getString("index").toString()

        // Loading depends on userVisibleHint when the view is created; if it is false here, this
        // method sends no request.
        if (userVisibleHint) {
            getData()
        }
        return binding.root
    }

    private fun getData() {
        Decorate.getShopList(index, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // Drops the response once the fragment is detached, because the code below uses
                // binding, context and resources.
                if (!isAdded) {
                    return

                }
                // If the data cannot be read as DecorateShopBean, the spinner is hidden and the
                // server message is shown instead of a list.
                val shopBean = response.getDataWithClass(DecorateShopBean::class.java)
                if (shopBean == null) {
                    runOnUiThread {
                        binding.progress.visibility = View.GONE
                        ToastUtils.showShort(response.msg)
                    }
                    // Returning here leaves no adapter set, so no items are shown.
                    return
                }
                runOnUiThread {
                    binding.progress.visibility = View.GONE
                    // Example: index "user_card" gives a single-column grid; "frame" or any other
                    // key gives two columns.
                    val count = if (index == "user_card") {
                        //卡片特殊显示
                        1
                    } else {
                        2
                    }
                    binding.rvDecorate.layoutManager = GridLayoutManager(context, count)
                    // Without a context the adapter is null, and the RecyclerView is then given no
                    // adapter below.
                    adapter = context?.let {
                        // Besides the items, the adapter gets two callbacks in order: the first
                        // runs the purchase flow and the second runs the gift flow, as their
                        // bodies show.
                        DecorateShopAdapter(it,
                            shopBean.items,
                            object : NeteaseUtil.ObjectCallback<DecorateShopBean.DecorateShop> {
                                override fun onBack(buy: DecorateShopBean.DecorateShop) {
                                    //购买装饰的回掉
                                    runOnUiThread {
                                        // Confirm dialog for the purchase. good_duration / 86400
                                        // is integer division, so 172800 shows as 2 and 100000 as
                                        // 1 before "days".
                                        SingleChoseDialog(requireContext(),
                                            resources.getString(R.string.tip_buy),
                                            "${buy.name} (${buy.good_duration / 86400} days)",
                                            object : NeteaseUtil.ObjectCallback<Int> {
                                                // The Int returned by the dialog is not read;
                                                // reaching this callback is treated as confirmation
                                                // and starts the purchase for good_id.
                                                override fun onBack(objects: Int) {
                                                    //confirm
                                                    Decorate.buyDecorate(
                                                        buy.good_id,
                                                        object : ApiCallback {
                                                            override fun onResponse(response: ApiResponse) {
                                                                runOnUiThread {
                                                                    // All outcomes are shown on the UI thread, since the
                                                                    // toast and the static refresh calls touch views.
                                                                    if (response.isSuccess) {
                                                                        ToastUtils.showShort("Buy success")
                                                                        // After a successful purchase the wallet display is
                                                                        // updated and false is passed to setDontFresh on
                                                                        // both HomeFragment and MeFragment; a refused
                                                                        // purchase only shows the server message.
                                                                        HomeTabActivity.updateWallect()
                                                                        HomeFragment.setDontFresh(
                                                                            false
                                                                        )
                                                                        MeFragment.setDontFresh(
                                                                            false
                                                                        )
                                                                    } else {
                                                                        ToastUtils.showShort(response.msg)
                                                                    }

                                                                }
                                                            }

                                                            // A transport error only shows a toast with the
                                                            // exception message; the shop list is left as it is.
                                                            override fun onFailure(
                                                                request: Request,
                                                                e: Exception
                                                            ) {
                                                                runOnUiThread {
                                                                    ToastUtils.showShort("Buy fail: ${e.message}")
                                                                }
                                                            }
                                                        })

                                                }
                                            }).show()
                                    }
                                }
                            },
                            object : NeteaseUtil.ObjectCallback<DecorateShopBean.DecorateShop> {
                                // The gift flow runs three steps in sequence: pick a recipient in
                                // FindUserDialog, confirm in a SingleChoseDialog, then call
                                // giveDress.
                                override fun onBack(send: DecorateShopBean.DecorateShop) {
                                    //赠送装饰的回调
                                    runOnUiThread {
                                        // No recipient dialog opens if the fragment has lost its
                                        // context by the time the row callback fires.
                                        context?.let {
                                            FindUserDialog(
                                                it,
                                                object : NeteaseUtil.ObjectCallback<UserInfo> {
                                                    // Receives the user chosen in FindUserDialog; its
                                                    // nickname fills the confirm text and its uid
                                                    // becomes the recipient.
                                                    override fun onBack(objects: UserInfo) {
                                                        //user callback after find
                                                        runOnUiThread {
                                                            // The confirm dialog is built and shown only while a
                                                            // context is still available; otherwise the gift is
                                                            // silently dropped.
                                                            context?.let { ctx ->
                                                            SingleChoseDialog(ctx,
                                                                resources.getString(R.string.tip_send_decorate),
                                                                String.format(
                                                                    resources.getString(R.string.send_decorate_text),
                                                                    send.name,
                                                                    send.good_duration / 86400,
                                                                    objects.nickname
                                                                ),
                                                                object :
                                                                    NeteaseUtil.ObjectCallback<Int> {
                                                                    // As with buying, the choice value is ignored; the
                                                                    // recipient's uid and the item's good_id go to
                                                                    // giveDress.
                                                                    override fun onBack(choice: Int) {
                                                                        Decorate.giveDress(
                                                                            objects.uid,
                                                                            send.good_id,
                                                                            object : ApiCallback {
                                                                                override fun onResponse(
                                                                                    response: ApiResponse
                                                                                ) {
                                                                                    runOnUiThread {
                                                                                        if (response.isSuccess) {
                                                                                            ToastUtils.showShort(
                                                                                                "Send success"
                                                                                            )
                                                                                            // Unlike a purchase, a successful send updates the
                                                                                            // wallet only and leaves the HomeFragment and
                                                                                            // MeFragment flags untouched.
                                                                                            HomeTabActivity.updateWallect()
                                                                                        } else {
                                                                                            // A refused gift shows the server message and
                                                                                            // changes nothing else.
                                                                                            ToastUtils.showShort(
                                                                                                response.msg
                                                                                            )
                                                                                        }

                                                                                    }
                                                                                }

                                                                                override fun onFailure(
                                                                                    request: Request,
                                                                                    e: Exception
                                                                                ) {
                                                                                    // Network failure of the gift shows the exception
                                                                                    // message on the UI thread.
                                                                                    runOnUiThread {
                                                                                        ToastUtils.showShort(
                                                                                            "Send fail: ${e.message}"
                                                                                        )
                                                                                    }
                                                                                }
                                                                            })
                                                                    }
                                                                })
                                                            }?.show()
                                                        }
                                                    }
                                                }).show()
                                        }
                                    }
                                }
                            })
                    }
                    // Set after the layout manager, so each successful load replaces any earlier
                    // adapter with one built from the new items.
                    binding.rvDecorate.adapter = adapter
                }

            }

            // A failed shop request only hides the progress view; no message is shown and no list
            // is set.
            override fun onFailure(request: Request, e: Exception) {
                runOnUiThread {
                    binding.progress.visibility = View.GONE
                }
            }
        })
    }
}
