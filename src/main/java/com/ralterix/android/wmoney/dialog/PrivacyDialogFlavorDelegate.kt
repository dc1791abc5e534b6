package com.ralterix.android.wmoney.dialog

import android.content.Context

/**
 * What the privacy dialog says in this flavour of the app: its title, its text and the agreement
 * links under the buttons.
 */
interface PrivacyDialogFlavorDelegate {
    fun getTitle(context: Context): CharSequence
    fun getContent(context: Context): CharSequence
    /**
     * CharSequence lets each flavour return styled text, not only plain strings.
     */
    fun getAgreementText(context: Context, strictMode: Boolean): CharSequence
}
