/*
 * Receives the software knowledge experience lookup list and keeps it on the activity and in the
 * Singleton. It also copies the profile's software knowledge views there, redraws that section and
 * then requests language types as the next load in the chain.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience
import com.zalroro.contractors.model.profile.SoftwareKnowledgeViewsItem
import com.zalroro.contractors.utils.Singleton

internal class ProfileActivitySoftwareKnowledgeExperienceObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsSoftwareKnowledgeExperience>> {
    override fun onChanged(list : ArrayList<LookupsSoftwareKnowledgeExperience>?) {
        // A null list is ignored, so no state changes and language types are not requested.
        if (list != null ) {
            activity.softwareKnowledgeExperienceList = list

            Singleton.getInstance().softwareKnowledgeExperienceList =
                activity.softwareKnowledgeExperienceList

            // This cast throws unless softwareKnowledgeViews is an ArrayList. Both Singleton
            // fields are set before the view redraws and languages are requested.
            Singleton.getInstance()
                .softwareKnowledgeViewsItem = activity.profileResponse.softwareKnowledgeViews as ArrayList<SoftwareKnowledgeViewsItem>

            activity.updateSoftwareKnowledgeView()
            activity.prelimViewModel.callLanguageTypeApi()
        }
    }
}
