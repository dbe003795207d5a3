/*
 * Downloads an APK over HTTP on the IO dispatcher into temp.apk in the app's external files
 * directory. It reports percentage progress, then success or failure, to a listener on the main
 * thread. Each call makes its own coroutine scope and OkHttpClient. Every call writes the same
 * file name.
 */
package com.talriro.app.ui.update

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class APKDownloader(private val context: Context) {

    /**
     * The downloader calls all three methods on Dispatchers.Main.
     */
    interface DownloadListener {
        fun onSuccess(file: File)
        fun onProgress(progress: Int)
        fun onError(e: Exception)
    }

    fun downloadApk(url: String, listener: DownloadListener) {
        // This coroutine runs on the I/O dispatcher, which is suitable for network operations.
        CoroutineScope(Dispatchers.IO).launch {
            // The request, the stream copy and the file writes all share one try, so a failure at
            // any of these steps reaches onError.
            try {
                val client = OkHttpClient()
                val request = Request.Builder().url(url).build()
                val response = client.newCall(request).execute()

                // A non-2xx status is thrown here so it takes the same onError path.
                if (!response.isSuccessful) throw Exception("Server returned error")

                val body = response.body()
                val contentLength = body?.contentLength()
                val apkFile = File(context.getExternalFilesDir(null), "temp.apk")
                val inputStream = body?.byteStream()
                val outputStream = FileOutputStream(apkFile)

                // The file is copied in 8 KiB chunks.
                val buffer = ByteArray(8192)
                var bytesRead: Long = 0
                var read: Int
                while (inputStream!!.read(buffer).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read)
                    bytesRead += read
                    // The multiply happens in Long before toInt, so 4,096,000 of 8,192,000 bytes
                    // gives 50.
                    val progress = (bytesRead * 100 / (contentLength ?: 0)).toInt()
                    // The loop waits until the listener returns, so each chunk waits for the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        listener.onProgress(progress)
                    }
                }

                // The file is flushed and closed before onSuccess, so the receiver gets a complete
                // file.
                outputStream.flush()
                outputStream.close()
                inputStream.close()

                // Switch to the main thread to call the success method
                withContext(Dispatchers.Main) {
                    listener.onSuccess(apkFile)
                }
            } catch (e: Exception) {
                // Switch to the main thread to call the error method
                withContext(Dispatchers.Main) {
                    listener.onError(e)
                }
            }
        }
    }
}
