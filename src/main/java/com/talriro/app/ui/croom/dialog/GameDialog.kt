/*
 * Shows the room's game list as a four-column grid in a full-screen dialog and opens the tapped
 * game in a full-screen web page. The list comes from AppGlobal.clientCloudConfig.roomGameList.
 * Each entry becomes a UserInfo for GameDialogAdapter, and its url is kept in a parallel urlList.
 * When the adapter reports a tapped position, the app language is mapped to a locale tag and the
 * login uid, access token and tag are appended to that game's url. FullScreenWebActivity is then
 * started and the dialog closes.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.DialogGameBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.AppGlobal
import com.talriro.app.ui.croom.adapter.GameDialogAdapter
import com.talriro.app.ui.wb.FullScreenWebActivity
import com.talriro.app.utils.LanguageUtil

class GameDialog(private val context: Context) : Dialog(context, R.style.progress_dialog) {
    val binding = DialogGameBinding.inflate(LayoutInflater.from(context),null,false)
    init {
        setContentView(binding.root)
        initWindow()
        binding.back.setOnClickListener {
            dismiss()
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        // With a null or empty list no layout manager or adapter is set, so the grid stays blank
        // and only back and close do anything.
        var fullList=AppGlobal.clientCloudConfig.roomGameList
        if(fullList!=null&&fullList.size>0){
            binding.rvGame.layoutManager=GridLayoutManager(context,4)
            var list=ArrayList<UserInfo>()
            var urlList=ArrayList<String>()
            // list and urlList are filled in the same order as fullList, so one adapter position
            // indexes all three.
            for(game in fullList){
                var info=UserInfo(game.url,game.title,game.img)
                list.add(info)
                urlList.add(game.url)
            }
            var adapter=GameDialogAdapter(context,list,object : NeteaseUtil.ObjectCallback<Any> {
                override fun onBack(o: Any) {
                    // The adapter hands back the tapped position as a Number, which is narrowed to
                    // an index here.
                    var index:Int=(o as Number).toInt()
                    // Only zh, ms, ar, in and tr get their own tag; a null or any other language
                    // keeps en-US. For example, "in" becomes id-ID.
                    var defLang="en-US"
                    if(LanguageUtil().getCurrentLanguage(
                            context)!=null){
                        when(LanguageUtil().getCurrentLanguage(
                            context)){
                            "zh"->{
                                defLang="zh-CN"
                            }
                            "ms"->{
                                defLang="ms-MY"
                            }
                            "ar"->{
                                defLang="ar-EG"
                            }
                            "in"->{
                                defLang="id-ID"
                            }
                            "tr"->{
                                defLang="tr-TR"
                            }
                        }
                    }
                    // Building the url, starting the activity and dismissing are posted to the UI
                    // thread together, so the dialog closes only after the page has been launched.
                    ThreadUtils.runOnUiThread {
                        // For a zh user the page receives the game url followed by
                        // ?uid=<uid>&token=<token>&lang=zh-CN, both values read from the stored
                        // login result.
                        var loadUrl=urlList[index]+"?uid=${SharePreStore.getLoginResult().uid}&token=${SharePreStore.getLoginResult().access_token}&lang=${defLang}"
                        var type=fullList!!.get(index).type.toInt()
                        var iconUrl=fullList!!.get(index).img
                        FullScreenWebActivity.startWithIcon(context,loadUrl,type,iconUrl)
                        dismiss()
                    }
                }
            })
            binding.rvGame.adapter=adapter
        }
    }
    /**
     * Clears the decor padding and sets the window to MATCH_PARENT on both axes so the layout
     * covers the screen. setCancelable lets the back key close it.
     */
    private fun initWindow() {
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT //表示对话框占屏幕宽度
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT //表示对话框占屏幕高度
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
