/*
 * Sets up the app once per process. The SVGA parser starts in every process, but Netease, Fresco,
 * AppGlobal and SharePreStore start only in the process whose name equals the package name. That
 * branch copies AppGlobal's API client and device manager into companion fields, which
 * MainActivity uses for its interceptor, and installs a 128 MiB HTTP response cache under the
 * external cache directory. The companion also holds order and payment state shared across
 * screens.
 */
package com.talriro.app

import android.app.ActivityManager
import android.app.Application
import android.net.http.HttpResponseCache
import android.os.Process
import com.facebook.drawee.backends.pipeline.Fresco
import com.framework.base.fw.utils.deviceutils.DeviceManager
import com.framework.base.network.http.api.ApiClient
import com.opensource.svgaplayer.SVGAParser
import com.talriro.app.bean.charge.OrderBean
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.AppGlobal
import java.io.File

class PtuApplication : Application() {

    private var retryCount = 0

    companion object {
        var cacheOrder : OrderBean? = null
        var pendingOrder : OrderBean? = null
        var deviceManager: DeviceManager? = null
        var apiClient: ApiClient? = null
        var googlePaySupport = false // 是否支持谷歌支付
        /**
         * Always returns false, so the debug branch of MainActivity's interceptor is never taken.
         */
        fun isDebug(): Boolean {
            return false
        }
    }

    override fun onCreate() {
        super.onCreate()

        SVGAParser.shareParser().init(this)

        // Limits the heavy setup to the main process so other processes of the app do not repeat
        // it.
        if (packageName == getCurrentProcessName()) {

            NeteaseUtil().init(this)
            Fresco.initialize(applicationContext)
            AppGlobal.init(this)
            apiClient = AppGlobal.apiClient
            deviceManager = AppGlobal.deviceManager
            initYoutime()
            val cacheDir = File(externalCacheDir, "http")
            // 128 * 1024 * 1024 = 134,217,728 bytes, computed as Int and then widened to Long.
            HttpResponseCache.install(cacheDir, (128 * 1024 * 1024).toLong())
        }
    }


    private fun initYoutime() {
        //初始化 SharePreStore
        SharePreStore.init(this)
    }


    /**
     * Returns an empty string if no running process has this pid, and then the main-process check
     * in onCreate fails.
     */
    private fun getCurrentProcessName(): String {
        val pid = Process.myPid()
        var processName = ""
        val manager = applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

}
