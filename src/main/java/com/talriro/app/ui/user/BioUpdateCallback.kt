/*
 * Handles the server reply to a bio update sent from InfoTextEditActivity, moving to the UI thread
 * before it touches the activity's dialog, views or toasts. On success it sets the bio on the user
 * info object from SharePreStore, sets isDontFresh to false on HomeFragment and MeFragment, and
 * finishes the activity. A non-success reply or a failed request hides the dialog and shows the
 * update_fail toast.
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

class BioUpdateCallback(private val activity: InfoTextEditActivity) : ApiCallback {

    override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread(Runnable {
            activity.dissmissProgressDialog()
            if (response.isSuccess) {
                val data = SharePreStore.getUserInfo()
                // Takes the bio from the edit field at reply time rather than from the request, so
                // it matches what was sent only if the field was not changed while waiting.
                data.setBio(activity.binding.etProfile.text.toString())
                ToastUtils.showShort(activity.resources.getString(R.string.success))
                HomeFragment.isDontFresh = false
                MeFragment.isDontFresh = false
                activity.finish()
            } else {
                ThreadUtils.runOnUiThread(Runnable {
                    ToastUtils.showShort(
                        activity.resources.getString(R.string.update_fail)
                    )
                })
            }
        })
    }

    override fun onFailure(request: Request, exception: Exception) {
        ThreadUtils.runOnUiThread(Runnable {
            activity.dissmissProgressDialog()
            ToastUtils.showShort(
                activity.resources.getString(R.string.update_fail)
            )
        })
    }
}
