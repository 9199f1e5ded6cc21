/*
 * On click, asks the profile activity to toggle its language section.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class LanguageClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        activity.toggleLanguageView()
    }
}
