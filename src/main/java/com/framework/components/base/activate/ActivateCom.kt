/*
 * Registers the device with the install endpoint once and sends a sign-in request on every call to
 * init. init builds both URLs from devApiURL, fetches a device id synchronously only while
 * "install_did" is empty in the device preferences, and saves it there. It then sends an
 * asynchronous sign-in whose result is only logged. The class itself can't be instantiated, so it
 * is used only through its companion.
 */
package com.framework.components.base.activate

import android.content.Context

import com.framework.base.fw.utils.deviceutils.DeviceManager
import com.framework.base.fw.utils.miscutils.ConvUtils
import com.framework.base.fw.utils.pkgutils.apkinfo.ChannelInfo
import com.framework.base.fw.utils.pkgutils.apkinfo.WalleChannelReader
import com.framework.base.fw.vlog.VLog
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiClient
import com.framework.base.network.http.api.ApiResponse

open class ActivateCom {

    companion object {

        private class InstallData {
            var did: String = ""
        }

        fun init(
            context: Context,
            apiClient: ApiClient,
            deviceManager: DeviceManager,
            devApiURL: String,
            anm: String
        ) {
            // A devApiURL of "base" gives "base/dev/install" and "base/dev/sign_in"; a trailing
            // slash on devApiURL would produce a double slash.
            val installApiURL = String.format("%s/dev/install", devApiURL)
            val signInApiURL = String.format("%s/dev/sign_in", devApiURL)

            if (deviceManager.spUtils.getString("install_did", "") == "") {
                // This blocks the calling thread until the install call finishes. A failure stores
                // "", so the next init tries the install again.
                val did = initInstallSync(apiClient, context, installApiURL)
                deviceManager.spUtils.put("install_did", did)
            }

            // sign in
            apiClient.get(signInApiURL, null, null, object : ApiCallback {
                override fun onResponse(apiResponse: ApiResponse) {
                    if (apiResponse.isSuccess) {
                        VLog.defaultLogger.d("sign in ok")
                    } else {
                        VLog.defaultLogger.d("sign in failed")
                    }
                }

                override fun onFailure(request: Request?, e: Exception?) {
                    VLog.defaultLogger.e("sign in error: %s", e.toString())
                }

            })
        }

        private fun initInstallSync(apiClient: ApiClient, context: Context, installApiURL: String): String {
            return try {
                val channelInfo: ChannelInfo? = WalleChannelReader.getChannelInfo(context)
                val params = HashMap<String, String>()
                // package_info is always sent; it stays empty unless the channel info and its
                // extra info both exist.
                params["package_info"] = ""
                if (channelInfo != null) {
                    if (channelInfo.extraInfo != null) {
                        params["package_info"] = ConvUtils.toJson(channelInfo.extraInfo)
                    }
                }

                // did
                val installData = apiClient.getSync(installApiURL, params, null)
                    .getDataWithClass(InstallData::class.java)!!
                VLog.defaultLogger.d("get did: %s", ConvUtils.toString(installData.did))
                installData.did
            } catch (e: Exception) {
                VLog.defaultLogger.e("install to get did error: %s", e.toString())
                ""
            }
        }
    }

    /**
     * Any attempt to construct ActivateCom or a subclass always throws.
     */
    init {
        throw Exception("please use init method")
    }
}
