/*
 * Builds a full-screen confirm dialog that shows the given title and content. Only the sure button
 * reports back: it calls callback.onBack(1) and then dismisses. Close, cancel and back-key
 * cancellation just dismiss and never call the callback. singleBtn hides cancel and stretches sure
 * across the row, and a nonzero sureStyle replaces sure's background.
 */
package com.talriro.app.ui.family.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogFamilyChoseBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.utils.DimensionConvert

class CustomSureDialog(private val context: Context,val title:String,val content:String,val singleBtn:Boolean,val sureStyle:Int, val callback: NeteaseUtil.ObjectCallback<Int>) :
	Dialog(context, R.style.progress_dialog) {
	private lateinit var binding: DialogFamilyChoseBinding

	init {
		binding = DialogFamilyChoseBinding.inflate(layoutInflater, null, false)
		setContentView(binding.root)
		initWindow()
		binding.close.setOnClickListener{
			this.dismiss()
		}
		binding.cancel.setOnClickListener {
			this.dismiss()
		}
		binding.sure.setOnClickListener {
			callback.onBack(1)
			this.dismiss()
		}
		binding.title.setText(title)
		binding.content.setText(content)
		if(singleBtn){
			binding.cancel.visibility= View.GONE
			// The lone button spans the row at a fixed 37dp height.
			binding.sure.layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT
			binding.sure.layoutParams.height = DimensionConvert.dip2px(context,37F)
		}
		// 0 keeps the layout's own background; any other value is used as a drawable resource id.
		if(sureStyle!=0){
			binding.sure.setBackgroundResource(sureStyle)
		}
	}

	private fun initWindow() {
		val window: Window = window!!
		val view: View = window.decorView
		// Clearing the decor padding lets the MATCH_PARENT size below reach the screen edges.
		view.setPadding(0, 0, 0, 0)
		val wlp: WindowManager.LayoutParams = window.attributes
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT
		window.attributes = wlp
		window.setGravity(Gravity.CENTER)
		setCancelable(true)
	}
}
