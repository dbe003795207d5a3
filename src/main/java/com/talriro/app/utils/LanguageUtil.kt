/*
 * Stores the chosen language under the "lan" preference key and applies it in one of two ways,
 * depending on whether the brand reported by PtuApplication.deviceManager matches a fixed list of
 * five brands. For a matching brand it rewrites the activity's resource configuration and restarts
 * the given activity in a fresh task; every other brand uses AppCompat's per-app locale API.
 * initLan reapplies a saved tag at startup, and changeLanguage saves before applying.
 * getCurrentLanguage reads back through the same brand test, so both brand lists must stay
 * identical.
 */
package com.talriro.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.talriro.app.MainActivity
import com.talriro.app.PtuApplication
import com.talriro.app.local.SharePreStore
import java.util.Locale

class LanguageUtil {
    fun initLan(activity : Activity){
        // An empty stored value means nothing was chosen yet, so the current locales are left
        // untouched.
        if(SharePreStore.getLocalStringValue(activity,"lan").isNotEmpty()){
            val localeListCompat = LocaleListCompat
                .forLanguageTags(SharePreStore.getLocalStringValue(activity,"lan"))
            AppCompatDelegate.setApplicationLocales(localeListCompat)
        }
    }

    fun changeLanguage(activity: Activity,lan: String, cls : Class<MainActivity>) {
        // Saved before either branch so initLan can restore the choice on the next start,
        // whichever route applies it now.
        saveChoseLanguage(activity, lan)

        // 这些品牌改写资源配置并重启首页
        if(PtuApplication.deviceManager?.brand.equals("Huawei",true)
            || PtuApplication.deviceManager?.brand.equals("xiaomi",true)
            || PtuApplication.deviceManager?.brand.equals("oppo",true)
            || PtuApplication.deviceManager?.brand.equals("vivo",true)
            || PtuApplication.deviceManager?.brand.equals("redmi",true)
        ) {
            val res = activity.resources
            val config = res.configuration
            // Locale(lan) treats lan as a bare language code, so "ar" gives a locale with no
            // region.
            config.setLocale(Locale(lan)) //*******切换对应语言******

            // Only this Resources object changes and screens already built keep their old text,
            // which is why the task is restarted below.
            res.updateConfiguration(config, res.displayMetrics)

            val intent = Intent(activity, cls)
            // CLEAR_TASK with NEW_TASK removes every activity in the task, so cls starts as the
            // only screen, built with the new configuration.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            return
        }

        val localeListCompat = LocaleListCompat.forLanguageTags(lan)
        AppCompatDelegate.setApplicationLocales(localeListCompat)
    }

    fun saveChoseLanguage(context: Context, lan: String) {
        SharePreStore.setLocalStringValue(context,"lan", lan)
    }

    /**
     * 获取选中语言
     */
    fun getCurrentLanguage(context: Context): String {
        // If deviceManager is null, the safe call yields null and each equals is false, so the
        // AppCompat branch is used.
        if(PtuApplication.deviceManager?.brand.equals("Huawei",true)
            || PtuApplication.deviceManager?.brand.equals("xiaomi",true)
            || PtuApplication.deviceManager?.brand.equals("oppo",true)
            || PtuApplication.deviceManager?.brand.equals("vivo",true)
            || PtuApplication.deviceManager?.brand.equals("redmi",true)
        ) {
            return context.resources.configuration.locale.language
        }
        val list = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        // This is a substring test on the comma-joined tag list, so "en,ar-EG" returns "ar"; an
        // empty or non-matching list returns "en".
        if(list.contains("ar")) {
            return "ar"
        }
        return "en"
    }
}
