/*
 * Asks the media scanner to index one file. Constructing the object connects, the connected
 * callback starts the scan, and the completion callback disconnects and passes the resulting Uri,
 * which may be null, to onScanCompleted.
 */
package com.ralterix.android.wmoney.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import java.io.File

class SingleMediaScanner(
    context: Context,
    private val file: File,
    private val onScanCompleted: (Uri?) -> Unit = {}
) : MediaScannerConnection.MediaScannerConnectionClient {

    private val connection: MediaScannerConnection = MediaScannerConnection(context, this)

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        Log.d("SingleMediaScanner", "onMediaScannerConnected start to scan $file")
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
        onScanCompleted.invoke(uri)
    }
}
