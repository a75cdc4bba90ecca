package com.obsalio

import android.content.Intent
import android.location.Location

/**
 * The SDK's side of the provider's geofencing: starts it with the app config's regions, keeps the
 * last location, and sends location and geofence events to the backend.
 */
class NMLocationOperationResult : LocationOperationResult {
    var lastLocation: Location? = null
        private set

    /** Monitors the app config's regions, nearest first, within its active limit. */
    fun startGeofencing() {
        val component = Obsalio.nmProviderComponent ?: return
        val stateManager = NMSDKModule.stateManager
        if (stateManager.geofences.isEmpty()) return
        component.setActiveGeofenceLimit(stateManager.activeGeofenceLimit, NMSDKModule.logger, this)
        component.performLocationOperations(stateManager.geofences, NMSDKModule.logger, this)
    }

    /** A transition the provider's geofence service sent to ObsalioGeofenceReceiver. */
    fun handleGeofenceIntent(intent: Intent) {
        val component = Obsalio.nmProviderComponent ?: return
        component.handleGeofenceTransition(intent, NMSDKModule.stateManager.geofences, NMSDKModule.logger, this)
    }

    override fun onFailure(message: String, sendErrorEvent: Boolean?) {
        NMSDKModule.logger.e(message)
        if (sendErrorEvent != false) {
            NMSDKModule.requestSender.sendErrorEvent("location", message)
        }
    }

    override fun prepareGeofenceEvent(id: String, type: GeofenceEventType) {
        NMSDKModule.requestSender.sendRequestEvent(GeofenceEvent(id, type))
    }

    override fun prepareLocationEvent(location: Location?) {
        if (location != null) {
            NMSDKModule.requestSender.sendRequestEvent(LocationEvent(location.latitude, location.longitude))
        }
    }

    override fun onLocationShouldBeSet(location: Location?) {
        if (location != null) lastLocation = location
    }
}
