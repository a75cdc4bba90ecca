/*
 * Registers HMS geofences for a list of ObsalioGeofence regions and turns the location service's
 * transition broadcasts into ENTER and EXIT events on a LocationOperationResult. performOperations
 * first makes sure a last location is known, from the client's cached fix or from a one-shot
 * high-accuracy request. It then deletes every geofence registered with the shared PendingIntent
 * and adds the new set. When there are more regions than activeGeofenceLimit, only the nearest are
 * registered, together with a controller region around the current location. An exit from that
 * controller, seen in handleGeofenceTransition, reruns performOperations so the nearest set
 * follows the device. Failures go to result.onFailure rather than being thrown.
 */
package com.obsalio.nmhms

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.PermissionChecker
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.Geofence
import com.huawei.hms.location.GeofenceData
import com.huawei.hms.location.GeofenceRequest
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.obsalio.GeofenceEventType
import com.obsalio.LocationOperationResult
import com.obsalio.ObsalioGeofence
import com.obsalio.ObsalioGeofenceReceiver
import com.obsalio.ObsalioLogger
import java.util.ArrayList
import java.util.Collections
import kotlin.math.abs

@Suppress("SpellCheckingInspection")
@SuppressLint("StaticFieldLeak")
class NMLocationHelpers(private val context: Context) {
    /**
     * Starts false and is set only by performOperations, so continueWithAddRemove neither removes
     * nor adds geofences until that has been called.
     */
    private var shouldUpdateGeofences = false
    /**
     * Used until setActiveGeofenceLimit accepts another value, and that setter accepts only 1 to
     * 95.
     */
    private val DEFAULT_ACTIVE_GEOFENCE_LIMIT = 90
    /**
     * Passed as the notification interval of every region geofence built in addGeofences; the
     * controller geofence does not set it.
     */
    private val NOTIFICATION_RESPONSIVENESS = 20000
    /**
     * Passed as the dwell delay of every region geofence; the controller geofence does not set it.
     */
    private val LOITERING_DELAY = 20000

    /**
     * handleGeofenceTransition checks exit ids against this value to tell a controller exit from a
     * real region exit, so no ObsalioGeofence may use this id.
     */
    private val OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID = "netmeraGeofenceRequestId313"
    /**
     * Stays null if init failed, and killOperations sets it to null once removal succeeds;
     * startHuaweiLocation, requestLocationUpdates and retrieveLastLocationAndSave then request
     * nothing.
     */
    private var client: FusedLocationProviderClient? = null
    /**
     * Within this class only setAndSaveLastLocation assigns it, and only with a non-null fix whose
     * coordinates are in range, so once set it is never cleared here.
     */
    @JvmField
    var lastLocation: Location? = null
    /**
     * 10 000 ms between updates and at least 2 000 ms between deliveries, used only by
     * requestLocationUpdates, whose callback unregisters after the first result.
     */
    private val UPDATE_INTERVAL = (1000 * 10).toLong()
    private val FASTEST_INTERVAL = (1000 * 2).toLong()
    /**
     * Upper bound on how many regions addGeofences registers before it keeps only the nearest ones
     * and adds a controller region.
     */
    private var activeGeofenceLimit = DEFAULT_ACTIVE_GEOFENCE_LIMIT
    /**
     * Records whether the latest addGeofences call submitted a controller geofence.
     */
    private val nmAppMem: NMAppMem = NMAppMem(context)

    /**
     * Appended to the fallback failure message when an add or remove failure is not an
     * ApiException, to tell the two operations apart.
     */
    private val addGeofenceToSystemErrorCode = "01_hms"
    private val removeGeofencesFromSystem = "02_hms"
    /**
     * Shared by add and delete, so deleteGeofenceList removes everything registered with this
     * intent, the controller geofence included.
     */
    private var pendingIntentGeofence: PendingIntent? = null

