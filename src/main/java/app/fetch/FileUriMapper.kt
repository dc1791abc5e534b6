/*
 * Maps a Uri to a File when it has a file scheme or none, a path starting with '/', and passes
 * both i_2 checks; any other Uri maps to null.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.i_2
import java.io.File

class FileUriMapper : Mapper<Uri, File> {
    fun Uri.isFileUri(): Boolean {
        if (i_2.o(this)) return false
        val scheme = this.scheme
        return (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
            (this.path ?: "").startsWith('/') && i_2.g(this) != null
    }
    override fun map(data: Uri, options: Options): File? {
        return if (!data.isFileUri()) null else {
            // With the file scheme only the path becomes the File; a Uri without a scheme is used
            // whole, so "/sdcard/a.png" becomes that path.
            if (data.scheme == ContentResolver.SCHEME_FILE) data.path?.let { File(it) } else File(data.toString())
        }
    }
}
