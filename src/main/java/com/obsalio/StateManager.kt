package com.obsalio

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.Collections

/** The session identifiers; the session starts when the app is opened. */
class Identifiers {
    var sessionId: String? = null
}

/**
 * The SDK's mutable state: tokens, the app config, the session, the current page and activity,
 * active notifications, the popup and in-app message waiting to be shown, and the event bus.
 */
class StateManager(private val storage: Storage) {
    val obsalioEventBus: EventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build()
    val identifiers = Identifiers()

    /** Set when the app is opened (a session starts), cleared when it goes to the background. */
    var isSDKStarted = false
    var isAppActive = false
    var isForcePopupActive = false
    var lastShownPushId: String? = null

    var pushToken: String?
        get() = storage.get(KEY_PUSH_TOKEN)
        set(value) = storage.put(KEY_PUSH_TOKEN, value)
    var pushSenderId: String?
        get() = storage.get(KEY_SENDER_ID)
        set(value) = storage.put(KEY_SENDER_ID, value)
    var adId: String?
        get() = storage.get(KEY_AD_ID)
        set(value) = storage.put(KEY_AD_ID, value)

    /** The last install referrer that was sent, and its click time: an unchanged one is skipped. */
    var installReferrer: String?
        get() = storage.get(KEY_INSTALL_REFERRER)
        set(value) = storage.put(KEY_INSTALL_REFERRER, value)
    var installReferrerClickTime: String?
        get() = storage.get(KEY_INSTALL_REFERRER_CLICK_TIME)
        set(value) = storage.put(KEY_INSTALL_REFERRER_CLICK_TIME, value)

    /** How many more times the system permission dialog may be shown before settings open. */
    var notificationPermissionRequestCount: Int
        get() = storage.get(KEY_PERMISSION_REQUEST_COUNT)?.toIntOrNull() ?: DEFAULT_PERMISSION_REQUEST_COUNT
        set(value) = storage.put(KEY_PERMISSION_REQUEST_COUNT, value.toString())

    // App config values; see applyAppConfig.
    var appConfigVersion = 0
        private set
    var isScreenFlowEnabled = false
        private set
    var isInputActionEnabled = false
        private set
    var usePushInstanceId = false
        private set
    var geofences: List<ObsalioGeofence> = emptyList()
        private set
    var activeGeofenceLimit = DEFAULT_ACTIVE_GEOFENCE_LIMIT
        private set

    var flowId: String? = null
        private set
    var currentPageName: String? = null
    var currentFragments: List<String>? = null
    private var currentActivityReference: WeakReference<Activity>? = null
    var currentActivity: Activity?
        get() = currentActivityReference?.get()
        set(value) {
            currentActivityReference = value?.let { WeakReference(it) }
        }

    var lastOpenedPushId: String? = null
        private set
    var lastOpenedPushInstanceId: String? = null
        private set

    private val activeNotifications: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    var popup: Popup? = null
        private set
    private var popupCallback: PopupCallback? = null
    var inAppMessage: InAppMessage? = null
        private set
    private var inAppMessageCallback: InAppMessageCallback? = null
    private var obsalioWebViewPopupActivity: ObsalioWebViewPopupActivity? = null

    fun updateFlowId(flowId: String?) {
        this.flowId = flowId
    }

    fun putNotificationState(source: Int, enabled: Boolean) {
        storage.put(KEY_NOTIFICATION_STATE, "$enabled:$source")
    }

    fun decreasePermissionRequestCount() {
        notificationPermissionRequestCount -= 1
    }

    fun isNotificationActive(notificationId: Int) = activeNotifications.contains(notificationId)

    fun putActiveNotification(notificationId: Int) {
        activeNotifications.add(notificationId)
    }

    fun removeActiveNotification(notificationId: Int) {
        activeNotifications.remove(notificationId)
    }

    fun updatePushIdAndPushInstanceId(pushId: String?, pushInstanceId: String?) {
        lastOpenedPushId = pushId
        lastOpenedPushInstanceId = pushInstanceId
    }

