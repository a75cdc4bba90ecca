/*
 * Receives HMS push callbacks and forwards each incoming message and each new token to a coroutine
 * launched on a fresh IO-dispatcher scope, so the service callback returns without waiting for the
 * forwarding work to finish.
 */
package com.obsalio.nmhms;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NMHuaweiService extends HmsMessageService {
    
    public NMHuaweiService() {
        super();
    }
    
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The superclass handling runs first, before the message is handed off.
        super.onMessageReceived(message);
        // Hand the message over to a coroutine
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PushMessageForwardCoroutine(message, null));
    }
    
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Same hand-off as for messages: the token goes to NewTokenForwardCoroutine on its own IO
        // scope.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NewTokenForwardCoroutine(token, null));
    }
}
