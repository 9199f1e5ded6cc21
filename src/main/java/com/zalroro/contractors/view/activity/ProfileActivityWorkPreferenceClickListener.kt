/*
 * Opens ProfileWorkPreferenceActivity for a result under WORK_PREFERENCE_REQUEST_CODE, passing the
 * availability status key and value held on ProfileActivity and the availability date of the
 * loaded profile response.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityWorkPreferenceClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, ProfileWorkPreferenceActivity::class.java)
        intent.putExtra("avail_status_key", activity.availabilityStatus_key)
        intent.putExtra("avail_status_value", activity.availabilityStatus_value)
        intent.putExtra("avail_date", activity.profileResponse.availablityDate)
        activity.startActivityForResult(intent, activity.WORK_PREFERENCE_REQUEST_CODE)
    }
}