    /**
     * Keeps the popup (dropping an expired one) and shows it through its callback at once when the
     * app is in the foreground, otherwise on the next foreground.
     */
    fun putPopup(popup: Popup, callback: PopupCallback) {
        if (popup.isExpired) {
            return
        }
        this.popup = popup
        popupCallback = callback
        if (CallbacksHandler.isAppForeground) {
            showWaitingPopup()
        }
    }

    fun putInAppMessage(inAppMessage: InAppMessage, callback: InAppMessageCallback) {
        if (inAppMessage.isExpired) {
            return
        }
        this.inAppMessage = inAppMessage
        inAppMessageCallback = callback
        if (CallbacksHandler.isAppForeground) {
            showWaitingInAppMessage()
        }
    }

    fun showWaitingPopup() {
        val callback = popupCallback ?: return
        popupCallback = null
        if (popup?.isExpired == true) {
            popup = null
            return
        }
        callback.show()
    }

    fun showWaitingInAppMessage() {
        val callback = inAppMessageCallback ?: return
        inAppMessageCallback = null
        val message = inAppMessage
        inAppMessage = null
        if (message == null || message.isExpired) {
            return
        }
        callback.show()
    }

    /** A popup shown right away, without waiting; the popup screen reads it. */
    fun putShownPopup(popup: Popup) {
        this.popup = popup
        popupCallback = null
    }

    /** The popup has been shown or is done with. */
    fun removePopup() {
        popup = null
        popupCallback = null
    }

    /** Instant-show popups are meant for the moment they arrive: going to the background drops them. */
    fun removeInstantPopup() {
        if (popup?.isInstantShow == true && popupCallback != null) {
            removePopup()
        }
    }

    fun setObsalioWebViewPopupActivity(activity: ObsalioWebViewPopupActivity?) {
        // The popup screen closing ends the popup it showed.
        if (activity == null && obsalioWebViewPopupActivity != null) {
            removePopup()
        }
        obsalioWebViewPopupActivity = activity
    }

    /** Applies an app-config answer of the backend; missing values keep their defaults. */
    fun applyAppConfig(config: JsonObject) {
        appConfigVersion = config.get("version")?.asInt ?: appConfigVersion
        isScreenFlowEnabled = config.get("screenFlow")?.asBoolean ?: false
        isInputActionEnabled = config.get("inputAction")?.asBoolean ?: false
        usePushInstanceId = config.get("usePushInstanceId")?.asBoolean ?: false
        activeGeofenceLimit = config.get("activeGeofenceLimit")?.asInt ?: DEFAULT_ACTIVE_GEOFENCE_LIMIT
        geofences = config.getAsJsonArray("geofences")?.map {
            val region = it.asJsonObject
            ObsalioGeofence(region.get("id").asString, region.get("latitude").asDouble, region.get("longitude").asDouble, region.get("radius").asFloat)
        } ?: emptyList()
    }

    fun clearWaitingPushObjectDelayedOneSec() = removeDelayedOneSec(KEY_WAITING_PUSH_OBJECT)

    fun clearWaitingCarouselObjectIndexDelayedOneSec() = removeDelayedOneSec(KEY_WAITING_CAROUSEL_INDEX)

    fun clearWaitingInteractiveActionIndexDelayedOneSec() = removeDelayedOneSec(KEY_WAITING_ACTION_INDEX)

    private fun removeDelayedOneSec(key: String) {
        Handler(Looper.getMainLooper()).postDelayed({ storage.remove(key) }, 1000L)
    }

    companion object {
        const val KEY_WAITING_PUSH_OBJECT = "wpo"
        const val KEY_WAITING_CAROUSEL_INDEX = "wci"
        const val KEY_WAITING_ACTION_INDEX = "wia"
        private const val KEY_PUSH_TOKEN = "pt"
        private const val KEY_SENDER_ID = "psi"
        private const val KEY_AD_ID = "aid"
        private const val KEY_INSTALL_REFERRER = "irt"
        private const val KEY_INSTALL_REFERRER_CLICK_TIME = "irc"
        private const val KEY_PERMISSION_REQUEST_COUNT = "nprc"
        private const val KEY_NOTIFICATION_STATE = "nst"
        private const val DEFAULT_PERMISSION_REQUEST_COUNT = 2
        private const val DEFAULT_ACTIVE_GEOFENCE_LIMIT = 90
    }
}
