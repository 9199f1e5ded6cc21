/*
 * Click handler that opens the account settings screen. It first stores the new intent as the
 * verification activity's own intent, then starts it.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

import com.zalroro.contractors.view.activity.AccountSettingActivity

class OnAccountSettingClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.intent = Intent(activity, AccountSettingActivity::class.java)
        activity.startActivity(activity.intent)
    }
}
