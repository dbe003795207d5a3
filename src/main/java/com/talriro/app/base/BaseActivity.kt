/*
 * Every screen gets a shared lifecycle here. onCreate calls the subclass's initView and then
 * applies a black status bar with dark icons through ImmersionBar, and onDestroy closes any open
 * loading dialog. At most one loading dialog is held at a time: showing a new one dismisses the
 * previous one, and dismissing it clears the reference. There are also helpers that start another
 * activity with optional extras and switch the app locale by recreating the activity.
 */
package com.talriro.app.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar

import java.util.Locale

/**
 * 基础Activity
 *
 */
abstract class BaseActivity : AppCompatActivity(){
    protected abstract fun initView()
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before the status bar setup, so it is where subclasses set their content;
        // subclasses may override initImmersionBar to restyle the bars.
        initView()
        initImmersionBar()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor("#000000")
            .statusBarDarkFont(true)
            .init()
    }

    fun showProgressDialog() {
        showProgressDialog("")
    }

    fun showProgressDialog(loadingText: String?) {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        // A null text becomes an empty string, which LoadingDialog replaces with its default
        // label.
        loadingDialog = if (loadingText != null) LoadingDialog.getInstance(this, loadingText) else LoadingDialog.getInstance(this, "")
        loadingDialog!!.show()
    }

    fun dissmissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.repeatCount
        }
        return super.onKeyDown(keyCode, event)
    }

    fun startActivity(clz: Class<*>,bundle: Bundle?){
        var intent = Intent(this,clz)
        if(bundle!=null){
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun changeAppLanguage(str:String){
        val resources = resources
        val metrics = resources.displayMetrics
        val config = resources.configuration
        // The argument is a language tag such as "en" or "zh-CN". recreate then rebuilds this
        // activity so resources load for the new locale.
        val locale = Locale.forLanguageTag(str)
        config.locale = locale
        resources.updateConfiguration(config, metrics)
        this.recreate()
    }

    /**
     * The loading dialog is dismissed here so it does not outlive the window. Glide's memory
     * cache is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        dissmissProgressDialog()
        Glide.get(this).clearMemory()
        Glide.get(applicationContext).clearMemory()
    }
}
