/*
 * Callers add each ad as it is shown and remove it once it is gone; on destroy the rest are
 * destroyed, the set is emptied and onRelease runs.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Destroys the ads still showing in an activity when that activity is destroyed.
 */
class AdAutoRelease(private val activity: Activity, private val onRelease: (Activity) -> Unit) {

    private val ads = mutableSetOf<Ad>()

    /**
     * An activity that isn't a LifecycleOwner gets no observer, so its ads are never released
     * here.
     */
    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                ads.forEach { it.destroy() }
                ads.clear()
                onRelease(activity)
            }
        })
    }

    fun add(ad: Ad) {
        ads.add(ad)
    }

    fun remove(ad: Ad) {
        ads.remove(ad)
    }
}
