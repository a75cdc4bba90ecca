package com.obsalio;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A push as the SDK's "_nm" payload carries it, read by BundleUtils. pushType: 1 and 2 notifications,
 * 3, 12, 13 and 14 popups, 6 silent, 8 config refresh, 10 in-app message, 11 recall.
 */
public class ObsalioPushObject {
    private String pushId;
    private String pushInstanceId;
    private String groupPushId;
    private int pushType;
    private JsonObject pushAction;
    private ObsalioPushStyle pushStyle;
    private List<ObsalioInteractiveAction> interactiveActions;
    private boolean showOnce;
    private boolean deliveryRequested;
    private boolean instantShow;
    /** Epoch milliseconds after which a stored popup or in-app message is dropped; null never. */
    private Long popupExpirationTime;
    private int appConfigVersion;
    private JsonObject inAppMessageAction;

    public String getPushId() {
        return pushId;
    }

    public String getPushInstanceId() {
        return pushInstanceId;
    }

    public String getGroupPushId() {
        return groupPushId;
    }

    public int getPushType() {
        return pushType;
    }

    public JsonObject getPushAction() {
        return pushAction;
    }

    public ObsalioPushStyle getPushStyle() {
        return pushStyle;
    }

    public List<ObsalioInteractiveAction> getInteractiveActions() {
        return interactiveActions;
    }

    public boolean isShowOnce() {
        return showOnce;
    }

    public boolean isDeliveryRequested() {
        return deliveryRequested;
    }

    public boolean isInstantShow() {
        return instantShow;
    }

    public Long getPopupExpirationTime() {
        return popupExpirationTime;
    }

    public int getAppConfigVersion() {
        return appConfigVersion;
    }

    public JsonObject getInAppMessageAction() {
        return inAppMessageAction;
    }
}
