package com.talriro.app.network

import android.content.Context
import com.framework.base.fw.utils.deviceutils.DeviceManager
import com.framework.base.fw.utils.miscutils.JsonUtils
import com.framework.base.network.http.api.ApiClient
import com.framework.components.base.cloudconfig.CloudConfig
import com.framework.components.base.cloudconfig.ICloudCallback
import com.google.gson.reflect.TypeToken
import com.talriro.app.bean.croom.EmojiBean
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.local.SharePreStore
import okhttp3.HttpUrl
import okhttp3.Interceptor

/**
 * The app's network state, set up once by init() at start: the API client (with the device info
 * its common params come from), the server-driven client config and the login store.
 *
 * The API server and the protocol keys come from one setting, read in init(): the system property
 * "talriro.api" = "<base URL>,<decryptKey>,<signKey>", e.g.
 * "http://127.0.0.1:8080,0123456789abcdef,any-sign-key" (decryptKey: 16 characters, the AES key
 * and IV). Requests to the API hosts that the code names go to the base URL's scheme, host and
 * port, their paths unchanged.
 */
class AppGlobal {
    companion object {
        const val SETTING = "talriro.api"
        private val API_HOSTS = setOf(HttpUrl.get(UrlRoute.HOST_URL).host(), "api.service.example", "api.chatroom.example")

        var apiClient: ApiClient? = null
        var deviceManager: DeviceManager? = null
        val clientCloudConfig = ClientCloudConfig()
        private val shareUserStore = ShareUserStore()

        fun getShareUserStore(): ShareUserStore = shareUserStore

        fun init(ctx: Context) {
            val setting = System.getProperty(SETTING)?.split(",")
                ?: throw IllegalStateException("system property $SETTING (base URL,decryptKey,signKey) is not set")
            val base = HttpUrl.get(setting[0])
            val device = DeviceManager(ctx)
            val client = ApiClient(ctx, setting[1], setting[2], device)
            client.addInterceptor(Interceptor { chain ->
                val request = chain.request()
                val url = request.url()
                if (url.host() !in API_HOSTS) return@Interceptor chain.proceed(request)
                chain.proceed(request.newBuilder()
                    .url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
                    .build())
            })
            deviceManager = device
            apiClient = client
            CloudConfig(ctx, client, UrlRoute.GET_CONFIG, clientCloudConfig).update()
        }
    }
}

/**
 * The client config the server sends through dev/config/get (kept by CloudConfig): each field is
 * read from the config key of its own name, a JSON value.
 */
class ClientCloudConfig : ICloudCallback {
    /** Badge codes whose holders can be chatted with without being friends. */
    var chatAllow = ArrayList<String>()
    var roomGameList = ArrayList<RoomGame>()
    var roomBgList = ArrayList<String>()
    var emojiList = ArrayList<EmojiBean>()
    /** Country codes of the home tabs, in order. */
    var homeCouList = ArrayList<String>()
    var updateConfig = UpdateConfig()

    override fun update(cloudConfig: CloudConfig) {
        chatAllow = read(cloudConfig, "chatAllow", chatAllow)
        roomGameList = read(cloudConfig, "roomGameList", roomGameList)
        roomBgList = read(cloudConfig, "roomBgList", roomBgList)
        emojiList = read(cloudConfig, "emojiList", emojiList)
        homeCouList = read(cloudConfig, "homeCouList", homeCouList)
        updateConfig = read(cloudConfig, "updateConfig", updateConfig)
    }

    private inline fun <reified T> read(cloudConfig: CloudConfig, key: String, current: T): T {
        val json = cloudConfig.getString(key, "")
        return if (json == "") current else JsonUtils.fromJson(json, object : TypeToken<T>() {}.type)
    }

    class RoomGame {
        var url = ""
        var title = ""
        var img = ""
        var type = ""
    }

    /** The newest APK: shown when version is above the installed versionCode. */
    class UpdateConfig {
        var version = 0
        var force_update = 0
        var apk_url = ""
    }
}

class ShareUserStore {
    /**
     * Forgets the stored login and user; false when no one was logged in.
     */
    fun clearLoginResult(): Boolean {
        if (SharePreStore.getLoginResult().uid.isNullOrEmpty()) return false
        SharePreStore.saveLoginResult(LoginResult())
        SharePreStore.saveUserInfo(UserInfo())
        return true
    }
}