    /**
     * Catches Error as well as Exception, so an Error such as NoClassDefFoundError leaves client
     * and pendingIntentGeofence null instead of failing construction.
     */
    init {
        try {
            client = LocationServices.getFusedLocationProviderClient(context)
            val intent = Intent(context, ObsalioGeofenceReceiver::class.java)
            // Request code 313 with the same intent gives every instance a matching PendingIntent,
            // so one instance can delete geofences another added. FLAG_MUTABLE lets the location
            // service add the extras that GeofenceData.getDataFromIntent reads.
            pendingIntentGeofence = PendingIntent.getBroadcast(context, 313, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } catch (e : Exception) {
            e.printStackTrace()
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    /**
     * Submits the request asynchronously: success is only logged, while task failures and
     * synchronous exceptions both reach result.onFailure. An ApiException's text comes from
     * getErrorString, and any other exception gets the unknown-error text with code 01_hms and its
     * class name.
     */
    @SuppressLint("MissingPermission")
    private fun addGeofenceToSystem(geofenceRequest: GeofenceRequest, isController: Boolean,
        logger: ObsalioLogger, result: LocationOperationResult) {
        try {
            val task: Task<Void> = LocationServices.getGeofenceService(context).createGeofenceList(geofenceRequest, pendingIntentGeofence)
            task.addOnSuccessListener { logger.i(if (isController) "Control geofence was added!" else "New geofence list was added to the OS.") }
            task.addOnFailureListener { e ->
                    val errorCode = addGeofenceToSystemErrorCode
                    var errorMsg = context.getString(R.string.obsalio_geo_unknown_error) + " code:$errorCode, ${e.javaClass.simpleName}"
                    if (e is ApiException) {
                        errorMsg = getErrorString(context, e.statusCode)
                        logger.e("Geofences could not be added. Check for background permissions.\n$errorMsg")
                    } else {
                        logger.e("Geofences could not be added. \n ${e.localizedMessage}")
                    }
                    result.onFailure("Add Geofence failure. $errorMsg") }
        } catch (e: Exception) {
            val errorMsg = "Add Geofence exception was caught. Geofence monitoring cannot be started.\n${e.localizedMessage}"
            result.onFailure(errorMsg)
        }
    }

    // If the specified active geofence region size bigger than allowed, then initialize controller geofence
    private fun addGeofences(geofences: List<ObsalioGeofence>, logger: ObsalioLogger,
        result: LocationOperationResult) {
        // Starts as the same list object as geofences, so the in-place sort below also reorders
        // the caller's list, which must therefore be modifiable.
        var configGeofenceList = geofences
        // Sorted by edge gap so the truncation below keeps the nearest regions; with no
        // lastLocation the order is left as given.
        sortGeofencesAccordingToTheDistanceToLastLocation(configGeofenceList, result)

        if (configGeofenceList.size > activeGeofenceLimit) {
            logger.i("Select nearest $activeGeofenceLimit regions among total ${configGeofenceList.size} regions.")

            // subList is a view of the sorted list. With a limit of 90 and 120 regions, the 90
            // smallest gaps stay and 30 are dropped.
            configGeofenceList = configGeofenceList.subList(0, activeGeofenceLimit)

            // Returns null with a non-fatal failure when lastLocation is unknown; the truncated
            // list is then registered with no controller.
            val geofenceRequest = createControllerGeofence(configGeofenceList, result)

            if(geofenceRequest != null){
                addGeofenceToSystem(geofenceRequest, isController = true, logger, result)
                // Stored as soon as the request is submitted, before its asynchronous result is
                // known.
                nmAppMem.putHasControllerGeofence(true)
            } else {
                nmAppMem.putHasControllerGeofence(false)
            }
        }

        val huaweiGeofenceList: MutableList<Geofence> = ArrayList()
        for (obsalioGeofence in configGeofenceList) {
            // Regions with zero or negative radius are skipped, so fewer regions than the limit
            // may be registered.
            if (obsalioGeofence.radius <= 0.0f) continue
            // 6 is 2 plus 4, the two conversion values that handleGeofenceTransition acts on.
            val geofence = Geofence.Builder()
                .setUniqueId(obsalioGeofence.id)
                .setRoundArea(obsalioGeofence.latitude, obsalioGeofence.longitude, obsalioGeofence.radius)
                .setValidContinueTime(-1L)
                .setConversions(6)
                .setNotificationInterval(NOTIFICATION_RESPONSIVENESS)
                .setDwellDelayTime(LOITERING_DELAY)
                .build()
            huaweiGeofenceList.add(geofence)
        }

        // Do nothing if there is no geofence region to watch
        if(huaweiGeofenceList.size == 0) return

        // Sent separately from the controller request, so the two succeed or fail independently
        // and each reports its own failure.
        val geofenceRequest: GeofenceRequest = GeofenceRequest.Builder()
            .setInitConversions(4)
            .createGeofenceList(huaweiGeofenceList)
            .build()
        addGeofenceToSystem(geofenceRequest, isController = false, logger, result)
    }

    /**
     * This method should be called after getting this application's last location, regardless it is null
     */
    private fun continueWithAddRemove(geofenceList: List<ObsalioGeofence>, logger: ObsalioLogger,
        result: LocationOperationResult) {
        // On Android 10 and later nothing is removed or added without background location
        // permission, and this case is only logged, not sent to result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!doesHaveBackgroundLocationPermission()) {
                logger.e("Geofences could not be added. Check for background permissions.")
                return
            }
        }

        // New geofences are added only after deletion succeeds. An empty list therefore clears
        // monitoring without adding anything.
        if (shouldUpdateGeofences) {
            removeGeofencesFromSystem(OnCompleteListener { task ->
                if (task.isSuccessful && geofenceList.isNotEmpty()) {
                    addGeofences(geofenceList, logger, result)
                }
            }, logger, result)
        }
    }

    /**
     * The radius is the largest edge gap among the selected regions. Example: regions 500 m away
     * with radius 100 and 50 m away with radius 200 give gaps 400 and 150, so the controller is a
     * 400 m circle around lastLocation with conversion 2 only.
     */
    private fun createControllerGeofence(huaweiGeofenceList: List<ObsalioGeofence>,
        result: LocationOperationResult): GeofenceRequest? {
        if (lastLocation == null) {
            result.onFailure("Controller region cannot be created because location is not known!", false)
            return null
        }

        // Float.MIN_VALUE is the smallest positive float, not the most negative; it stays only if
        // every gap is 0.
        var maxDefault = Float.MIN_VALUE
        for (geofence in huaweiGeofenceList) {
            val geofenceLocation = Location("")
            geofenceLocation.latitude = geofence.latitude
            geofenceLocation.longitude = geofence.longitude
            val distanceBetweenThisLastLocation: Float = abs(lastLocation!!.distanceTo(geofenceLocation) - geofence.radius)
            if (distanceBetweenThisLastLocation > maxDefault) {
                maxDefault = distanceBetweenThisLastLocation
            }
        }

        val controlGeofence = Geofence.Builder()
            .setUniqueId(OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)
            .setRoundArea(lastLocation!!.latitude, lastLocation!!.longitude, maxDefault)
            .setValidContinueTime(-1L)
            .setConversions(2)
            .build()
        return GeofenceRequest.Builder()
            .setInitConversions(4)
            .createGeofence(controlGeofence)
            .build()
    }

    // For Android 10+
    private fun doesHaveBackgroundLocationPermission(): Boolean {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PermissionChecker.PERMISSION_GRANTED
    }

    /**
     * Codes 10201, 10202 and 10204 share one message; any unlisted code yields the unknown-error
     * text without the code appended.
     */
    private fun getErrorString(context: Context, locationStatusCode: Int): String {
        return when (locationStatusCode) {
            10200 -> context.getString(R.string.nmhms_geo_not_available) + " code:" + locationStatusCode
            10201 -> context.getString(R.string.nmhms_geo_too_many_pending_intents) + " code:" + locationStatusCode
            10202 -> context.getString(R.string.nmhms_geo_too_many_pending_intents) + " code:" + locationStatusCode
            10204 -> context.getString(R.string.nmhms_geo_too_many_pending_intents) + " code:" + locationStatusCode
            10205 -> context.getString(R.string.nmhms_geo_too_many_geofences) + " code:" + locationStatusCode
            else -> context.getString(R.string.nmhms_geo_unknown_error)
        }
    }

    /**
     * geofences is the full region list, passed back to performOperations on a controller exit so
     * the nearest set is recomputed.
     */
    fun handleGeofenceTransition(intent: Intent?, geofences: List<ObsalioGeofence>, logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult) {
        // Missing data is reported as non-fatal, while a failure flag or an empty geofence list
        // goes through the one-argument onFailure.
        val data = GeofenceData.getDataFromIntent(intent) ?: run {
            locationOperationResult.onFailure("Cannot handle geofence event", false)
            return
        }

        if (data.isFailure) {
            locationOperationResult.onFailure("Geofence transition failure! :: ${data.errorCode}")
            return
        }

        val geofenceList = data.convertingGeofenceList
        if(geofenceList == null || geofenceList.isEmpty()) {
            locationOperationResult.onFailure("Geofence transition failure! Reason: No matching geofence!")
            return
        }

        // Saved first, so when the fix is valid a controller exit below re-sorts around it and
        // startHuaweiLocation goes straight to continueWithAddRemove.
        setAndSaveLastLocation(data.convertingLocation, locationOperationResult)
        val geofenceTransition = data.conversion
        // Conversion 4 becomes ENTER and 2 becomes EXIT for each listed geofence; any other value
        // is ignored.
        when (geofenceTransition) {
            4 -> {
                for (geofence in geofenceList) {
                    logger.i("Send geofence ENTER event for id = ${geofence.uniqueId}")
                    locationOperationResult.prepareGeofenceEvent(geofence.uniqueId, GeofenceEventType.ENTER)
                }
            }
            2 -> {
                var isExitController = false
                for (geofence in geofenceList) {
                    // The controller id produces no EXIT event, but other regions exited in the
                    // same broadcast still do.
                    if (TextUtils.equals(geofence.uniqueId, OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)) {
                        isExitController = true
                        logger.i("Exited controller region. Restarting geofence monitoring!")
                    } else {
                        logger.i("Send geofence EXIT event for id = ${geofence.uniqueId}")
                        locationOperationResult.prepareGeofenceEvent(geofence.uniqueId, GeofenceEventType.EXIT)
                    }
                }
                if (isExitController) {
                    // Runs once per broadcast; it deletes all geofences, the controller included,
                    // and registers a new set.
                    performOperations(geofences, logger, locationOperationResult)
                }
            }
        }
    }

    /**
     * logger and result are nullable so killOperations can call this without them.
     * onCompleteListener runs on both success and failure, so callers check task.isSuccessful.
     */
    private fun removeGeofencesFromSystem(onCompleteListener: OnCompleteListener<Void>, logger: ObsalioLogger?,
        result: LocationOperationResult?) {
        try {
            val task: Task<Void> = LocationServices.getGeofenceService(context).deleteGeofenceList(pendingIntentGeofence)
            task.addOnCompleteListener(onCompleteListener)
            task.addOnFailureListener { e ->
                val errorCode = removeGeofencesFromSystem
                var errorMsg = context.getString(R.string.obsalio_geo_unknown_error) + " code:$errorCode, ${e.javaClass.simpleName}"
                if (e is ApiException) {
                    errorMsg = getErrorString(context, e.statusCode)
                    logger?.e("Geofence monitoring cannot be removed. \n$errorMsg")
                } else {
                    logger?.e("Geofence monitoring cannot be removed. \n$e")
                }
                result?.onFailure("Geofence removing was failed. $errorMsg")
            }
        } catch (e: Exception) {
            // After a synchronous exception onCompleteListener is never called, so nothing is
            // added afterwards.
            val errorMsg = "Geofence monitoring cannot be removed. \n${e.localizedMessage}"
            result?.onFailure("Geofence removing was failed. $errorMsg")
        }
    }

    /**
     * Used when the client has no cached fix. The first result is saved and sent as a location
     * event, then continueWithAddRemove runs even if setAndSaveLastLocation rejected that fix.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates(geofences: List<ObsalioGeofence>, logger: ObsalioLogger,
        result: LocationOperationResult) {
        val locationRequest = LocationRequest.create()
        locationRequest.interval = UPDATE_INTERVAL
        locationRequest.fastestInterval = FASTEST_INTERVAL
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val locationClient = client
        if (locationClient != null) {
            // Only one fix is needed, so the callback unregisters itself on the first result, from
            // the client it was registered with even if killOperations has cleared client since.
            locationClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    locationClient.removeLocationUpdates(this)
                    setAndSaveLastLocation(locationResult.lastLocation, result)
                    result.prepareLocationEvent(locationResult.lastLocation)
                    continueWithAddRemove(geofences, logger, result)
                }
            }, Looper.myLooper())
        }
    }

    // Make sure lastLocation is never set to null in this function!
    private fun setAndSaveLastLocation(location: Location?, result: LocationOperationResult) {
        // Null fixes and coordinates outside ±90 latitude or ±180 longitude are dropped silently,
        // keeping the previous lastLocation and skipping onLocationShouldBeSet.
        if (location == null) return
        if (location.latitude < -90 || location.latitude > 90) return
        if (location.longitude < -180 || location.longitude > 180) return
        lastLocation = location
        result.onLocationShouldBeSet(lastLocation)
    }

    /**
     * Marks that geofences should be replaced, then obtains a location before replacing them.
     */
    fun performOperations(configGeofenceList: List<ObsalioGeofence>, logger: ObsalioLogger, locationOperationResult: LocationOperationResult) {
        shouldUpdateGeofences = true
        startHuaweiLocation(configGeofenceList, logger, locationOperationResult)
    }

    /**
     * The gap is |distance from lastLocation to centre − radius|, the distance to the region's
     * edge from inside or outside. Example: a centre 300 m away with radius 250 gives 50, and one
     * 100 m away with radius 200 gives 100, so the first sorts earlier.
     */
    private fun sortGeofencesAccordingToTheDistanceToLastLocation(geofences: List<ObsalioGeofence>, result: LocationOperationResult) {
        if (lastLocation == null) {
            result.onFailure("Geofence regions cannot be sorted because location is not known!", false)
            return
        }

        // The comparator orders regions by ascending gap, so 120.4 comes before 120.9.
        val distanceFunction = { first: ObsalioGeofence, second: ObsalioGeofence ->
            val firstLocation = Location("")
            firstLocation.latitude = first.latitude
            firstLocation.longitude = first.longitude
            val secondLocation = Location("")
            secondLocation.latitude = second.latitude
            secondLocation.longitude = second.longitude
            val firstGeofenceToLastLocation: Float =
                abs(lastLocation!!.distanceTo(firstLocation) - first.radius)
            val secondGeofenceToLastLocation: Float =
                abs(lastLocation!!.distanceTo(secondLocation) - second.radius)
            firstGeofenceToLastLocation.compareTo(secondGeofenceToLastLocation)
        }
        Collections.sort(geofences, distanceFunction)
    }

    private fun startHuaweiLocation(configGeofenceList: List<ObsalioGeofence>, logger: ObsalioLogger,
        result: LocationOperationResult) {
        // A known lastLocation skips the client entirely, so every later call reuses the saved
        // fix.
        if (lastLocation == null) {
            if (client != null) {
                // Uses the client's cached fix when present; a null fix falls back to a one-shot
                // update request.
                val getLocationTask: Task<Location>? = client!!.lastLocation
                if (getLocationTask != null) {
                    getLocationTask.addOnSuccessListener { location ->
                        if (location != null) {
                            setAndSaveLastLocation(location, result)
                            result.prepareLocationEvent(lastLocation)
                            continueWithAddRemove(configGeofenceList, logger, result)
                        } else {
                            requestLocationUpdates(configGeofenceList, logger, result)
                        }
                    }
                    // On failure nothing is removed or added.
                    getLocationTask.addOnFailureListener { e ->
                        result.onFailure("Last location cannot be retrieved. Reason :: ${e.localizedMessage}")
                    }
                }
            }
        } else {
            continueWithAddRemove(configGeofenceList, logger, result)
        }
    }

    /**
     * A one-shot high-accuracy request that only updates lastLocation and calls
     * onLocationShouldBeSet; it sends no location event and leaves geofences alone.
     */
    @SuppressLint("MissingPermission")
    fun retrieveLastLocationAndSave(locationOperationResult: LocationOperationResult) {
        try {
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            val locationClient = client
            if (locationClient != null) {
                locationClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        locationClient.removeLocationUpdates(this)
                        setAndSaveLastLocation(locationResult.lastLocation, locationOperationResult)
                    }
                }, Looper.myLooper())
            }
        } catch (e: Error) {
            // Every Error is reported with this fixed class-resolution message, whatever its
            // actual cause.
            locationOperationResult.onFailure("java.lang.NoClassDefFoundError: Failed resolution of: Lcom/huawei/hms/location/LocationRequest", false)
        } catch (e: java.lang.Exception) {
            locationOperationResult.onFailure(e.message ?: "undefined exception", false)
        }
    }

    /**
     * Values outside 1 to 95 are logged and ignored, keeping the current limit. A new limit
     * applies from the next addGeofences call, not to geofences already registered.
     */
    fun setActiveGeofenceLimit(activeGeofenceLimit: Int, logger: ObsalioLogger, locationOperationResult: LocationOperationResult) {
        if (activeGeofenceLimit < 1 || activeGeofenceLimit > 95) {
            logger.i("Geofence active limit must be between 1 and 95")
            return
        }
        this.activeGeofenceLimit = activeGeofenceLimit
    }

    /**
     * Deletes all geofences registered with the shared intent. The client is released only if
     * deletion succeeds, and failures are neither logged nor reported.
     */
    fun killOperations() {
        removeGeofencesFromSystem(OnCompleteListener { task ->
            if (task.isSuccessful) {
                client = null
            }
        }, null, null)
    }
}
