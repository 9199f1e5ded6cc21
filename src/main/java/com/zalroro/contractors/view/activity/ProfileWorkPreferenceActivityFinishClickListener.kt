/*
 * Closes ProfileWorkPreferenceActivity on click with finish(), setting no result itself.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ProfileWorkPreferenceActivityFinishClickListener(private val activity: ProfileWorkPreferenceActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
