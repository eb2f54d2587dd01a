/*
 * Returns EventBus's default instance, so every poster and subscriber shares one bus.
 */
package com.melvevia.fintechjhatpatpay.Util;

import org.greenrobot.eventbus.EventBus;

public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
