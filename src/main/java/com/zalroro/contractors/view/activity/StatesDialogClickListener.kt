/*
 * Opens the state selection dialog on the personal info edit activity when clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class StatesDialogClickListener internal constructor(
    private val activity: EditPersonalInfoAccountSettingActivity)
    : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showStatesDialog()
    }
}
