/*
 * Rewrites an android.resource Uri of the form authority/type/name into authority/numeric-id by
 * looking the name up in that package's resources; other Uris map to null.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

class ResourceUriMapper : Mapper<Uri, Uri> {
    private fun Uri.isAndroidResourceUri(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !authority.isNullOrBlank() &&
            pathSegments.size == 2
    }
    override fun map(data: Uri, options: Options): Uri? {
        if (!data.isAndroidResourceUri()) return null
        val resources = options.context.packageManager.getResourcesForApplication(data.authority.orEmpty())
        // getIdentifier returns 0 when nothing matches, so an unknown name throws instead of
        // yielding id 0; pkg/drawable/icon becomes pkg/<id>.
        val id = resources.getIdentifier(data.pathSegments[1], data.pathSegments[0], data.authority).takeIf { it != 0 }
            ?: error("Invalid android.resource URI: $data")
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${data.authority}/$id")
    }
}
