/*
 * Shows guild members that match a search keyword sent over RxBus. onCreateView builds the list
 * and adapter, then subscribes to the bus. Each search event shows the progress view and calls
 * User.searchUser with the fragment's type and the keyword. The callback switches to the UI
 * thread, hides progress, shows the empty view when nothing comes back, and passes the results to
 * the adapter. onDestroy releases the subscription.
 */
package com.talriro.app.ui.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.databinding.FragmentSearchUserBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.user.adapter.SearchAdapter
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus

class SearchUserFragment : Fragment() {
    lateinit var binding: FragmentSearchUserBinding
    var adapter: SearchAdapter? = null
    private var subscription: Observer? = null
    private var type = ""
    var plist = arrayListOf<GuildMember>()

    companion object {
        // The type is stored in the arguments bundle so that it is still there when the system
        // recreates the fragment.
        fun newInstance(type: String): SearchUserFragment {
            val fragment = SearchUserFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchUserBinding.inflate(getLayoutInflater(), null, false)
        // If the argument is missing, calling toString() on the null result gives the literal text
        // "null", not an empty string.
        type = arguments?.getString("type").toString()
        binding.rvSearch.layoutManager = LinearLayoutManager(context)
        // When there is no context, the adapter stays null and later adapter? calls do nothing.
        adapter = context?.let {
            SearchAdapter(it, plist, type)
        }
        binding.rvSearch.adapter = adapter


        // onCreateView can run again on the same instance, so the earlier subscriber is released
        // before a new one is added.
        subscription?.release()
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<String> {
            override fun onEvent(event: MessageEvent<String>) {
                // Event code 7 carries the search keyword
                if (event.eventCode == 7) {
                    // This clears any empty-state view left over from the previous search.
                    binding.nodata.visibility = View.GONE
                    binding.progress.visibility = View.VISIBLE
                    User.searchUser(type, event.data.toString(), object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            // Results that arrive after the fragment has been detached are
                            // dropped.
                            if (isAdded) {
                                // This local type hides the field of the same name, and the
                                // TypeToken keeps the generic element type for parsing.
                                val type =
                                    object : TypeToken<BaseListBean<GuildMember>>() {}.type;
                                val bean = response.getDataWithType<BaseListBean<GuildMember>>(type)!!
                                ThreadUtils.runOnUiThread {
                                    binding.progress.visibility = View.GONE
                                    // The empty view appears only for zero items; otherwise it
                                    // stays hidden from the earlier step.
                                    if (bean.items.size < 1)
                                        binding.nodata.visibility = View.VISIBLE
                                    plist = bean.items
                                    adapter?.setNewData(plist)
                                }
                            }
                        }

                        override fun onFailure(request: Request, exception: Exception) {
                            ThreadUtils.runOnUiThread {
                                binding.progress.visibility = View.GONE
                                binding.nodata.visibility = View.VISIBLE
                            }
                        }
                    })
                }
            }
        })

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscription != null)
            subscription?.release()
    }
}
