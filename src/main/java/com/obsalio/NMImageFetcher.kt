package com.obsalio

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Downloads and keeps the images of carousel-like pushes until the push is done with. */
class NMImageFetcher(val context: Context) {
    private val images = ConcurrentHashMap<String, Bitmap>()

    fun image(url: String?): Bitmap? = url?.let { images[it] }

    /**
     * Downloads the images of the items from startIndex on; onFinished runs once every download
     * has succeeded or failed.
     */
    fun downloadImages(context: Context, carouselObjects: List<CarouselObject>?, onFinished: () -> Unit, startIndex: Int) {
        val urls = carouselObjects.orEmpty().drop(startIndex).mapNotNull { it.imageUrl }.filter { it.isNotEmpty() }
        if (urls.isEmpty()) {
            onFinished()
            return
        }
        val remaining = AtomicInteger(urls.size)
        for (url in urls) {
            GlideUtil.downloadImageWithListener(context, url, object : RequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    images[url] = resource
                    if (remaining.decrementAndGet() == 0) onFinished()
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    if (remaining.decrementAndGet() == 0) onFinished()
                    return false
                }
            })
        }
    }

    /** Drops the kept images and Glide's memory cache (which is cleared on the main thread). */
    fun clearDefaultGlide() {
        images.clear()
        Handler(Looper.getMainLooper()).post { Glide.get(context).clearMemory() }
    }
}
