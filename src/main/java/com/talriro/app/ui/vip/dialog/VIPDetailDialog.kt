/*
 * Shows a full-screen dialog for one privilege with its name, description and one picture from
 * desc_pic_list. The picture is picked by the tier index, falling back to the first item when
 * index is past the end of the list. URLs ending in .svga play through SvgaPlayUtil into iconSvga,
 * and other URLs load with Glide into icon. Tapping close or the root view dismisses the dialog,
 * while the empty content listener keeps taps on the text from reaching the root.
 */
package com.talriro.app.ui.vip.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.vip.VipItemDesc
import com.talriro.app.databinding.DialogVipDetailBinding
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

class VIPDetailDialog(private val context: Context, private val data: VipItemDesc.VipItemDetail, private val index:Int) : Dialog(context, R.style.progress_dialog) {

    private val binding: DialogVipDetailBinding

    init {
        binding = DialogVipDetailBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        initWindow()


        binding.content.setOnClickListener {

        }

        binding.close.setOnClickListener {
            this.dismiss()
        }

        binding.root.setOnClickListener {
            this.dismiss()
        }

        binding.title.text = data.auth_name

        try {

            // Example: index 2 with a two-item list takes this branch and shows item 0. An empty
            // list makes [0] throw, which the empty catch swallows, so no image is set.
            if(index>=data.desc_pic_list.size) {
                if (data.desc_pic_list[0].endsWith(".svga")){
                    SvgaPlayUtil.LoadSvgaInf( binding.iconSvga, context, URL(data.desc_pic_list[0]))
                }else{
                    Glide.with(context).load(data.desc_pic_list[0]).placeholder(R.drawable.icon_default_avatar)
                        .into(binding.icon);
                }
            }else {
                if (data.desc_pic_list[index].endsWith(".svga")) {
                    SvgaPlayUtil.LoadSvgaInf(binding.iconSvga, context, URL(data.desc_pic_list[index]))
                } else {
                    Glide.with(context).load(data.desc_pic_list[index]).placeholder(R.drawable.icon_default_avatar)
                        .into(binding.icon);
                }
            }
        } catch (e: Exception) {
        }

        binding.content.text = data.auth_desc
    }

    /**
     * Fills the screen with no decor padding, so the root view and its tap-to-dismiss cover the
     * whole window.
     */
    private fun initWindow() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
        window!!.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
