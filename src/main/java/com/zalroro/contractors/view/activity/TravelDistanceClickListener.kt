/*
 * On click, opens the travel distance screen with the profile's relocation willingness and
 * relocation state, and expects a result under the travel distance request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class TravelDistanceClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val intent =
            Intent(
                activity,
                UpdateTravelDistanceActivity::class.java
            )
        // Both values come from activity.profileResponse, so they reflect the last profile applied
        // to the activity.
        intent.putExtra("is_willing_relocate", activity.profileResponse.isWillingRelocate)
        intent.putExtra("relocate_state", activity.profileResponse.relocateState)
        activity.startActivityForResult(
            intent,
            activity.TRAVEL_DISTANCE_REQUEST_CODE
        )
    }
}
