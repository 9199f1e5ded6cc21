/*
 * Stores the software experience lookup on the activity. When a "None" entry is found, every
 * software knowledge row is preset to it and the adapter is refreshed. Language types are then
 * requested.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience

class SoftwareKnowledgeExperienceObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<ArrayList<LookupsSoftwareKnowledgeExperience>> {

    override fun onChanged(t: ArrayList<LookupsSoftwareKnowledgeExperience>?) {
        t?.let {
            activity.softwareKnowledgeExperienceList = it

            val softwareKnowledgeExperience = activity.getNoneSoftKnowledge("None")

            // With no "None" entry, rows keep the "Select" placeholder set when they were loaded,
            // and the adapter is not updated.
            if (softwareKnowledgeExperience != null) {
                for (softwareKnowledge in activity.softwareKnowledgeList) {
                    softwareKnowledge.experience = softwareKnowledgeExperience
                }
                activity.softwareKnowledgeAdapter.updateList(activity.softwareKnowledgeList)
            }

            activity.prelimViewModel.callLanguageTypeApi()
        }
    }
}
