/*
 * Inflates the bottom template of a house feed ad and fills its title and description from the
 * bean.
 */
package com.ralterix.android.ad.core.template

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import api.LocalFeedBean
import com.ralterix.android.ad.core.R

/**
 * The bottom band of a house feed ad: its title and description.
 */
class LocalFeedAdTemplate {
    private lateinit var view: View

    /**
     * Must run before bindData, which reads the view kept here.
     */
    fun createView(inflater: LayoutInflater, layoutRes: Int): View = inflater.inflate(layoutRes, null).also { view = it }

    fun bindData(activity: Activity, bean: LocalFeedBean) {
        view.findViewById<TextView>(R.id.ad_feed_title).text = bean.title
        view.findViewById<TextView>(R.id.ad_feed_desc).text = bean.desc
    }
}
