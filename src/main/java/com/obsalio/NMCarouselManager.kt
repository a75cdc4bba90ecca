/*
 * Finishes a carousel notification from the push bundle. It reads the push object, picks one item,
 * and shows that item's image as NMImageFetcher already holds it. A tap opens ObsalioActivityPush
 * with the whole bundle and the chosen index. The notification is then posted through
 * NMNotificationHelper.
 */
package com.obsalio

import android.app.PendingIntent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import java.security.SecureRandom

/**
 * Finishes carousel, slider and product-discovery notifications: the item at the start index shows
 * its downloaded image, and tapping the notification opens that item.
 */
class NMCarouselManager {
    fun build(data: Bundle, builder: NotificationCompat.Builder) {
        // A bundle without a push object, or a push without items, leaves the builder unposted.
        val pushObject = BundleUtils.fromBundle(data) ?: return
        val items = pushObject.pushStyle?.carouselObjects.orEmpty()
        if (items.isEmpty()) return
        // Clamps the index into range: with 5 items, 7 becomes 4 and -1 becomes 0.
        val index = data.getInt(KEY_CAROUSEL_PUSH_START_INDEX, 0).coerceIn(0, items.size - 1)
        val item = items[index]
        val style = NotificationCompat.BigPictureStyle()
            .bigPicture(NMSDKModule.imageFetcher.image(item.imageUrl))
            .setSummaryText(item.title ?: pushObject.pushStyle.contentText)
        builder.setStyle(style)
        val context = NMMainModule.getContext()
        val openIntent = ObsalioActivityPush.newIntent(context)
            .setAction(ACTION_CAROUSEL_OPEN)
            .putExtras(data)
            .putExtra(KEY_CAROUSEL_PUSH_START_INDEX, index)
            .setPackage(context.packageName)
        // A random request code keeps this pending intent from replacing another notification's
        // under FLAG_UPDATE_CURRENT.
        builder.setContentIntent(
            PendingIntent.getActivity(context, SecureRandom().nextInt(), openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        NMSDKModule.notificationHelper.notifyNotification(pushObject, builder.build())
    }

    companion object {
        const val KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.push.start.index"
        const val ACTION_CAROUSEL_OPEN = "com.obsalio.push.intent.carousel.OPEN"
    }
}
