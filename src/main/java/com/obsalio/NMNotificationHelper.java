/*
 * Builds, posts, cancels and tracks Android notifications for incoming push objects.
 * createNotification resolves the notification id and picks a channel id and name. It then
 * resolves the small icon and applies the group, title, intents, priority, color and subtext to a
 * builder. It also creates the channel (API 26+) or applies legacy defaults, adds action buttons,
 * and returns the builder unposted. notifyNotification posts the built notification under the same
 * computed id and records it as active in the state manager, while recallNotification cancels that
 * id. The caller's data bundle is changed in place and copied into every intent, so it must be
 * passed to createNotification before the notification is posted.
 */
package com.obsalio;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.PermissionChecker;

import java.security.SecureRandom;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NMNotificationHelper extends ContextWrapper {
    public static final Companion Companion = new Companion(null);
    /**
     * Fallback id used when the push id or group id does not parse as an int; a failed group id
     * therefore yields summary id -9999.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 9999;
    /**
     * createNotification stores the resolved id in the data bundle under this key, and that bundle
     * is then copied into the open, dismiss and button intents.
     */
    public static final String KEY_NOTIFICATION_ID = "key.notification.id";
    public static final String EXTRA_NOTIFICATION_ID = "notification";
    public static final String GROUP_KEY = "OBSALIO_GROUP_";
    public static final String UNGROUPED_KEY = "OBSALIO_WITHOUT_GROUP";
    public static final String CHANNEL_DEFAULT = "default";
    /**
     * Channel name prefixes for sound-only and sound-with-vibration styles; for sound "chime" with
     * vibration the name is "sv_chime" and the id "<package>.sv_chime", so each sound and
     * vibration pairing gets its own channel.
     */
    public static final String KEY_PREFIX_CHANNEL_NAME_ONLY_SOUND = "s_";
    public static final String KEY_PREFIX_CHANNEL_NAME_SOUND_VIBRATE = "sv_";
    public static final String CHANNEL_SILENT = "silent";
    public static final String CHANNEL_VIBRATE = "vibrate";

    /**
     * Null when the system service is not a NotificationManager; every use checks for null, so
     * posting, cancelling and channel registration then do nothing.
     */
    @Nullable
    private final NotificationManager notificationManager;
    /**
     * These three SDK collaborators are fetched from NMSDKModule once, when the helper is
     * constructed.
     */
    @NonNull
    private final StateManager stateManager = NMSDKModule.getStateManager();
    @NonNull
    private final RequestSender requestSender = NMSDKModule.getRequestSender();
    @NonNull
    private final ObsalioLogger logger = NMSDKModule.getLogger();

    public NMNotificationHelper() {
        super(NMMainModule.getContext());
        Object service = getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager = service instanceof NotificationManager ? (NotificationManager) service : null;
    }

    @NonNull
    private Pair<String, String> channelSetup(@NonNull ObsalioPushStyle pushStyle) {
        String channelId = getApplicationContext().getPackageName() + "." + CHANNEL_DEFAULT;
        String channelName = CHANNEL_DEFAULT;
        boolean isNotSound = TextUtils.isEmpty(pushStyle.getSound());
        boolean shouldVibrate = pushStyle.shouldVibrate();
        boolean isChannelIdNullOrEmpty = TextUtils.isEmpty(pushStyle.getChannelId());
        boolean isChannelNameNullOrEmpty = TextUtils.isEmpty(pushStyle.getChannelName());

        // Both must be non-empty; a style with only a channel id or only a name is treated as if
        // neither were given.
        if (!isChannelIdNullOrEmpty && !isChannelNameNullOrEmpty) {
            channelId = pushStyle.getChannelId();
            channelName = pushStyle.getChannelName();

            if (channelName == null) {
                channelName = CHANNEL_DEFAULT;
            }
        } else if (isNotSound && shouldVibrate && PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.VIBRATE) == PermissionChecker.PERMISSION_GRANTED) {
            channelId = getApplicationContext().getPackageName() + "." + CHANNEL_VIBRATE;
            channelName = CHANNEL_VIBRATE;
        } else if (isNotSound && !shouldVibrate) {
            channelId = getApplicationContext().getPackageName() + ".sdxsilent";
            channelName = CHANNEL_SILENT;
        } else if (!isNotSound && !shouldVibrate) {
            channelName = KEY_PREFIX_CHANNEL_NAME_ONLY_SOUND + pushStyle.getSound();
            channelId = getApplicationContext().getPackageName() + "." + channelName;
        } else if (!isNotSound && shouldVibrate) {
            channelName = KEY_PREFIX_CHANNEL_NAME_SOUND_VIBRATE + pushStyle.getSound();
            channelId = getApplicationContext().getPackageName() + "." + channelName;
        }

        return new Pair<>(channelId, channelName);
    }

    /**
     * Picks the dark icon name in night mode, otherwise the normal one, then resolves it as a
     * drawable, then a mipmap, then the manifest icon; getIdentifier returns 0 when nothing
     * matches. An empty name skips lookup, so in night mode a style without a dark icon name uses
     * the manifest icon even if a normal name is set.
     */
    private int getIconId(@NonNull ObsalioPushStyle pushStyle) {
        String iconName;

        if (NotificationUtils.isNightMode(getApplicationContext())) {
            iconName = pushStyle.getDarkSmallIconName();
        } else {
            iconName = pushStyle.getSmallIconName();
        }

        Context context = getApplicationContext();
        int iconId;

        if (TextUtils.isEmpty(iconName)) {
            iconId = context.getApplicationInfo().icon;
        } else {
            iconId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());

            if (iconId == 0) {
                iconId = context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
            }
            if (iconId == 0) {
                iconId = context.getApplicationInfo().icon;
            }
        }
        // Reached only when the manifest icon is also 0.
        if (iconId == 0) {
            iconId = R.drawable.obsalio_white_circle; // no icon set in push, in manifest and in resources. Use obsalio icon.
            logger.e("No valid notification small icon was found. Please add custom icon or ensure you have icon in manifest application tag.");
        }
        return iconId;
    }

    @NonNull
    private int getNotificationId(@NonNull ObsalioPushObject pushObject) {
        try {
            if (TextUtils.isEmpty(pushObject.getPushInstanceId()) || !stateManager.getUsePushInstanceId())
                return Integer.parseInt(pushObject.getPushId());
            else
                return Integer.parseInt(pushObject.getPushInstanceId());
        } catch (Exception ex) {
            requestSender.sendRequestEvent(new ObsalioLogEvent("notification", "Invalid push ID detected. NotificationId was set to 9999!!"));
            return DEFAULT_NOTIFICATION_ID;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannel(@NonNull String channelId, @NonNull ObsalioPushStyle pushStyle, @NonNull String channelName) {
        // A null manager is treated like a missing channel: the channel object is built but never
        // registered.
        NotificationChannel notificationChannel = notificationManager != null ? notificationManager.getNotificationChannel(channelId) : null;

        if (notificationChannel == null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, pushStyle.isHighPriority() ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);

            if (!TextUtils.isEmpty(pushStyle.getSound())) {
                Uri soundUri = NotificationUtils.getSoundUri(getApplicationContext(), pushStyle.getSound());

                // If the sound name does not resolve, setSound is not called and the channel keeps
                // the system default sound.
                if (soundUri != null) {
                    channel.setSound(soundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                }
            } else {
                // no sound requested, the channel stays silent
                channel.setSound(null, null);
            }

            channel.enableVibration(pushStyle.shouldVibrate());
            channel.enableLights(pushStyle.shouldEnableLights());
            channel.setShowBadge(pushStyle.shouldShowBadge());

            if (!TextUtils.isEmpty(pushStyle.getLightColor())) {
                channel.setLightColor(Color.parseColor(pushStyle.getLightColor()));
            }
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * The dark accent is used only in night mode and when set; otherwise the normal accent
     * applies, and with neither the builder color is left unset.
     */
    private void setupColor(@NonNull ObsalioPushStyle pushStyle, @NonNull NotificationCompat.Builder builder) {
        if (NotificationUtils.isNightMode(getApplicationContext()) && !TextUtils.isEmpty(pushStyle.getDarkAccentColor()))
            builder.setColor(Color.parseColor(pushStyle.getDarkAccentColor()));
        else if (!TextUtils.isEmpty(pushStyle.getAccentColor()))
            builder.setColor(Color.parseColor(pushStyle.getAccentColor()));
    }

    private void setupContentAndDeleteIntents(@NonNull Bundle data, @NonNull ObsalioPushObject pushObject, @NonNull NotificationCompat.Builder builder, @NonNull SecureRandom random) {
        // The dismiss broadcast carries the same data bundle; setting the package limits delivery
        // to receivers in this app.
        Intent deleteIntent = new Intent("com.obsalio.push.intent.DISMISS");
        deleteIntent.putExtras(data);
        deleteIntent.setPackage(getApplicationContext().getPackageName());
        Context context = getApplicationContext();
        // An action whose "at" is 3 opens ObsalioActivityPushDoNothing; any other or missing
        // action opens ObsalioActivityPush.
        Intent openIntent = (pushObject.getPushAction() != null && pushObject.getPushAction().has("at") && pushObject.getPushAction().get("at").getAsInt() == 3) ? ObsalioActivityPushDoNothing.Companion.newIntent(context) : ObsalioActivityPush.Companion.newIntent(context);
        // The OPEN action tells this intent apart from the BUTTON intents built for interactive
        // actions.
        openIntent.setAction("com.obsalio.push.intent.OPEN");
        openIntent.putExtra(EXTRA_NOTIFICATION_ID, pushObject.getPushId());
        openIntent.putExtras(data);
        openIntent.setPackage(getApplicationContext().getPackageName());
        // PendingIntents with the same action, component and request code count as one regardless
        // of extras; a random request code keeps each notification's intents separate, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification.
        PendingIntent openPendingIntent = PendingIntent.getActivity(getApplicationContext(), random.nextInt(), openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(openPendingIntent);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), random.nextInt(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(deletePendingIntent);
    }

    private void setupContentTitle(@NonNull ObsalioPushStyle pushStyle, @NonNull NotificationCompat.Builder builder) {
        if (!TextUtils.isEmpty(pushStyle.getContentTitle())) {
            builder.setContentTitle(pushStyle.getContentTitle());
        }
    }

    /**
     * Pre-Oreo substitute for channel settings. A resolved sound is set directly and an unresolved
     * one falls back to DEFAULT_SOUND; vibration adds DEFAULT_VIBRATE only when VIBRATE is
     * granted; lights use the custom color or DEFAULT_LIGHTS. For example, an unresolved sound,
     * granted vibration and no light color give 1 | 2 | 4 = 7.
     */
    private void setupDefaults(@NonNull ObsalioPushStyle pushStyle, @NonNull NotificationCompat.Builder builder) {
        int defaults = 0;

        if (!TextUtils.isEmpty(pushStyle.getSound())) {
            Uri soundUri = NotificationUtils.getSoundUri(getApplicationContext(), pushStyle.getSound());

            if (soundUri != null) {
                builder.setSound(soundUri);
            } else {
                defaults = defaults | Notification.DEFAULT_SOUND;
            }
        }

        if (pushStyle.shouldVibrate()) {
            if (PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.VIBRATE) == PermissionChecker.PERMISSION_GRANTED) {
                defaults = defaults | Notification.DEFAULT_VIBRATE;
            } else {
                logger.d("Vibration has been requested for push notification but app DOES NOT have vibrate permission!");
            }
        }

        if (!TextUtils.isEmpty(pushStyle.getLightColor())) {
            // The custom light blinks 1000 ms on and 10000 ms off.
            builder.setLights(Color.parseColor(pushStyle.getLightColor()), 1000, 10000);
        } else {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }

        builder.setDefaults(defaults);
    }

    /**
     * The summary is posted under the negated group id, keeping it apart from the positive push
     * ids. For example, group "42" gives summary id -42 and key "OBSALIO_GROUP_42". On a parse
     * failure the id is -9999, but the key still uses the raw string. The summary is reposted on
     * every push in the group.
     */
    private void setupGroup(@NonNull ObsalioPushObject pushObject, @NonNull String channelId, int iconId, @NonNull NotificationCompat.Builder mBuilder) {
        String groupKey = UNGROUPED_KEY;

        // With no group id, all such notifications share the OBSALIO_WITHOUT_GROUP key.
        if (pushObject.getGroupPushId() != null) {
            int groupNotificationId;
            try {
                groupNotificationId = Integer.parseInt(pushObject.getGroupPushId());
            } catch (Exception ex) {
                requestSender.sendRequestEvent(new ObsalioLogEvent("notification", "Invalid group push ID detected. groupPushId was set to 9999!!"));
                groupNotificationId = DEFAULT_NOTIFICATION_ID;
            }
            groupKey = GROUP_KEY + pushObject.getGroupPushId();
            // The summary reuses the child's channel and icon and the current push's content text,
            // and has no title.
            NotificationCompat.Builder notificationGroupBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setContentText(pushObject.getPushStyle().getContentText())
                    .setSmallIcon(iconId)
                    .setWhen(System.currentTimeMillis())
                    .setGroup(groupKey)
                    .setGroupSummary(true)
                    .setAutoCancel(true);
            if (notificationManager != null) {
                notificationManager.notify((groupNotificationId * -1), notificationGroupBuilder.build());
            }
        }
        // Set even without a group id, so ungrouped notifications are bundled together under one
        // shared key.
        mBuilder.setGroup(groupKey);
    }

    /**
     * Adds one button per interactive action, in iteration order. Each pass writes the zero-based
     * index into data before copying it into the intent; putExtras copies the bundle's entries at
     * that moment, so each button intent keeps its own index while data ends up holding the last
     * one. An "at" of 3 selects ObsalioActivityPushDoNothing, as for the content intent.
     */
    private void setupInteractiveActions(@NonNull ObsalioPushObject pushObject, @NonNull Bundle data, @NonNull SecureRandom random, @NonNull NotificationCompat.Builder mBuilder) {
        Iterable<ObsalioInteractiveAction> actions = pushObject.getInteractiveActions();

        if (actions != null) {
            int actionIndex = 0;
            for (ObsalioInteractiveAction action : actions) {
                actionIndex++;
                data.putInt("key.clicked.button.index", actionIndex - 1);
                final Context context = getApplicationContext();
                Intent actionIntent = (action.getAction() != null && action.getAction().has("at") && action.getAction().get("at").getAsInt() == 3) ? ObsalioActivityPushDoNothing.Companion.newIntent(context) : ObsalioActivityPush.Companion.newIntent(context);
                actionIntent.setAction("com.obsalio.push.intent.BUTTON");
                actionIntent.putExtra(EXTRA_NOTIFICATION_ID, pushObject.getPushId());
                actionIntent.putExtras(data);
                actionIntent.setPackage(getApplicationContext().getPackageName());
                // Each button gets its own random request code, so the buttons of one notification
                // do not collapse into a single PendingIntent.
                PendingIntent actionPendingIntent = PendingIntent.getActivity(getApplicationContext(), random.nextInt(), actionIntent, PendingIntent.FLAG_IMMUTABLE);
                int resIdAction;
                String actionIconName = action.getActionIconName();
                // An empty or unresolved icon name falls back to the bundled transparent action
                // drawable; a named icon is tried as a drawable, then as a mipmap.
                if (TextUtils.isEmpty(actionIconName)) {
                    resIdAction = R.drawable.obsalio_ic_action_transparent;
                } else {
                    resIdAction = context.getResources().getIdentifier(actionIconName, "drawable", context.getPackageName());
                    if (resIdAction == 0) {
                        resIdAction = context.getResources().getIdentifier(actionIconName, "mipmap", context.getPackageName());
                    }
                    if (resIdAction == 0) {
                        resIdAction = R.drawable.obsalio_ic_action_transparent;
                    }
                }

                mBuilder.addAction(new NotificationCompat.Action(resIdAction, action.getActionTitle(), actionPendingIntent));
            }
        }
    }

    @NonNull
    public NotificationCompat.Builder createNotification(@NonNull Bundle data, @NonNull ObsalioPushObject pushObject) {
        int notificationId = this.getNotificationId(pushObject);
        ObsalioPushStyle pushStyle = pushObject.getPushStyle();

        final SecureRandom random = new SecureRandom();
        // Stored before any intent is built, so every intent's extras carry the resolved id.
        data.putInt(KEY_NOTIFICATION_ID, notificationId);
        // Throws if the push has no style, before any channel or builder is set up.
        Intrinsics.checkNotNull(pushStyle);
        final Pair<String, String> channel = channelSetup(pushStyle);
        String channelId = channel.getFirst();
        String channelName = channel.getSecond();
        int iconId = this.getIconId(pushStyle);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentText(pushStyle.getContentText())
                .setSmallIcon(iconId)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        // With a group id, this already posts the group summary, before the child itself is
        // posted.
        setupGroup(pushObject, channelId, iconId, mBuilder);
        setupContentTitle(pushStyle, mBuilder);
        setupContentAndDeleteIntents(data, pushObject, mBuilder, random);

        // Builder priority matters before Android O; from O on, the importance set in setupChannel
        // governs.
        if (pushStyle.isHighPriority() || stateManager.isAppActive()) {
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        setupColor(pushStyle, mBuilder);

        if (!TextUtils.isEmpty(pushStyle.getSubText())) {
            mBuilder.setSubText(pushStyle.getSubText());
        }

        // From O on, sound, vibration and lights come from the channel; older versions set them on
        // the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setupChannel(channelId, pushStyle, channelName);
        } else {
            setupDefaults(pushStyle, mBuilder);
        }

        setupInteractiveActions(pushObject, data, random, mBuilder);

        return mBuilder;
    }

    /**
     * Checks the active state recorded by notifyNotification under the id computed the same way.
     */
    public boolean isNotificationActive(@NonNull ObsalioPushObject pushObject) {
        int notificationId = getNotificationId(pushObject);
        return stateManager.isNotificationActive(notificationId);
    }

    /**
     * The id is recorded as active even when the manager is null and nothing was shown.
     */
    public void notifyNotification(@NonNull ObsalioPushObject pushObject, @NonNull Notification notification) {
        int notificationId = this.getNotificationId(pushObject);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
        setNotificationState(notificationId, true);
    }

    /**
     * Cancels under the id notifyNotification would use; the active state in the state manager is
     * not changed here.
     */
    public void recallNotification(@NonNull ObsalioPushObject pushObject) {
        int notificationId = this.getNotificationId(pushObject);

        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * notifyNotification calls this with true after posting; false removes the id from the state
     * manager's record.
     */
    public final void setNotificationState(int notificationId, boolean isActive) {
        if (isActive) {
            stateManager.putActiveNotification(notificationId);
        } else {
            stateManager.removeActiveNotification(notificationId);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
