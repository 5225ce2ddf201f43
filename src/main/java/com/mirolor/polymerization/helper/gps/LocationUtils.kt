package com.mirolor.polymerization.helper.gps

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager

/**
 * Location helpers on the system LocationManager.
 */
object LocationUtils {

    /**
     * The last known fix of the enabled provider that best matches [criteria]. When that provider
     * has no fix yet, the most accurate last fix of any enabled provider is used instead. Null when
     * there is no fix at all or the location permission is missing.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getBestLocation(context: Context, criteria: Criteria): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        val best = manager.getBestProvider(criteria, true)
        if (best != null) {
            lastKnown(manager, best)?.let { return it }
        }
        var location: Location? = null
        for (provider in manager.getProviders(true)) {
            val fix = lastKnown(manager, provider) ?: continue
            if (location == null || fix.accuracy < location.accuracy) {
                location = fix
            }
        }
        return location
    }

    @SuppressLint("MissingPermission")
    private fun lastKnown(manager: LocationManager, provider: String): Location? {
        return try {
            manager.getLastKnownLocation(provider)
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * True when location is switched on: the GPS or the network provider is enabled.
     */
    @JvmStatic
    fun isOPen(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
