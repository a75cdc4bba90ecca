/*
 * Turns SDK calls into JSON bodies and hands each to NetworkManager as a BackendRequest with a
 * fixed path. Each event goes out alone, wrapped in an "events" array. The app config is the only
 * request sent non-persistent with a callback, which updates StateManager and then geofencing.
 * Profile bodies use a serializer that writes each attribute's queued changes.
 */
package com.obsalio

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer

/** Builds the SDK's backend requests and hands them to NetworkManager. */
class RequestSender(private val networkManager: NetworkManager) {
    private val eventGson = GsonProvider.newBuilder().excludeFieldsWithoutExposeAnnotation().create()
    /**
     * The hierarchy adapter also covers subclasses, replacing each attribute with its
     * change-request list.
     */
    private val profileGson = GsonProvider.getGson().newBuilder().excludeFieldsWithoutExposeAnnotation()
        .registerTypeHierarchyAdapter(NMProfileAttribute::class.java, JsonSerializer<NMProfileAttribute<*>> { attribute, _, context ->
            context.serialize(attribute.nmProfileAttributeChangeRequests)
        }).create()

    /** An event goes out with its code, time, session and the fields it exposes. */
    fun sendRequestEvent(event: ObsalioEvent) {
        val json = eventGson.toJsonTree(event).asJsonObject
        // "ec" and "ts" are added after serialization, so they replace any exposed field with the
        // same name.
        json.addProperty("ec", event.eventCode())
        json.addProperty("ts", System.currentTimeMillis())
        // "sid" is set only while a session exists; after onBackground clears it, events carry no
        // session id.
        NMSDKModule.stateManager.identifiers.sessionId?.let { json.addProperty("sid", it) }
        val events = JsonArray()
        events.add(json)
        val body = JsonObject()
        body.add("events", events)
        networkManager.send(BackendRequest(PATH_EVENTS, body))
    }

    fun sendRequestPushReceiveEvent(event: EventPushReceive) = sendRequestEvent(event)

    fun sendRequestPushDismissEvent(event: EventPushDismiss) = sendRequestEvent(event)

    /** Errors travel as log events. */
    fun sendErrorEvent(category: String, message: String) = sendRequestEvent(ObsalioLogEvent(category, message))

    /** Asks for the app config; the answer is applied to StateManager. Not kept when it fails. */
    fun sendRequestAppConfig() {
        networkManager.send(BackendRequest(PATH_APP_CONFIG, JsonObject()), persistent = false) { config ->
            if (config != null) {
                NMSDKModule.stateManager.applyAppConfig(config)
                // Runs after applyAppConfig has replaced the geofence list and limit.
                NMSDKModule.locationOperationResult.startGeofencing()
            }
        }
    }

    /** A profile's queued changes, each attribute's under its code; attributes with none are left out. */
    fun sendRequestUserProfile(profile: NMUserProfile) {
        val body = profileGson.toJsonTree(profile).asJsonObject
        // Expects every top-level value to be an array, since asJsonArray throws otherwise:
        // {"a":[],"b":[x]} becomes {"b":[x]}.
        body.entrySet().removeIf { it.value.asJsonArray.isEmpty }
        networkManager.send(BackendRequest(PATH_PROFILE, body))
    }

    fun sendRequestPushRegister(token: String) {
        val body = JsonObject()
        body.addProperty("token", token)
        body.addProperty("senderId", NMSDKModule.stateManager.pushSenderId)
        body.addProperty("adId", NMSDKModule.stateManager.adId)
        // The provider is null while no provider component is set.
        body.addProperty("provider", Obsalio.nmProviderComponent?.provider)
        networkManager.send(BackendRequest(PATH_PUSH_REGISTER, body))
    }

    fun sendRequestPushEnable(@PushManager.PushStateSource source: Int) = sendPushState(PATH_PUSH_ENABLE, source)

    fun sendRequestPushDisable(@PushManager.PushStateSource source: Int) = sendPushState(PATH_PUSH_DISABLE, source)

    private fun sendPushState(path: String, source: Int) {
        val body = JsonObject()
        // The source is a PushManager.PushStateSource code, sent as a number.
        body.addProperty("source", source)
        networkManager.send(BackendRequest(path, body))
    }

    companion object {
        /**
         * Paths are given relative to the backend base that NetworkManager applies.
         */
        const val PATH_EVENTS = "events"
        const val PATH_APP_CONFIG = "appconfig"
        const val PATH_PUSH_REGISTER = "push/register"
        const val PATH_PROFILE = "profile"
        const val PATH_PUSH_ENABLE = "push/enable"
        const val PATH_PUSH_DISABLE = "push/disable"
    }
}
