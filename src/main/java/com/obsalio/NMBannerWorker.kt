/*
 * Hands a banner push from the caller to a background worker and posts its notification there.
 * createAndStart packs the push JSON under "push" and each string extra under an "extra:" key into
 * WorkManager input data. doWork unpacks them, has NMNotificationHelper build the notification and
 * waits for the image on the worker thread. It then chooses the notification style by whether the
 * image came back.
 */
package com.obsalio

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bumptech.glide.Glide

/**
 * Builds a banner notification in the background: the banner image (the style's big picture path)
 * is downloaded, then the notification is posted with it.
 */
class NMBannerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // A missing or unparsable push ends the work as failed, so nothing is posted.
        val json = inputData.getString(KEY_PUSH_OBJECT) ?: return Result.failure()
        val pushObject = GsonProvider.getGson().fromJson(json, ObsalioPushObject::class.java) ?: return Result.failure()
        val extras = Bundle()
        // Undoes the prefix from createAndStart, so "extra:title" comes back as key "title".
        inputData.keyValueMap.forEach { (key, value) ->
            if (key.startsWith(EXTRA_PREFIX)) extras.putString(key.removePrefix(EXTRA_PREFIX), value?.toString())
        }
        val builder = NMSDKModule.notificationHelper.createNotification(extras, pushObject)
        // Blocks this worker thread until Glide answers. Any error, including a null or bad path,
        // gives null here instead of throwing.
        val banner = runCatching {
            Glide.with(applicationContext).asBitmap().load(pushObject.pushStyle.bigPicturePath).submit().get()
        }.getOrNull()
        if (banner != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(banner).setSummaryText(pushObject.pushStyle.contentText))
        } else {
            // Without an image the push still posts, with its content text as expandable big text.
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(pushObject.pushStyle.contentText))
        }
        NMSDKModule.notificationHelper.notifyNotification(pushObject, builder.build())
        return Result.success()
    }

    companion object {
        private const val KEY_PUSH_OBJECT = "push"
        private const val EXTRA_PREFIX = "extra:"

        /** Queues the work for the push; its string extras travel with it. */
        @JvmStatic
        fun createAndStart(context: Context, pushJson: String, extras: Bundle) {
            val data = mutableMapOf<String, Any?>(KEY_PUSH_OBJECT to pushJson)
            // Only string values travel. Extras of other types give null from getString and are
            // dropped.
            extras.keySet().forEach { key -> extras.getString(key)?.let { data[EXTRA_PREFIX + key] = it } }
            // WorkManager.initialize throws when called a second time, so it runs only when the
            // app has not set WorkManager up.
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(context.applicationContext, Configuration.Builder().build())
            }
            val request = OneTimeWorkRequestBuilder<NMBannerWorker>()
                .setInputData(workDataOf(*data.toList().toTypedArray()))
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
