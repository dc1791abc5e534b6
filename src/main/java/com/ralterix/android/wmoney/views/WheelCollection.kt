/*
 * Groups a list of wheel prizes with a collection id and type string.
 */
package com.ralterix.android.wmoney.views

import java.io.Serializable

data class WheelCollection (
    var mList:List<LuckyWheel>,
    var collectionId: Int,
    var type: String
    ):Serializable {
}
