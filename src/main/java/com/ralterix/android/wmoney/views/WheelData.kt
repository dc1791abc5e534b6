/*
 * Wraps a list of prize collections as one serializable value.
 */
package com.ralterix.android.wmoney.views

import java.io.Serializable

data class WheelData(var data: List<WheelCollection>):Serializable{

}
