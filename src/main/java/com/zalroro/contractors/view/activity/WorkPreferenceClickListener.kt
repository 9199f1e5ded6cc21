/*
 * On click, opens the work preference screen with the activity's availability status key and value
 * and the profile's availability date, and expects a result under the work preference request
 * code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class WorkPreferenceClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val intent =
            Intent(
                activity,
                LadderWorkPrefrenceActivity::class.java
            )
        intent.putExtra("avail_status_key", activity.availabilityStatus_key)
        intent.putExtra("avail_status_value", activity.availabilityStatus_value)
        intent.putExtra("avail_date", activity.profileResponse.availablityDate)
        activity.startActivityForResult(
            intent,
            activity.WORK_PREFERENCE_REQUEST_CODE
        )
    }
}
