/*
 * Serializable top-level holder for a list of wheel item collections.
 */
package com.ralterix.android.wmoney.views

import java.io.Serializable

data class AmusementWheelData(
    var data: List<AmusementWheelCollection>) : Serializable
