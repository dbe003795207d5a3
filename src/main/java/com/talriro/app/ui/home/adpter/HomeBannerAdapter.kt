/*
 * Shows each BannerDetail as a banner item and turns a tap on it into navigation. Binding loads
 * the banner image as a bitmap through Glide and shows it. Palette then takes colours from that
 * bitmap to paint a left-to-right gradient behind the image. The click handler switches on
 * jump_info.type: "webview" opens a link with user query parameters added, "room" and "user" start
 * activities with the link as an extra, and "page" starts an activity looked up by class name.
 */
package com.talriro.app.ui.home.adpter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talriro.app.R
import com.talriro.app.bean.user.BannerDetail
import com.talriro.app.databinding.ItemHomeBannerBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.ui.wb.WebViewActivity

/**
 * The adapter reads plist directly, so the item count and each click follow the list's current
 * contents.
 */
class HomeBannerAdapter(val context: Context, val plist: ArrayList<BannerDetail>) :
    RecyclerView.Adapter<HomeBannerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding:ItemHomeBannerBinding = ItemHomeBannerBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused, so the scale type is set again on every bind.
        holder.binding.img.scaleType = ImageView.ScaleType.FIT_CENTER
        try {
            Glide.with(context).asBitmap().load(plist[position].img).into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    holder.binding.img.setImageBitmap(resource)
                    // Palette generates asynchronously, so the background is set after the bitmap
                    // is already showing. If either swatch is null, the background is left as it
                    // was.
                    Palette.from(resource).generate { palette ->
                        val vibrantSwatch = palette!!.vibrantSwatch
                        val dominantSwatch = palette.dominantSwatch
                        if (vibrantSwatch != null && dominantSwatch != null) {
                            val gradientDrawable = GradientDrawable()
                            // Masking with 0xFFFFFF drops the alpha byte, so the string always has
                            // six hex digits. For example, rgb 0xFF3366CC gives "#3366CC", which
                            // parseColor turns back into opaque 0xFF3366CC.
                            val vibrantRGB = String.format("#%06X", 0xFFFFFF and vibrantSwatch.rgb)
                            val dominantRGB = String.format("#%06X", 0xFFFFFF and dominantSwatch.rgb)
                            val colors = IntArray(2)
                            colors[0] = Color.parseColor(vibrantRGB)
                            colors[1] = Color.parseColor(dominantRGB)
                            gradientDrawable.colors = colors
                            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                            holder.binding.img.background = gradientDrawable
                        }
                    }
                }

                // When Glide clears this target, the item falls back to the default banner
                // drawable.
                override fun onLoadCleared(placeholder: Drawable?) {
                    holder.binding.img.setImageResource(R.drawable.default_banner)
                }
            })
        } catch (ex: Exception) {
        }
        // The listener captures this bind's position and reads plist at click time.
        holder.binding.root.setOnClickListener {
            if (plist[position].jump_info.type.equals("webview")) {
                // Web banners do nothing until the wallet's gold value is known.
                if (HomeTabActivity.walletInfo?.gold != null) {
                    var url: String? = ""
                    // The separator depends on whether the link already has a query. For example,
                    // "h/p?a=1" becomes "h/p?a=1&uid=…", while "h/p" becomes "h/p?uid=…". Only the
                    // nickname is URI-encoded.
                    url = if (plist[position].jump_info.link.contains("?")) {
                        plist[position].jump_info.link + "&uid=" +
                                SharePreStore.getLoginResult().uid+ "&coin=" + HomeTabActivity.walletInfo?.gold +
                                "&nickname=" + Uri.encode(SharePreStore.getUserInfo().nickname)
                    } else plist[position].jump_info.link + "?uid=" +
                            SharePreStore.getLoginResult().uid + "&coin=" + HomeTabActivity.walletInfo?.gold +
                            "&nickname=" + Uri.encode(SharePreStore.getUserInfo().nickname)
                    // "out" hands the URL to whatever app handles ACTION_VIEW. Any other value
                    // opens it in WebViewActivity with the banner title.
                    if (plist[position].jump_info.open.equals("out")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    } else {
                        if (context != null) {
                            WebViewActivity.start(context, url, plist[position].title)
                        }
                    }
                }
            } else if (plist[position].jump_info.type.equals("room")) {
                // For room banners, the link is passed as the room id, and the user joins as a
                // non-owner.
                val intent = Intent(context, BaseRoomActivity::class.java)
                intent.putExtra("room_id", plist[position].jump_info.link)
                intent.putExtra("owner", false)
                if (context != null) {
                    context.startActivity(intent)
                }

            } else if (plist[position].jump_info.type.equals("user")) {
                val intent = Intent(context, UserInfoActivity::class.java)
                intent.putExtra("uid", plist[position].jump_info.link)
                context?.startActivity(intent)
            } else if (plist[position].jump_info.type.equals("page")) {
                try {
                    // The link names an activity class relative to the app's ui package
                    val mClazz: Class<*> = Class.forName("com.talriro.app.ui." + plist[position].jump_info.link)
                    // For example, a link "x.Y" resolves to com.talriro.app.ui.x.Y. An unknown
                    // class is caught below, so the tap does nothing.
                    val intent = Intent(context, mClazz)
                    if (context != null) {
                        context.startActivity(intent)
                    }
                } catch (ex: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * The holder keeps the generated binding so bind code can reach img and root directly.
     */
    inner class ViewHolder(itemView: ItemHomeBannerBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
    }
}
