/*
 * Serializable group of wheel items with an id and type string.
 */
package com.ralterix.android.wmoney.views

import java.io.Serializable

data class AmusementWheelCollection(
    var mList: List<AmusementWheel>,
    var collectionId: Int,
    var type: String) : Serializable
