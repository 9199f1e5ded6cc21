/*
 * Receives availability-status lookups for ProfileActivity. It stores them on the activity and
 * refreshes the status view, then asks prelimViewModel for experience types of the saved
 * contractor type. A null list does nothing.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.LookupsAvailabilityStatus
import com.zalroro.contractors.utils.PrefUtils

internal class AvailabilityStatusObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsAvailabilityStatus>> {
    override fun onChanged(list : ArrayList<LookupsAvailabilityStatus>?) {
        if (list != null ){
            // clear() empties the previous list object before the field points to the new one, so
            // any other holder of the old list sees it empty.
            activity.lookupsAvailabilityStatus.clear()
            activity.lookupsAvailabilityStatus = list

            activity.setAvailabilityStatusView()

            // The !! throws if PrefUtils has no contractor type stored.
            activity.prelimViewModel.callExperienceTypesApi(PrefUtils.getContractorType(activity)!!)
        }

    }
}
