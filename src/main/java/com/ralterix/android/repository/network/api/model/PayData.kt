/*
 * Carries a single pay string, applyPayStr, which is nested inside PayResponse.
 */
package com.ralterix.android.repository.network.api.model

data class PayData(
    val applyPayStr: String? = null
)
