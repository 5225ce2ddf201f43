/*
 * Gives EventBus a prebuilt table of subscriber methods, so registration can look them up instead
 * of scanning classes by reflection. The static block fills a class-keyed map once, when the class
 * loads, and getSubscriberInfo only reads it. The single entry is EventBusManager's onEventBus,
 * which is delivered on the main thread.
 */
package com.mirolor.polymerization;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(com.mirolor.polymerization.ohter.EventBusManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBus", com.mirolor.polymerization.ohter.EventBusManager.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Any class not put in the map gets null, which EventBus treats as having no index
            // entry.
            return null;
        }
    }
}
