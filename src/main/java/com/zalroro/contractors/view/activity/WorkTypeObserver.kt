/*
 * Stores work-type lookups and copies the profile's preferred job type views into the Singleton.
 * It then draws the job type view and requests availability statuses.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsWorkType
import com.zalroro.contractors.model.profile.PreferredJobTypeViewItem
import com.zalroro.contractors.utils.Singleton

internal class WorkTypeObserver(val activity : ProfileActivity) : Observer<ArrayList<LookupsWorkType>> {
    /**
     * The parameter is non-null, so unlike the other observers there is no null check.
     */
    override fun onChanged(list : ArrayList<LookupsWorkType>) {
        activity.workType.clear()
        activity.workType = list
        Singleton.getInstance().workType = activity.workType

        // Needs profileResponse set beforehand. The cast throws if preferredJobTypeView is null or
        // not an ArrayList.
        Singleton.getInstance().preferredJobTypeViewItem= activity.profileResponse.preferredJobTypeView as ArrayList<PreferredJobTypeViewItem>


        activity.setJobTypeView()
        activity.profileViewModel.callLookupsAvailabilityStatusApi()
    }
}
