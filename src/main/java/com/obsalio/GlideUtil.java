package com.obsalio;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/** Image downloads for notifications, through Glide. */
public final class GlideUtil {
    private GlideUtil() {
    }

    /** Downloads the image as a bitmap; the listener hears of success or failure (a null URL fails). */
    public static void downloadImageWithListener(Context context, String url, RequestListener<Bitmap> listener) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).listener(listener).submit();
    }
}
