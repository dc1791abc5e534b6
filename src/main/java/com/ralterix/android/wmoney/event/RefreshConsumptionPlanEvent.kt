/*
 * Event carrying a total amount as text, which is empty when none is given.
 */
package com.ralterix.android.wmoney.event

import androidx.annotation.Keep

@Keep
data class RefreshConsumptionPlanEvent(val totalAmount: String = "")
