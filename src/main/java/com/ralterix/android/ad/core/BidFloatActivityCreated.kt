/*
 * For each business id the cache emits, attaches a bid view to the activity; a newer id cancels an
 * unfinished attach.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import kotlinx.coroutines.flow.collectLatest

private suspend fun collectBusinessIds(activity: Activity) {
    AdConfigCache.businessIdFlow.collectLatest { businessId ->
        BidFloatManager.attachBidView(activity, businessId)
    }
}
