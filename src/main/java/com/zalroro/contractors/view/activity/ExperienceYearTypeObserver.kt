/*
 * Stores experience year lookups and copies the profile's experience and speciality views into the
 * Singleton. It then redraws experiences and requests speciality subtypes.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsExperienceYearType
import com.zalroro.contractors.model.profile.ExperienceViewsItem
import com.zalroro.contractors.model.profile.SpecialityViewsItem
import com.zalroro.contractors.utils.Singleton

internal class ExperienceYearTypeObserver(val activity : ProfileActivity) : Observer<ArrayList<LookupsExperienceYearType>>{
    override fun onChanged(list : ArrayList<LookupsExperienceYearType>?) {
        if (list != null ){
            activity.experienceYearList.clear()
            activity.experienceYearList = list

            Singleton.getInstance().experienceYearList = activity.experienceYearList
            // Requires activity.profileResponse to be set first, which ProfileResponseObserver
            // does. The casts throw if the views are null or not ArrayList instances.
            Singleton.getInstance()
                .experiencesViewItemList = activity.profileResponse.experienceViews as ArrayList<ExperienceViewsItem>


            Singleton.getInstance().specialityViewItemList= activity.profileResponse.specialityViews as ArrayList<SpecialityViewsItem>

            // The view is redrawn only after both the year types and the view items are stored.
            activity.updateExperienceView()
            activity.prelimViewModel.callSpecialitiessubTypeApi()

        }
    }
}
