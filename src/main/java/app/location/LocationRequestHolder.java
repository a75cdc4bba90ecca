/*
 * Pairs a location-updates request, fixed at construction, with a callback that is set later.
 * RequestCache.addRequest stores the holder under the request's UUID only once that callback is
 * present. Both getters read the nested LocationRequest and tolerate its absence.
 */
package app.location;

import callbacks.LocationUpdateCallback;

import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

public final class LocationRequestHolder {
    public LocationUpdateCallback callback;
    public final RequestLocationUpdatesRequest request;

    public LocationRequestHolder() {
        this(new RequestLocationUpdatesRequest());
    }

    /**
     * Returns -1 when the request carries no LocationRequest, otherwise its priority as is.
     */
    public final int getPriority() {
        LocationRequest locationRequest = this.request.getLocationRequest();
        return locationRequest == null ? -1 : locationRequest.getPriority();
    }

    public final String getPriorityName() {
        LocationRequest locationRequest = this.request.getLocationRequest();
        String mockLocationProvider;
        if (locationRequest == null) {
            return "";
        }
        // Maps the numeric priority to a provider name: 100 and 400 give fused, 102, 104 and 300
        // give network, 200 gives gps, and 105 gives passive. Any other value, like an absent
        // LocationRequest, yields the empty string.
        switch (locationRequest.getPriority()) {
            case 100:
                mockLocationProvider = "fused";
                break;
            case 102:
            case 104:
            case 300:
                mockLocationProvider = "network";
                break;
            case 200:
                mockLocationProvider = "gps";
                break;
            case 400:
                mockLocationProvider = "fused";
                break;
            case 105:
                mockLocationProvider = "passive";
                break;
            default:
                mockLocationProvider = "";
                break;
        }
        return mockLocationProvider;
    }

    public LocationRequestHolder(RequestLocationUpdatesRequest requestLocationUpdatesRequest) {
        this.request = requestLocationUpdatesRequest;
    }
}
