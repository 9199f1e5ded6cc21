/*
 * Passes a click to the activity's showLanguageDialog, so the picker logic stays in the activity.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class ProfileLanguageActivityShowDialogClickListener(private val activity: ProfileLanguageActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.showLanguageDialog()
    }
}
