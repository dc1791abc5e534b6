/*
 * Reads a JSON asset file and parses it with Gson into AmusementWheelData, turning any failure
 * into a null result rather than an exception.
 */
package com.ralterix.android.wmoney.views

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

abstract class AmusementWheelLoader {
    companion object{
        fun loadAmusementWheelData(context: Context, fileName: String): AmusementWheelData?{
            try {
                // Returning from inside both use blocks still closes the reader and the stream
                // before the value leaves the method.
                context.assets.open(fileName).use { input ->
                    BufferedReader(InputStreamReader(input)).use { reader ->
                        val jsonString = reader.readText()
                        return Gson().fromJson(
                            jsonString,
                            AmusementWheelData::class.java
                        )
                    }
                }
            } catch (e: Exception) {
                return null
            }
        }
    }

}
