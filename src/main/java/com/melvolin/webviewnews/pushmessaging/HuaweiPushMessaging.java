package com.melvolin.webviewnews.pushmessaging;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.obsalio.Obsalio;

/**
 * HMS push entry point. It forwards new tokens, and only the messages Obsalio recognises, to the
 * Obsalio SDK.
 */
public class HuaweiPushMessaging extends HmsMessageService {

    /**
     * Passes a new HMS push token on to Obsalio.
     * @param token HMS push token
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Obsalio.onObsalioNewToken(token);
    }

    /**
     * Hands push messages that come from Obsalio over to Obsalio.
     * @param remoteMessage Payload of the push message
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages from other senders are not handled beyond the base class.
        if (Obsalio.isObsalioRemoteMessage(remoteMessage)) {
            Obsalio.onObsalioPushMessageReceived(remoteMessage);
        }
    }
}
