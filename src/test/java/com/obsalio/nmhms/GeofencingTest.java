/*
 * Checks region monitoring through the provider's location library. The SDK reads a config of 120
 * regions on one parallel with an active limit, registers the nearest regions plus one controller
 * region, reports entering and leaving them as events, and rebuilds the registrations once the
 * device leaves the controller. Setup grants fine and background location and puts the device on
 * r0's centre before any test starts the SDK. Teardown kills the provider and clears the location
 * so no updates reach the next test.
 */
package com.obsalio.nmhms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;

import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceService;
import com.obsalio.NMLocationOperationResult;
import com.obsalio.NMSDKModule;
import com.obsalio.Obsalio;
import com.obsalio.ObsalioGeofence;
import com.obsalio.SdkTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {
    private SdkTestSupport sdk;

    /** 120 regions of 200 m, one every 0.01 degree of longitude east of 41.0 N 29.0 E. */
    private static String config(int limit) {
        // Region i sits at 41.0 N, 29.0 + i*0.01 E; at that latitude 0.01 degree is about 840 m
        // (111 km times cos 41°, times 0.01), so neighbouring 200 m circles never touch.
        StringBuilder regions = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            regions.append(i == 0 ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"latitude\":41.0,\"longitude\":")
                    .append(29.0 + i * 0.01).append(",\"radius\":200}");
        }
        // The limit goes into the config unchanged; the provider is left to bound it.
        return "{\"appconfig\": {\"version\": 1, \"activeGeofenceLimit\": " + limit + ", \"geofences\": [" + regions + "]}}";
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Unique ids of the regions now registered with the geofence service.
     */
    private static List<String> registeredIds() {
        List<String> ids = new ArrayList<>();
        for (Geofence geofence : GeofenceService.registeredGeofences()) {
            ids.add(geofence.getUniqueId());
        }
        return ids;
    }

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport(config(90));
        shadowOf(sdk.application).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
        FusedLocationProviderClient.setLocation(sdk.application, at(41.0, 29.0));
    }

    @After
    public void tearDown() {
        Obsalio.nmProviderComponent.kill();
        FusedLocationProviderClient.setLocation(sdk.application, null);
        sdk.stop();
    }

    @Test
    public void theNearestRegionsWithinTheLimitAndAControllerAreMonitoredAndTransitionsReported() {
        sdk.startSdk();
        // 91 registrations: the 90 nearest regions, r0 to r89 from the western start, plus the
        // controller.
        SdkTestSupport.awaitTrue("regions registered", () -> GeofenceService.registeredGeofences().size() == 91);
        List<String> ids = registeredIds();
        assertTrue(ids.contains("r0") && ids.contains("r89"));
        assertTrue(!ids.contains("r90") && !ids.contains("r119"));

        // Already inside r0 when monitoring started: it counts as entered.
        SdkTestSupport.awaitTrue("enter reported", () -> sdk.eventCodes().contains("n:geo"));
        // Waits 200 ms more to show no second enter follows for the same region.
        SdkTestSupport.idle(200);
        assertEquals(1, sdk.eventCodes().split("n:geo", -1).length - 1);
        // 29.005 E is about 420 m from both r0 and r1, outside each 200 m radius, so only r0's
        // exit follows, giving 3 pieces for two n:geo codes.
        FusedLocationProviderClient.setLocation(sdk.application, at(41.0, 29.005));
        SdkTestSupport.awaitTrue("exit reported", () -> sdk.eventCodes().split("n:geo", -1).length == 3);
        // The n:loc event is sent before any n:geo.
        assertTrue(sdk.eventCodes().startsWith("n:loc"));

        // Leaving the controller region far east restarts monitoring around the new place.
        FusedLocationProviderClient.setLocation(sdk.application, at(41.0, 30.19));
        // 30.19 E is r119's own centre (29.0 + 119*0.01), far outside the controller around the
        // start, so the nearest 90 now run from the eastern end and r0 drops out.
        SdkTestSupport.awaitTrue("monitoring restarted", () -> registeredIds().contains("r119"));
        assertEquals(91, GeofenceService.registeredGeofences().size());
        assertTrue(!registeredIds().contains("r0"));
    }

    @Test
    public void theActiveLimitStaysWithinOneToNinetyFive() {
        sdk.startSdk();
        SdkTestSupport.awaitTrue("regions registered", () -> GeofenceService.registeredGeofences().size() == 91);
        NMHMSProviderImpl provider = (NMHMSProviderImpl) Obsalio.nmProviderComponent;
        // Six registrations below mean 5 plus the controller: 5 is accepted and the following 0
        // leaves it in place.
        provider.setActiveGeofenceLimit(96, NMSDKModule.getLogger(), NMSDKModule.getLocationOperationResult());
        provider.setActiveGeofenceLimit(5, NMSDKModule.getLogger(), NMSDKModule.getLocationOperationResult());
        provider.setActiveGeofenceLimit(0, NMSDKModule.getLogger(), NMSDKModule.getLocationOperationResult());
        // A new limit takes effect only when location operations run again over the stored
        // regions.
        provider.performLocationOperations(NMSDKModule.getStateManager().getGeofences(), NMSDKModule.getLogger(), NMSDKModule.getLocationOperationResult());
        assertEquals(6, GeofenceService.registeredGeofences().size());

        // Regions whose gaps differ by less than a metre are still ordered by their gaps.
        provider.setActiveGeofenceLimit(1, NMSDKModule.getLogger(), NMSDKModule.getLocationOperationResult());
        // Both regions are centred on the device and differ only by radius, 120.9 against 120.4 m;
        // with room for one region, near must be chosen although the two differ by half a metre.
        provider.performLocationOperations(Arrays.asList(new ObsalioGeofence("far", 41.0, 29.0, 120.9f), new ObsalioGeofence("near", 41.0, 29.0, 120.4f)),
                NMSDKModule.getLogger(), NMSDKModule.getLocationOperationResult());
        assertTrue(registeredIds().contains("near") && !registeredIds().contains("far"));
    }

    @Test
    public void aOneShotLocationRequestEndsWithItsFixAfterTheProviderIsKilled() {
        sdk.startSdk();
        SdkTestSupport.awaitTrue("regions registered", () -> GeofenceService.registeredGeofences().size() == 91);
        // No fix is available when the one-shot request is made, so it is still waiting when
        // kill() runs.
        FusedLocationProviderClient.setLocation(sdk.application, null);
        NMLocationOperationResult result = NMSDKModule.getLocationOperationResult();
        Obsalio.nmProviderComponent.retrieveLastLocationAndSave(result);
        Obsalio.nmProviderComponent.kill();
        // The first fix after the kill completes the request and is saved; the later 29.7 fix must
        // leave it at 29.5, so the request ended after one fix.
        FusedLocationProviderClient.setLocation(sdk.application, at(41.0, 29.5));
        SdkTestSupport.awaitTrue("fix saved", () -> result.getLastLocation().getLongitude() == 29.5);
        FusedLocationProviderClient.setLocation(sdk.application, at(41.0, 29.7));
        SdkTestSupport.idle(200);
        assertEquals(29.5, result.getLastLocation().getLongitude(), 0.0);
    }
}
