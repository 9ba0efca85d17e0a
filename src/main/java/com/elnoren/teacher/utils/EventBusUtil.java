/*
 * Lazily created singleton that forwards events to EventBus.getDefault(), so subscribers must
 * register on that default bus.
 */
package com.elnoren.teacher.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts on the default EventBus.
 */
public class EventBusUtil {
    private static EventBusUtil instance;

    public static EventBusUtil getInstance() {
        if (instance == null) {
            instance = new EventBusUtil();
        }
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
