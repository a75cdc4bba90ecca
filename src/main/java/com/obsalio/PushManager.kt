/*
 * Turns incoming push data, token updates and notification taps into SDK work. handlePushMessage
 * parses a Bundle through BundleUtils and, by push type, builds a notification, queues a popup or
 * in-app message, requests config or recalls a notification. Notifications go through an
 * asynchronous chain: optional thumbnail download, optional large-icon download, a style chosen by
 * code, then posting through notificationHelper. Each tap handler stores the intent action and
 * Bundle in pushActionInfo and the ids in the state manager, then acts at once, acts in the
 * background or opens the app. callPushActionCallbackByPushType later reads pushActionInfo, fires
 * the app callbacks and clears it, so completeKeptPushOpen finds a kept tap only until that
 * happens.
 */
package com.obsalio

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class PushManager {

    /**
     * The intent action and Bundle of the latest tap. Each tap handler overwrites it.
     * callPushActionCallbackByPushType consumes it and sets it to null, and completeKeptPushOpen
     * reads it before reaching that call.
     */
    private var pushActionInfo: Pair<String, Bundle>? = null

    /**
     * Kept only at source level, so it does not exist at runtime and serves only compile-time
     * checks or tooling.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PushStateSource

    /**
     * A null Bundle, or one without KEY_PUSH_DATA, is passed on unchanged as a RECEIVE broadcast
     * and nothing else happens. Parsed pushes may be dropped as repeats, may report delivery, and
     * are then dispatched on pushType.
     */
    fun handlePushMessage(context: Context, senderId: String?, data: Bundle?) {
        if (data == null || !data.containsKey(KEY_PUSH_DATA)) {
            sendPushReceivedBroadcast(context, senderId, data)
            return
        }
        // When parsing yields null the message is dropped with no broadcast at all, unlike the
        // unrecognised case above.
        val pushObject = BundleUtils.fromBundle(data) ?: return
        NMSDKModule.logger.json(data.getString(KEY_PUSH_DATA))
        // Show-once checking compares only against the single last shown id. For ids A, B, A the
        // second A is shown again, because lastShownPushId holds B by then.
        if (pushObject.isShowOnce) {
            if (NMSDKModule.stateManager.lastShownPushId == pushObject.pushId) {
                return
            }
            NMSDKModule.stateManager.lastShownPushId = pushObject.pushId
        }
        val pushId = pushObject.pushId
        // Delivery is reported before dispatch, so it is sent even for types that later return
        // early, such as a popup skipped while a force popup is active.
        if (pushObject.isDeliveryRequested) {
            NMSDKModule.requestSender.sendRequestPushReceiveEvent(
                EventPushReceive(
                    pushId,
                    pushObject.pushInstanceId
                )
            )
            NMSDKModule.logger.d("Send push received event.")
        }
        when (pushObject.pushType) {
            // The broadcast is sent right after the notification build starts, and that build may
            // still be waiting on image downloads. It is also sent when the build stops early
            // because there is no style or content text.
            1, 2 -> {
                createBasicNotificationAndCallApplyStyle(context, data, pushObject)
                sendPushReceivedBroadcast(context, senderId, data)
                NMSDKModule.logger.d("Show push notification.")
            }
            6 -> {
                sendPushReceivedBroadcast(context, senderId, data)
                NMSDKModule.logger.d("Silent push received.")
            }
            3, 14 -> {
                // While a force-update popup is marked active, popups of types 3 and 14 are
                // dropped, not queued for later.
                if (NMSDKModule.stateManager.isForcePopupActive) {
                    return
                }
                val modalPopup = Popup(
                    pushId,
                    pushObject.pushInstanceId,
                    pushObject.pushAction,
                    pushObject.popupExpirationTime,
                    ActionManager.isShowWebWidgetAction(pushObject),
                    pushObject.isInstantShow
                )
                handlePopup(context, modalPopup)
            }
            12 -> {
                if (NMSDKModule.stateManager.isForcePopupActive) {
                    return
                }
                // Type 12 does not use the push's own action. It builds a fresh action with only
                // "at" set and passes false for the web-widget flag.
                val jsonPopupAction = JsonObject()
                jsonPopupAction.addProperty("at", 6)
                val tempPopup = Popup(pushId, pushObject.pushInstanceId, jsonPopupAction, pushObject.popupExpirationTime, false, pushObject.isInstantShow)
                handlePopup(context, tempPopup)
            }
            13 -> {
                NMSDKModule.logger.i("Force update dialog in progress, other popup dialogs will be skipped.")
                val forceUpdatePopupAction = pushObject.pushAction
                // The extra property is added to the action object returned by pushAction before
                // that object is wrapped in the Popup.
                forceUpdatePopupAction.add("dismissCancel", JsonPrimitive(true))
                val forcePopup = Popup(
                    pushId,
                    pushObject.pushInstanceId,
                    forceUpdatePopupAction,
                    pushObject.popupExpirationTime,
                    false,
                    pushObject.isInstantShow
                )
                handlePopup(context, forcePopup)
                // The flag is set after handlePopup returns, including when handlePopup dropped an
                // instant popup because the app was in the background. From then on types 3, 12
                // and 14 return early.
                NMSDKModule.stateManager.isForcePopupActive = true
            }
            8 -> {
                // Config is requested only for a strictly newer version. For example, stored 5
                // with pushed 5 only logs, while stored 5 with pushed 6 sends the request.
                if (NMSDKModule.stateManager.appConfigVersion < pushObject.appConfigVersion) {
                    NMSDKModule.requestSender.sendRequestAppConfig()
                }
                NMSDKModule.logger.d("Config push received.")
            }
            // Type 11 hands the parsed push to notificationHelper. Types not listed fall to the
            // empty branch and are ignored.
            11 -> NMSDKModule.notificationHelper.recallNotification(pushObject)
            10 -> handleInAppMessage(pushObject, context)
            else -> {
            }
        }
    }

    /**
     * Fires the app's callbacks for the kept tap, chosen by its stored intent action, and then
     * always clears pushActionInfo, so a tap is reported at most once. A carousel open fires
     * onPushOpen and then onCarouselObjectSelected for the object at the stored start index. An
     * action string not listed fires nothing but is still cleared.
     */
    fun callPushActionCallbackByPushType() {
        pushActionInfo?.let {
            val archiveDetail = BundleUtils.fromBundle(it.second)
            when (it.first) {
                "com.obsalio.push.intent.carousel.OPEN" -> {
                    // The index comes from the Bundle stored at tap time, not from the current
                    // notification.
                    val clickedIndex = it.second.getInt(NMCarouselManager.KEY_CAROUSEL_PUSH_START_INDEX)
                    Obsalio.nmPushActionCallbacks?.onPushOpen(
                        NMMainModule.getContext(),
                        it.second,
                        archiveDetail
                    )
                    archiveDetail.pushStyle.carouselObjects?.let { carouselObjects ->
                        Obsalio.nmPushActionCallbacks?.onCarouselObjectSelected(NMMainModule.getContext(), it.second, archiveDetail, clickedIndex, carouselObjects[clickedIndex])
                    }
                }
                "com.obsalio.push.intent.BUTTON" -> Obsalio.nmPushActionCallbacks?.onPushButtonClicked(NMMainModule.getContext(), it.second, archiveDetail)
                "com.obsalio.push.intent.OPEN" -> Obsalio.nmPushActionCallbacks?.onPushOpen(NMMainModule.getContext(), it.second, archiveDetail)
            }
        }
        // This sits outside let, so the reset also happens when no callbacks are registered or
        // nothing was kept.
        pushActionInfo = null
    }

    /**
     * A push tapped without a session only opened the app and was kept. As the session starts it
     * is reported with the kept ids and its callbacks run, as does the tapped action where opening
     * the app did not already do it. A kept open completes once.
     */
    fun completeKeptPushOpen(context: Context) {
        // Returns with nothing sent when no tap is kept or its Bundle does not parse. In the
        // second case pushActionInfo stays set.
        val (intentAction, data) = pushActionInfo ?: return
        val pushObject = BundleUtils.fromBundle(data) ?: return
        // Picks the action id and action from the kept tap. A button uses the interactive action
        // at KEY_CLICKED_BUTTON_INDEX, which defaults to -1 and so gives null when absent. A
        // carousel open uses the object at its start index. Any other case, or an index past the
        // list, falls back to no id and the top-level pushAction. For example, button index 3 with
        // two actions gives (null, pushAction).
        val (actionId, action) = when (intentAction) {
            "com.obsalio.push.intent.BUTTON" -> pushObject.interactiveActions?.getOrNull(data.getInt(KEY_CLICKED_BUTTON_INDEX, -1))?.let { it.id to it.action }
            "com.obsalio.push.intent.carousel.OPEN" -> pushObject.pushStyle?.carouselObjects?.getOrNull(data.getInt(NMCarouselManager.KEY_CAROUSEL_PUSH_START_INDEX))?.let { it.id to it.action }
            else -> null
        } ?: (null to pushObject.pushAction)
        val stateManager = NMSDKModule.stateManager
        // The event uses the state manager's last opened ids, not the ids inside the parsed push.
        NMSDKModule.requestSender.sendRequestEvent(EventPushOpen(stateManager.lastOpenedPushId, stateManager.lastOpenedPushInstanceId, actionId))
        // An action that shows over the app runs first, and the callbacks fire when it reports
        // completion. Otherwise the callbacks fire at once and the action is not run here.
        if (NMSDKModule.actionManager.showsOverApp(action)) {
            NMSDKModule.actionManager.performAction(context, action, callback = { callPushActionCallbackByPushType() })
        } else {
            callPushActionCallbackByPushType()
        }
    }

    /**
     * An instant in-app message that arrives in the background is discarded. Any other message is
     * queued in the state manager with a callback that holds the context and the parsed push.
     */
    private fun handleInAppMessage(inAppMessagePushObject: ObsalioPushObject, context: Context) {
        if (inAppMessagePushObject.isInstantShow && !CallbacksHandler.isAppForeground) {
            NMSDKModule.logger.d("App is on background, instant show in-app message will not be stored for future presentation.")
            return
        }
        val inAppMessage = InAppMessage(
            inAppMessagePushObject.inAppMessageAction,
            inAppMessagePushObject.pushId,
            inAppMessagePushObject.pushInstanceId,
            inAppMessagePushObject.pushAction,
            inAppMessagePushObject.popupExpirationTime
        )
        NMSDKModule.stateManager.putInAppMessage(
            inAppMessage,
            InAppMessageCallback(context, inAppMessage, inAppMessagePushObject)
        )
    }

    /**
     * Copies the Bundle so that adding KEY_SENDER_ID does not change the caller's data. A null
     * Bundle becomes one holding only the sender id.
     */
    private fun sendPushReceivedBroadcast(context: Context, senderId: String?, data: Bundle?) {
        val newData = if (data != null) Bundle(data) else Bundle()
        newData.putString(KEY_SENDER_ID, senderId)
        val intent = Intent("com.obsalio.push.intent.RECEIVE")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(newData)
        // Restricting the package delivers the broadcast only to receivers inside this app.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    /**
     * Uses the same background rule as in-app messages: an instant popup is not stored unless the
     * app is in the foreground. The context may be null and is passed as is to PopupCallback.
     */
    fun handlePopup(context: Context?, tempPopup: Popup) {
        if (tempPopup.isInstantShow && !CallbacksHandler.isAppForeground) {
            NMSDKModule.logger.d("App is on background, instant show popup will not be stored for future presentation.")
            return
        }
        NMSDKModule.stateManager.putPopup(tempPopup, PopupCallback(context, tempPopup))
    }

    fun handlePushToken(context: Context, senderId: String?, token: String?, isRefreshed: Boolean) {
        // Null or empty tokens are logged and ignored, with no broadcast sent.
        if (token.isNullOrEmpty()) {
            NMSDKModule.logger.e("Received empty Push Token.")
            return
        }
        // Unless this is a refresh, the token goes on only when senderId equals the stored
        // pushSenderId and the token differs from the stored one. Refreshed tokens skip both
        // checks and are always registered.
        if (!isRefreshed && (senderId != NMSDKModule.stateManager.pushSenderId || token == NMSDKModule.stateManager.pushToken)) {
            NMSDKModule.logger.d("Received same Push Token.")
            return
        }
        NMSDKModule.logger.d("Registration succeeded.\nToken = $token")
        // The token is stored before the register request is sent, so a second delivery of the
        // same token is treated as a repeat.
        NMSDKModule.stateManager.pushToken = token
        NMSDKModule.requestSender.sendRequestPushRegister(token)
        val data = Bundle()
        data.putString(KEY_SENDER_ID, senderId)
        data.putString(KEY_TOKEN, token)
        val intent = Intent("com.obsalio.push.intent.REGISTER")
        intent.putExtras(data)
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    fun registerPush(context: Context, senderId: String) {
        // The sender id is saved first, even when the provider component is missing and
        // registration stops right after.
        NMSDKModule.stateManager.pushSenderId = senderId
        val nmProviderComponent = Obsalio.nmProviderComponent
        if (nmProviderComponent == null) {
            NMSDKModule.logger.e("Obsalio Provider component not found!! -registerPush() was failed")
            return
        }
        // A non-empty error message is both logged and sent as a log event. Otherwise the token is
        // handled with the stored sender id, not the argument, so the sender check in
        // handlePushToken compares against the latest saved value.
        nmProviderComponent.getDeviceToken(senderId) { token, errorMessage ->
            if (!errorMessage.isNullOrEmpty()) {
                NMSDKModule.requestSender.sendRequestEvent(ObsalioLogEvent("token", errorMessage))
                NMSDKModule.logger.e(errorMessage)
            } else {
                handlePushToken(context, NMSDKModule.stateManager.pushSenderId, token, false)
            }
        }
    }

    /**
     * There are three outcomes. With a session, the open event is sent and the action runs as
     * CLICKED_PUSH. With no session and the SDK not started, the action is either handled in the
     * background or the app is opened, and the open completes as its session starts
     * (completeKeptPushOpen). With no session but the SDK started, only pushActionInfo and the ids
     * are recorded here.
     */
    fun handlePushOpen(context: Context, data: Bundle, pushObject: ObsalioPushObject?) {
        pushObject ?: return
        // pushActionInfo and the ids are recorded before the session check, so all three outcomes,
        // including the deferred one, can use them later.
        pushActionInfo = Pair("com.obsalio.push.intent.OPEN", data)
        NMSDKModule.stateManager.updatePushIdAndPushInstanceId(pushObject.pushId, pushObject.pushInstanceId)
        val sessionId = NMSDKModule.stateManager.identifiers.sessionId
        if (sessionId.isNullOrEmpty()) {
            if (!NMSDKModule.stateManager.isSDKStarted) {
                if (NMSDKModule.actionManager.shouldHandleNotificationInBackground(pushObject.pushAction)) {
                    NMSDKModule.requestSender.sendRequestEvent(
                        EventPushOpen(
                            pushObject.pushId,
                            pushObject.pushInstanceId
                        )
                    )
                    NMSDKModule.actionManager.performAction(
                        context,
                        pushObject.pushAction,
                        callback = { callPushActionCallbackByPushType() }
                    )
                    NMSDKModule.imageFetcher.clearDefaultGlide()
                } else {
                    NMSDKModule.actionManager.openApp(context)
                }
            }
        } else {
            NMSDKModule.requestSender.sendRequestEvent(
                EventPushOpen(
                    pushObject.pushId,
                    pushObject.pushInstanceId
                )
            )
            NMSDKModule.actionManager.performAction(
                context,
                pushObject.pushAction,
                ActionManager.ActionSource.CLICKED_PUSH,
                { callPushActionCallbackByPushType() }
            )
            NMSDKModule.imageFetcher.clearDefaultGlide()
            NMSDKModule.stateManager.clearWaitingPushObjectDelayedOneSec()
        }
    }

    fun handleCarouselPushOpen(
        context: Context,
        data: Bundle,
        pushObject: ObsalioPushObject?,
        clickedNotificationId: Int,
        clickedCarouselObjectIndex: Int
    ) {
        pushObject ?: return
        // The tapped notification is cancelled before anything else, so it disappears even when
        // the method returns early below.
        val notificationManager = context.getSystemService( Context.NOTIFICATION_SERVICE )
            as? NotificationManager
        notificationManager?.cancel(clickedNotificationId)
        pushActionInfo = Pair("com.obsalio.push.intent.carousel.OPEN", data)
        NMSDKModule.stateManager.updatePushIdAndPushInstanceId(pushObject.pushId, pushObject.pushInstanceId)
        // A push without carousel objects returns here, after the notification was already
        // cancelled and pushActionInfo and the ids were already recorded.
        val clickedCarouselObject = pushObject.pushStyle.carouselObjects?.get(clickedCarouselObjectIndex)
            ?: return
        val sessionId = NMSDKModule.stateManager.identifiers.sessionId
        if (sessionId.isNullOrEmpty()) {
            if (!NMSDKModule.stateManager.isSDKStarted) {
                // Same three outcomes as handlePushOpen, but the tapped carousel object's action
                // and id are used instead of the push action.
                if (NMSDKModule.actionManager.shouldHandleNotificationInBackground(clickedCarouselObject.action)) {
                    NMSDKModule.requestSender.sendRequestEvent(
                        EventPushOpen(
                            pushObject.pushId,
                            pushObject.pushInstanceId,
                            clickedCarouselObject.id
                        )
                    )
                    NMSDKModule.actionManager.performAction(
                        context,
                        clickedCarouselObject.action,
                        callback = { callPushActionCallbackByPushType() }
                    )
                    NMSDKModule.imageFetcher.clearDefaultGlide()
                    NMSDKModule.notificationHelper.setNotificationState(clickedNotificationId, false)
                } else {
                    NMSDKModule.actionManager.openApp(context)
                }
            }
        } else {
            NMSDKModule.requestSender.sendRequestEvent(
                EventPushOpen(
                    pushObject.pushId,
                    pushObject.pushInstanceId,
                    clickedCarouselObject.id
                )
            )
            NMSDKModule.actionManager.performAction(
                context,
                clickedCarouselObject.action,
                ActionManager.ActionSource.CLICKED_PUSH,
                { callPushActionCallbackByPushType() }
            )
            NMSDKModule.imageFetcher.clearDefaultGlide()
            NMSDKModule.notificationHelper.setNotificationState(clickedNotificationId, false)
            NMSDKModule.stateManager.clearWaitingPushObjectDelayedOneSec()
            // The session path also clears the waiting carousel index as well as the waiting push
            // object.
            NMSDKModule.stateManager.clearWaitingCarouselObjectIndexDelayedOneSec()
        }
    }

    fun handlePushButtonClicked(
        context: Context,
        data: Bundle,
        pushObject: ObsalioPushObject?,
        clickedAction: ObsalioInteractiveAction?,
        clickedNotificationId: Int
    ) {
        // Both the push and the tapped action are required. If either is null nothing happens, and
        // the notification is not even cancelled.
        if (pushObject == null || clickedAction == null) {
            return
        }
        val notificationManager = context.getSystemService( Context.NOTIFICATION_SERVICE )
            as? NotificationManager
        notificationManager?.cancel(clickedNotificationId)
        pushActionInfo = Pair("com.obsalio.push.intent.BUTTON", data)
        NMSDKModule.stateManager.updatePushIdAndPushInstanceId(pushObject.pushId, pushObject.pushInstanceId)
        val sessionId = NMSDKModule.stateManager.identifiers.sessionId
        if (sessionId.isNullOrEmpty()) {
            if (!NMSDKModule.stateManager.isSDKStarted) {
                // The background decision and the event use the tapped button's action and id. The
                // top-level push action is not involved in any branch.
                if (NMSDKModule.actionManager.shouldHandleNotificationInBackground(clickedAction.action)) {
                    NMSDKModule.requestSender.sendRequestEvent(
                        EventPushOpen(
                            pushObject.pushId,
                            pushObject.pushInstanceId,
                            clickedAction.id
                        )
                    )
                    NMSDKModule.actionManager.performAction(
                        context,
                        clickedAction.action,
                        callback = { callPushActionCallbackByPushType() }
                    )
                    NMSDKModule.notificationHelper.setNotificationState(clickedNotificationId, false)
                } else {
                    NMSDKModule.actionManager.openApp(context)
                }
            }
        } else {
            NMSDKModule.requestSender.sendRequestEvent(
                EventPushOpen(
                    pushObject.pushId,
                    pushObject.pushInstanceId,
                    clickedAction.id
                )
            )
            NMSDKModule.actionManager.performAction(
                context,
                clickedAction.action,
                ActionManager.ActionSource.CLICKED_PUSH,
                { callPushActionCallbackByPushType() }
            )
            NMSDKModule.notificationHelper.setNotificationState(clickedNotificationId, false)
            NMSDKModule.stateManager.clearWaitingPushObjectDelayedOneSec()
            // The session path clears the waiting interactive action index alongside the waiting
            // push object.
            NMSDKModule.stateManager.clearWaitingInteractiveActionIndexDelayedOneSec()
        }
    }

    /**
     * Reports the dismissal, clears the default Glide state and sets the notification state to
     * false for the dismissed id. A null push does nothing.
     */
    fun handlePushDismiss(pushObject: ObsalioPushObject?, clickedNotificationId: Int) {
        pushObject ?: return
        NMSDKModule.requestSender.sendRequestPushDismissEvent(EventPushDismiss(pushObject.pushId, pushObject.pushInstanceId))
        NMSDKModule.imageFetcher.clearDefaultGlide()
        NMSDKModule.notificationHelper.setNotificationState(clickedNotificationId, false)
        NMSDKModule.logger.d("Send push dismissed event.")
    }

    /**
     * Starts the notification chain. Every download continues the chain on both success and
     * failure, so a broken image URL loses only that image, never the notification. Each listener
     * returns false so that Glide carries on with its normal target handling.
     */
    private fun createBasicNotificationAndCallApplyStyle(
        context: Context,
        data: Bundle,
        pushObject: ObsalioPushObject
    ) {
        // With no style or empty content text nothing is posted. The caller still sends its
        // broadcast.
        val style = pushObject.pushStyle ?: return
        if (style.contentText.isNullOrEmpty()) {
            return
        }
        val notificationBuilder = NMSDKModule.notificationHelper.createNotification(data, pushObject)

        // Check thumbnail
        if (!style.thumbnailPath.isNullOrEmpty()) {
            GlideUtil.downloadImageWithListener(NMSDKModule.imageFetcher.context, style.thumbnailPath,
                object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A downloaded thumbnail becomes the notification's large icon.
                        notificationBuilder.setLargeIcon(resource)
                        checkBigPictureAndContinue(context, data, pushObject, notificationBuilder)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        checkBigPictureAndContinue(context, data, pushObject, notificationBuilder)
                        return false
                    }
                })
        } else {
            checkBigPictureAndContinue(context, data, pushObject, notificationBuilder)
        }
    }

    private fun checkBigPictureAndContinue(
        context: Context,
        data: Bundle,
        pushObject: ObsalioPushObject,
        notificationBuilder: NotificationCompat.Builder
    ) {
        val pushStyle = pushObject.pushStyle
        // Without a large-icon path, styling proceeds at once. With one, it waits for that
        // download to end in either way before styling.
        if (pushStyle.largeIconPath.isNullOrEmpty()) {
            applyStyleToNotificationAndNotifyManager(
                data,
                context,
                pushObject,
                notificationBuilder
            )
        } else {
            GlideUtil.downloadImageWithListener(NMSDKModule.imageFetcher.context, pushStyle.largeIconPath,
                object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        applyStyleToNotificationAndNotifyManager(
                            data,
                            context,
                            pushObject,
                            notificationBuilder
                        )
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        applyStyleToNotificationAndNotifyManager(
                            data,
                            context,
                            pushObject,
                            notificationBuilder
                        )
                        return false
                    }
                })
        }
    }

    private fun applyStyleToNotificationAndNotifyManager(
        data: Bundle,
        context: Context,
        pushObject: ObsalioPushObject,
        notificationBuilder: NotificationCompat.Builder
    ) {
        val pushStyle = pushObject.pushStyle
        // Style code 1 is big picture, 2 slider, 3 carousel, 4 product discovery and 5 banner. Any
        // other code, including 0, uses big text. The banner path does not use the prepared
        // builder.
        when (pushStyle.pushStyle) {
            1 -> applyStyleBigPicture(pushStyle, notificationBuilder, pushObject)
            3 -> applyStyleCarousel(data, pushObject, notificationBuilder)
            2 -> applyStyleSlider(data, pushObject, notificationBuilder)
            4 -> applyStyleProductDiscovery(data, pushObject, notificationBuilder)
            5 -> applyStyleBanner(context, pushObject, data)
            else -> applyStyleBigText(pushStyle, notificationBuilder, pushObject)
        }
    }

    private fun applyStyleProductDiscovery(
        data: Bundle,
        pushObject: ObsalioPushObject,
        notificationBuilder: NotificationCompat.Builder
    ) {
        val imageFetcher = NMSDKModule.imageFetcher
        // After the images are downloaded, the carousel is built only when the list is non-empty.
        // A null or empty list posts nothing from this path.
        imageFetcher.downloadImages(
            imageFetcher.context,
            pushObject.pushStyle.carouselObjects,
            {
                val carouselObjects = pushObject.pushStyle.carouselObjects
                if (!carouselObjects.isNullOrEmpty()) {
                    NMSDKModule.carouselManager.build(data, notificationBuilder)
                }
            },
            0
        )
    }

    private fun applyStyleSlider(
        data: Bundle,
        pushObject: ObsalioPushObject,
        notificationBuilder: NotificationCompat.Builder
    ) {
        val imageFetcher = NMSDKModule.imageFetcher
        // Same call as applyStyleCarousel. Unlike product discovery, the build runs even when the
        // list is null or empty.
        imageFetcher.downloadImages(imageFetcher.context, pushObject.pushStyle.carouselObjects,
            { NMSDKModule.carouselManager.build(data, notificationBuilder) },
            0
        )
    }

    private fun applyStyleCarousel(
        data: Bundle,
        pushObject: ObsalioPushObject,
        notificationBuilder: NotificationCompat.Builder
    ) {
        val imageFetcher = NMSDKModule.imageFetcher
        imageFetcher.downloadImages(imageFetcher.context, pushObject.pushStyle.carouselObjects,
            { NMSDKModule.carouselManager.build(data, notificationBuilder) },
            0
        )
    }

    private fun applyStyleBigText(
        pushStyle: ObsalioPushStyle,
        notificationBuilder: NotificationCompat.Builder,
        pushObject: ObsalioPushObject
    ) {
        val bigTextStyle = NotificationCompat.BigTextStyle()
        // The big text falls back to contentText, which is non-empty because
        // createBasicNotificationAndCallApplyStyle checked it.
        if (!pushStyle.bigContentTitle.isNullOrEmpty()) {
            bigTextStyle.setBigContentTitle(pushStyle.bigContentTitle)
        }
        if (!pushStyle.bigContentText.isNullOrEmpty()) {
            bigTextStyle.bigText(pushStyle.bigContentText)
        } else {
            bigTextStyle.bigText(pushStyle.contentText)
        }
        notificationBuilder.setStyle(bigTextStyle)
        notifyManager(pushObject, notificationBuilder)
    }

    private fun applyStyleBigPicture(
        pushStyle: ObsalioPushStyle,
        notificationBuilder: NotificationCompat.Builder,
        pushObject: ObsalioPushObject
    ) {
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        if (!pushStyle.bigContentTitle.isNullOrEmpty()) {
            bigPictureStyle.setBigContentTitle(pushStyle.bigContentTitle)
        }
        // contentText becomes the summary only when there is no subText.
        if (pushStyle.subText.isNullOrEmpty()) {
            bigPictureStyle.setSummaryText(pushStyle.contentText)
        }
        GlideUtil.downloadImageWithListener(NMSDKModule.imageFetcher.context, pushStyle.bigPicturePath,
            object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    bigPictureStyle.bigPicture(resource)
                    notificationBuilder.setStyle(bigPictureStyle)
                    notifyManager(pushObject, notificationBuilder)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed picture falls back to big-text style on the same builder, so the
                    // notification is still posted.
                    NMSDKModule.logger.d("Push image cannot be downloaded. Simple text push will be shown!")
                    applyStyleBigText(pushStyle, notificationBuilder, pushObject)
                    return false
                }
            })
    }

    private fun notifyManager(
        obsalioPushObject: ObsalioPushObject,
        notificationBuilder: NotificationCompat.Builder
    ) {
        // The builder is turned into a Notification here. Posting is left to notificationHelper
        // along with the push.
        val notifyNotification = notificationBuilder.build()
        NMSDKModule.notificationHelper.notifyNotification(obsalioPushObject, notifyNotification)
    }

    /**
     * Only push types 1 and 2 are acted on. Type 1 runs the push action directly, and all other
     * types are ignored.
     */
    fun handlePushObject(context: Context, pushObject: ObsalioPushObject) {

        when (pushObject.pushType) {
            1 -> {
                NMSDKModule.actionManager.performAction(context, pushObject.pushAction)
            }
            2 -> {
                showPushInteractiveDialog(context, pushObject)
            }
        }
    }

    private fun showPushInteractiveDialog(context: Context, pushObject: ObsalioPushObject) {
        val interactiveActions = pushObject.interactiveActions
        // With no interactive actions, the push action runs directly and no open event is sent.
        if (interactiveActions.isNullOrEmpty()) {
            NMSDKModule.actionManager.performAction(context, pushObject.pushAction)
            return
        }
        val pushStyle = pushObject.pushStyle
        val dialogBuilder = AlertDialog.Builder(context)
        if (!pushStyle.contentTitle.isNullOrEmpty()) {
            dialogBuilder.setTitle(pushStyle.contentTitle)
        }
        if (!pushStyle.bigContentText.isNullOrEmpty()) {
            dialogBuilder.setMessage(pushStyle.bigContentText)
        } else {
            dialogBuilder.setMessage(pushStyle.contentText)
        }
        // Only two buttons are possible. The negative button is added only when there are exactly
        // two actions, so with three actions the dialog shows only the first. Each button runs its
        // action and then sends an open event with that action's id.
        val firstAction = interactiveActions[0]
        dialogBuilder.setPositiveButton(firstAction.actionTitle) { _, _ ->
            NMSDKModule.actionManager.performAction(context, firstAction.action)
            NMSDKModule.requestSender.sendRequestEvent(
                EventPushOpen(
                    pushObject.pushId,
                    pushObject.pushInstanceId,
                    firstAction.id
                )
            )
        }
        if (interactiveActions.size == 2) {
            val secondAction = interactiveActions[1]
            dialogBuilder.setNegativeButton(secondAction.actionTitle) { _, _ ->
                NMSDKModule.actionManager.performAction(context, secondAction.action)
                NMSDKModule.requestSender.sendRequestEvent(
                    EventPushOpen(
                        pushObject.pushId,
                        pushObject.pushInstanceId,
                        secondAction.id
                    )
                )
            }
        }
        dialogBuilder.create().show()
    }

    companion object {

        const val KEY_SENDER_ID = "key.sender.id"
        const val KEY_TOKEN = "key.token"
        /**
         * Its presence in a Bundle marks a push this class parses, and handlePushMessage logs its
         * value as JSON.
         */
        const val KEY_PUSH_DATA = "_nm"
        /**
         * Read by completeKeptPushOpen to find the tapped button. A missing value reads as -1.
         */
        const val KEY_CLICKED_BUTTON_INDEX = "key.clicked.button.index"
        const val PUSH_STATE_SOURCE_SYSTEM = 0
        const val PUSH_STATE_SOURCE_APP = 1
    }

    /**
     * The whole push is serialized to JSON with the shared Gson and handed, with the extras, to
     * NMBannerWorker. No builder is used on this path.
     */
    private fun applyStyleBanner( context: Context, pushObject: ObsalioPushObject, extras: Bundle ) {
        NMBannerWorker.createAndStart(context, GsonProvider.getGson().toJson(pushObject), extras )
    }
}
