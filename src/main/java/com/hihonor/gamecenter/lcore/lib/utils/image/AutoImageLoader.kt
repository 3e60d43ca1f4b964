/*
 * Downloads an image over HTTP on an IO thread, decodes it at a reduced sample size and shows it
 * in the given ImageView. Construction starts everything at once. The target size is seeded with
 * the larger screen side, a pre-draw listener replaces it with the view's measured size, and the
 * download begins immediately. Because the listener and the IO task race, the size that gets used
 * depends on which finishes first. Success is reported through onReset, and failure through
 * onProgress(1).
 */
package com.hihonor.gamecenter.lcore.lib.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.lcore.lib.callback.ProgressCallback
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.max
import kotlin.math.round

class AutoImageLoader(
    private val imageView: ImageView,
    private val imgUrl: String,
    lonLoadImageListener: ProgressCallback,
) {
    @Volatile private var reqHeight = SCREEN_SIZE

    @Volatile private var reqWidth = SCREEN_SIZE

    /**
     * Runs only once: it unregisters itself on the first pre-draw and returns true so the frame
     * still draws.
     */
    private val preDrawListener =
        ViewTreeObserver.OnPreDrawListener {
            val width: Int = imageView.width
            val height: Int = imageView.height
            removePreDrawListener()
            GCLog.d(TAG, "image width:$width,height:$height")
            if (width > 0 && height > 0) {
                reqHeight = height
                reqWidth = width
            }
            return@OnPreDrawListener true
        }

    init {
        // Seeds both dimensions with the longer screen side, e.g. 2400 on a 1080x2400 display, so
        // decoding has a bound even if layout has not happened yet.
        reqHeight = getScreenSize(imageView.context)
        reqWidth = reqHeight
        imageView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        loadImage(lonLoadImageListener)
    }

    /**
     * 根据原始图片和目标ImageView的大小，计算合适的压缩比例
     *
     * @param rawHeight 原始图片高
     * @param rawWidth 原始图片宽
     * @param imageHeight 目标ImageView高度
     * @param imageWidth 目标ImageView的宽度
     * @return 合适的压缩比例
     */
    private fun calculateSampleSize(
        rawHeight: Int,
        rawWidth: Int,
        imageHeight: Int,
        imageWidth: Int,
    ): Int {
        var sampleSize = 1.0f
        // Downsamples only when the image exceeds the target in either dimension. Each ratio is
        // rounded and the smaller one wins, e.g. a 3000-high, 4000-wide image for a 1000x1000
        // target gives 3 and 4, so 3.
        if (imageWidth < rawWidth || imageHeight < rawHeight) {
            val heightRatio = round((rawHeight * 1.0f / imageHeight).toDouble()).toFloat()
            sampleSize = round((rawWidth * 1.0f / imageWidth).toDouble()).toFloat()
            if (heightRatio < sampleSize) {
                sampleSize = heightRatio
            }
        }
        GCLog.d(
            TAG,
            "rawHeight:$rawHeight,rawWidth:$rawWidth,imageHeight:$imageHeight,imageWidth:$imageWidth"
        )
        GCLog.d(TAG, "sampleSize:$sampleSize")
        // The result can be 0, for example when only the width exceeds the target and the height
        // is under half of it. BitmapFactory treats a sample size below 1 as 1.
        return sampleSize.toInt()
    }

    @Suppress("DEPRECATION")
    private fun getScreenSize(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        return max(point.x, point.y)
    }

    private fun decodeSampledBitmap(
        b: ByteArray,
        sampleSize: Int,
    ): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        val bitmap = BitmapFactory.decodeByteArray(b, 0, b.size, options)
            ?: throw IOException("image decode failed")
        return bitmap
    }

    /**
     * Reads only the header: with inJustDecodeBounds set, no pixels are decoded and only the size
     * is filled in, returned as height to width.
     */
    private fun decodeBounds(b: ByteArray): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(b, 0, b.size, options)
        return options.outHeight to options.outWidth
    }

    private fun removePreDrawListener() {
        imageView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    private fun loadImage(lonLoadImageListener: ProgressCallback) {
        MultipleExecutor.executeIOTask { //遇到 MalformedURLException、IOException，需catch处理
            try {
                val url = URL(imgUrl)
                val connection = url.openConnection()
                val httpConnection = connection as HttpURLConnection
                if (httpConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = httpConnection.inputStream
                    //同一个inputStream只能用一次，需要保存该数据流
                    val data = inputStream.use { readStream(it) }
                    //先从原始图片中取出宽高
                    val bounds = decodeBounds(data)
                    //计算压缩比例
                    val inSampleSize =
                        calculateSampleSize(bounds.first, bounds.second, reqHeight, reqWidth)
                    //这里才会真正去decode图片
                    val bitmap = decodeSampledBitmap(data, inSampleSize)
                    // The view is only touched on the main thread. The callback below runs on the
                    // IO thread, so onReset can fire before the bitmap is actually set.
                    MultipleExecutor.runOnMainThread { imageView.setImageBitmap(bitmap) }
                    lonLoadImageListener.onReset()
                } else {
                    httpConnection.disconnect()
                    lonLoadImageListener.onProgress(1)
                }
            } catch (e: IOException) {
                // This also covers a malformed imgUrl, since MalformedURLException is an
                // IOException.
                lonLoadImageListener.onProgress(1)
                GCLog.e(TAG, "loadImage e:" + e.message)
            }
        }
    }

    private fun readStream(inStream: InputStream): ByteArray {
        val buffer = ByteArray(8192)
        val outputStream = ByteArrayOutputStream()
        var len: Int
        // Copies the stream in 8 KB chunks until read returns -1, so the whole body is held in
        // memory and can be decoded twice.
        while ((inStream.read(buffer).also { len = it }) != -1) {
            outputStream.write(buffer, 0, len)
        }
        return outputStream.toByteArray()
    }

    companion object {
        private const val TAG = "LAutoImageLoader"

        //请求尺寸初始值
        private const val SCREEN_SIZE = 1000
    }
}
