/*
 * Holds one wheel prize: an id and the text drawn on its slice.
 */
package com.ralterix.android.wmoney.views

import java.io.Serializable

data class LuckyWheel (var id: Int, var content: String):Serializable{
}
