package com.obsalio.nmhms;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import w7.u_2;

public final class NMHuaweiService extends HmsMessageService {
    
    public NMHuaweiService() {
        super();
    }
    
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Hand the message over to a coroutine
        u_2.p(u_2.a(D7.e_2.c), null, null, new MessageReceivedCoroutine(message, null), 3);
    }
    
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        u_2.p(u_2.a(D7.e_2.c), null, null, new NewTokenCoroutine(token, null), 3);
    }
}
