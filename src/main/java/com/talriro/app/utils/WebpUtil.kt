/*
 * Loads an image into a Fresco SimpleDraweeView, either from a URL string or from a file in the
 * app's assets, with animated images set to play as soon as they are ready. Each call builds a new
 * controller and assigns it to the view, replacing the controller that was there. Every listener
 * callback has an empty body, so neither method tells the caller when a load finishes or fails.
 */
package com.talriro.app.utils

import android.graphics.drawable.Animatable
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView

class WebpUtil {
    fun loadWebp(imageview: SimpleDraweeView, url: String) {
        // Uri.parse does not check the string, so a malformed URL shows up only later, when Fresco
        // tries to fetch it.
        val uri: Uri = Uri.parse(url)

        // 创建控制器的构建器
        val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setControllerListener(object : ControllerListener<Any?> {
                // Every callback in this listener is empty; only the controller's default
                // behaviour affects the view.
                override fun onSubmit(id: String?, callerContext: Any?) {
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: Any?,
                    animatable: Animatable?
                ) {
                }

                override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
                }

                override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                }

                // On failure the view is left showing whatever its hierarchy is set to show for a
                // failed load.
                override fun onFailure(id: String?, throwable: Throwable?) {
                }

                override fun onRelease(id: String?) {
                }
            })
            .setAutoPlayAnimations(true) // 自动播放动画
            .build()
        // 设置控制器给图片视图
        imageview.controller = controller
    }

    fun loadLocalWebp(imageview: SimpleDraweeView, assetName: String) {
        val uri: Uri = Uri.parse("asset:///$assetName")

        // 创建控制器的构建器
        val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setControllerListener(object : ControllerListener<Any?> {
                override fun onSubmit(id: String?, callerContext: Any?) {
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: Any?,
                    animatable: Animatable?
                ) {
                }

                override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
                }

                override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                }

                // Failures for a missing asset are ignored here, just as failures are ignored in
                // loadWebp.
                override fun onFailure(id: String?, throwable: Throwable?) {
                }

                override fun onRelease(id: String?) {
                }
            })
            .setAutoPlayAnimations(true) // 自动播放动画
            .build()

        // 设置控制器给图片视图
        imageview.controller = controller
    }

}
