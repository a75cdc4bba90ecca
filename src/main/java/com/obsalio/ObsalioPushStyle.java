/*
 * Read-only description of a notification's appearance, reached through
 * ObsalioPushObject.getPushStyle. It groups sound, vibration, channel and priority settings, icon
 * names, colours, the texts, image paths, the style code and carousel items. There are getters but
 * no setters, so nothing in this class changes a value after the object is filled.
 */
package com.obsalio;

import java.util.List;

/**
 * How a push notification looks. pushStyle: 1 big picture, 2 slider, 3 carousel, 4 product
 * discovery, 5 banner, anything else big text. Colours are "#RRGGBB" strings.
 */
public class ObsalioPushStyle {
    /**
     * Unset fields keep Java defaults: strings and the list stay null, and every boolean flag
     * stays false, so an absent flag means vibration, lights, badge and high priority are all off.
     */
    private String sound;
    private boolean vibrate;
    private String channelId;
    private String channelName;
    /**
     * The small icon and the accent colour each have a separate dark variant; either one may be
     * null when the payload gives none.
     */
    private String smallIconName;
    private String darkSmallIconName;
    private boolean highPriority;
    private boolean lights;
    private boolean badge;
    private String lightColor;
    private String accentColor;
    private String darkAccentColor;
    private String contentTitle;
    private String contentText;
    private String subText;
    private String bigContentTitle;
    private String bigContentText;
    /**
     * Thumbnail, large icon and big picture are stored as path strings; nothing here loads them.
     */
    private String thumbnailPath;
    private String largeIconPath;
    private String bigPicturePath;
    /**
     * Left at 0 when the payload has no style code, which the class comment's mapping treats as
     * big text.
     */
    private int pushStyle;
    /**
     * The carousel items, read through getCarouselObjects; null when the payload carries none.
     */
    private List<CarouselObject> carouselObjects;

    public String getSound() {
        return sound;
    }

    public boolean shouldVibrate() {
        return vibrate;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getSmallIconName() {
        return smallIconName;
    }

    public String getDarkSmallIconName() {
        return darkSmallIconName;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public boolean shouldEnableLights() {
        return lights;
    }

    public boolean shouldShowBadge() {
        return badge;
    }

    public String getLightColor() {
        return lightColor;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getDarkAccentColor() {
        return darkAccentColor;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public String getSubText() {
        return subText;
    }

    public String getBigContentTitle() {
        return bigContentTitle;
    }

    public String getBigContentText() {
        return bigContentText;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getLargeIconPath() {
        return largeIconPath;
    }

    public String getBigPicturePath() {
        return bigPicturePath;
    }

    /**
     * Returns the raw code; mapping it to a layout is left to the caller.
     */
    public int getPushStyle() {
        return pushStyle;
    }

    public List<CarouselObject> getCarouselObjects() {
        return carouselObjects;
    }
}
