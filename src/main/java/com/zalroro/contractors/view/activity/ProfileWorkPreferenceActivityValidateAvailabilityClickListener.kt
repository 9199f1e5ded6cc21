/*
 * Runs the activity's availability validation on every click, without checking any radio button or
 * changing the availability type.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ProfileWorkPreferenceActivityValidateAvailabilityClickListener(private val activity: ProfileWorkPreferenceActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
            activity.validateAvailabilityView()
    }
}
