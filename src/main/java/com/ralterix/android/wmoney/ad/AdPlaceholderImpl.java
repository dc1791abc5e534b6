/*
 * Implements AdPlaceholder without adding any members of its own.
 */
package com.ralterix.android.wmoney.ad;

import ads.AdPlaceholder;

public final class AdPlaceholderImpl implements AdPlaceholder {
}
