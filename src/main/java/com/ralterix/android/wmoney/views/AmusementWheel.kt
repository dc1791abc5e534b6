/*
 * Serializable wheel entry pairing a numeric id with its label text.
 */
package com.ralterix.android.wmoney.views

import java.io.Serializable

data class AmusementWheel(
    var id: Int,
    var content: String) : Serializable
