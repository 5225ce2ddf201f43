package com.mirolor.polymerization.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps every open activity (registered by MyApplication), so that all of them can be closed at once.
 */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    companion object {
        private val instance = ActivityStackManager()

        @JvmStatic
        fun getInstance(): ActivityStackManager = instance
    }

    fun finishAllActivities() {
        for (activity in ArrayList(activities)) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
