package com.ralterix.android.wmoney.dialog

/**
 * Makes the app's dialogs.
 */
interface DialogFactory

/**
 * The interface declares no members, so this empty class satisfies it in full.
 */
class DialogFactoryImpl : DialogFactory
