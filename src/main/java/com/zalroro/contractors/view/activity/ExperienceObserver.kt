/*
 * Fills the activity's experience list from lookups and resets each item's chosen year. It then
 * refreshes the adapter and requests experience year types.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsExperience
import com.zalroro.contractors.model.prelim.LookupsExperienceYearType
import com.zalroro.contractors.utils.Singleton

internal class ExperienceObserver(val activity :  ProfileActivity) : Observer<ArrayList<LookupsExperience>>{
    override fun onChanged(list : ArrayList<LookupsExperience>?) {
        if (list != null ){
            // The list is cleared and refilled in place rather than replaced, keeping the same
            // instance that the Singleton and other holders reference.
            activity.experienceList.clear()
            for (v in list){
                // Each item starts at the placeholder year ("Select", "0"), so three lookups give
                // three entries all set to that placeholder.
                v.selectedYear = LookupsExperienceYearType("Select", "0")
                activity.experienceList.add(v)
            }

            Singleton.getInstance().experienceList = activity.experienceList
            activity.experienceAdapter.notifyDataSetChanged()
            activity.prelimViewModel.callExperienceYearTypesApi()
        }
    }
}
