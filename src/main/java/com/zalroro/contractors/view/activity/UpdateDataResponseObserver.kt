package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.UpdateDataResponse

// Define UpdateDataResponseObserver class implements Observer to update the data response
internal class UpdateDataResponseObserver(private val activity: LadderProfileActivity) : Observer<UpdateDataResponse> {
    /**
     * Any non-null update response triggers a full profile refetch to redraw the screen.
     */
    override fun onChanged(updateDataResponse: UpdateDataResponse?) {
        if (updateDataResponse != null) {
            activity.profileViewModel.callProfileGetApi()
        }
    }
}
