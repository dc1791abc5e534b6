package com.ralterix.android.ad.core

import android.view.View
import java.util.UUID

/**
 * A loaded ad of any kind. The view it shows in, once rendered, and its release.
 */
abstract class Ad {
    open val adId: String = UUID.randomUUID().toString()
    /**
     * Null for ads with no view of their own; subclasses that render override it.
     */
    open val adView: View? get() = null
    open fun destroy() {}
}
