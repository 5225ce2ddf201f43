package com.mirolor.polymerization.ohter

import com.mirolor.polymerization.MyEventBusIndex
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * EventBus setup of the app. [init] installs the default bus with the app's subscriber index
 * (MyEventBusIndex), which lists this class's [onEventBus].
 */
object EventBusManager {

    /**
     * Installs EventBus.getDefault() with MyEventBusIndex. Call once, before anything uses
     * EventBus.getDefault(); a later call keeps the bus that is already installed.
     */
    @JvmStatic
    fun init() {
        try {
            EventBus.builder().addIndex(MyEventBusIndex()).installDefaultEventBus()
        } catch (e: EventBusException) {
            // The default bus already exists in this process.
        }
    }

    /**
     * The subscriber method named in MyEventBusIndex (main thread). It is only delivered while
     * this object is registered, and nothing in the app posts an EventBusManager, so it has no
     * work to do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: EventBusManager) {
    }
}
