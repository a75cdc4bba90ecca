package com.obsalio;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.huawei.hms.push.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.robolectric.Shadows.shadowOf;

/** Provider messages carrying the SDK's "_nm" payload, and the notifications they leave. */
public final class PushTestSupport {
    private PushTestSupport() {
    }

    /** A provider message whose "_nm" is the given JSON (null for a message without it). */
    public static RemoteMessage message(String nmJson) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Haber");
        if (nmJson != null) {
            data.put(PushManager.KEY_PUSH_DATA, nmJson);
        }
        return new RemoteMessage("sender-1", data);
    }

    /** A push object of the type with a big-text style and the given extra JSON members. */
    public static String push(String id, int type, String extra) {
        return "{\"pushId\":\"" + id + "\",\"pushInstanceId\":\"i" + id + "\",\"pushType\":" + type
                + ",\"pushStyle\":{\"contentTitle\":\"Son dakika\",\"contentText\":\"Metin " + id + "\"}"
                + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    public static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    public static Notification notification(int id) {
        return notifications().getNotification(id);
    }
}
