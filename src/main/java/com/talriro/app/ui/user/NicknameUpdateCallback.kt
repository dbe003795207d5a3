/*
 * Handles the server reply to a nickname update sent from InfoTextEditActivity, switching to the
 * UI thread before it touches the activity. On success it sets the nickname on the user info
 * object from SharePreStore, sets isDontFresh to false on HomeFragment and MeFragment, and
 * finishes the activity. Rejected replies and failed requests both end with the update_fail toast,
 * and the dialog is hidden in every case.
 */
package com.talriro.app.ui.user

import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.home.Hfragment.HomeFragment
import com.talriro.app.ui.home.Hfragment.MeFragment

class NicknameUpdateCallback(private val activity: InfoTextEditActivity) : ApiCallback {

    override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread(Runnable {
            activity.dissmissProgressDialog()
            if (response.isSuccess) {
                val data = SharePreStore.getUserInfo()
                // Reads the nickname from the field at reply time, after any '%' was removed by
                // the activity's watcher.
                data.setNickname(activity.binding.etNickname.text.toString())
                ToastUtils.showShort(activity.resources.getString(R.string.success))
                HomeFragment.isDontFresh = false
                MeFragment.isDontFresh = false
                activity.finish()
            } else {
                ThreadUtils.runOnUiThread(Runnable {
                    ToastUtils.showShort(activity.resources.getString(R.string.update_fail))
                })
            }
        })
    }

    override fun onFailure(request: Request, exception: Exception) {
        ThreadUtils.runOnUiThread(Runnable {
            activity.dissmissProgressDialog()
            ToastUtils.showShort(activity.resources.getString(R.string.update_fail))
        })
    }
}
