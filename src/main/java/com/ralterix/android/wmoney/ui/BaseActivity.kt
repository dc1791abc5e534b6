package com.ralterix.android.wmoney.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's screens. Each sets its own content view.
 */
open class BaseActivity : AppCompatActivity()
