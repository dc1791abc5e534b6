/*
 * Event carrying a millisecond timestamp; @Keep keeps code shrinking from removing or renaming the
 * class.
 */
package com.ralterix.android.wmoney.event

import androidx.annotation.Keep

@Keep
data class RefreshBookkeepingEvent(val timeMillis: Long)
