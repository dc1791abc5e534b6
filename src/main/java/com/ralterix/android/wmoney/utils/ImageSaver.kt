package com.ralterix.android.wmoney.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.annotation.DrawableRes

/**
 * Saves one of the app's images, such as the customer service's QR code, to the phone's album.
 */
class ImageSaver(private val context: Context) {

    /** Saves the image as a new JPEG in the album, then tells whether that worked. */
    fun saveResource(@DrawableRes resId: Int, onResult: (Boolean) -> Unit) {
        // Any failure becomes false: a failed decode, a refused insert, a stream that won't open,
        // or compress returning false.
        val saved = runCatching {
            val bitmap = BitmapFactory.decodeResource(context.resources, resId)!!
            val values = ContentValues().apply {
                // The millisecond time keeps the names of successive saves apart.
                put(MediaStore.MediaColumns.DISPLAY_NAME, "img_${System.currentTimeMillis()}.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }.getOrDefault(false)
        // Called on the caller's thread, after the write is over.
        onResult(saved)
    }
}
