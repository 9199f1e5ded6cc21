/*
 * Opens AccountSettingActivity from SettingsActivity on a click, whichever view was clicked.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class SettingsAccountClickListener(val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, AccountSettingActivity::class.java)
        activity.startActivity(intent)
    }
}
