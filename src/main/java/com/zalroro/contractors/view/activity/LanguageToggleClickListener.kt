/*
 * Click listener that passes each click on to the activity's language toggle, whatever view fired
 * it.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class LanguageToggleClickListener(private val activity: ProfileActivity)  : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.toggleLanguageView()
    }
}
