package com.obsalio;

import android.content.Context;
import android.os.Bundle;

/** Tells the app which push, button or carousel item the user opened. */
public interface NMPushActionCallbacks {
    void onPushOpen(Context context, Bundle data, ObsalioPushObject pushObject);

    void onPushButtonClicked(Context context, Bundle data, ObsalioPushObject pushObject);

    void onCarouselObjectSelected(Context context, Bundle data, ObsalioPushObject pushObject, int index, CarouselObject carouselObject);
}
