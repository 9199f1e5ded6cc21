/*
 * Appends each software knowledge lookup to the activity's list with a "Select"/"0" placeholder
 * experience and sets up the list view. It then requests experience levels for the stored
 * contractor type.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience
import com.zalroro.contractors.utils.PrefUtils

class SoftwareKnowledgeObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<ArrayList<LookupsSoftwareKnowledge>> {

    override fun onChanged(t: ArrayList<LookupsSoftwareKnowledge>?) {
        t?.let {
            for (softwareKnowledge in it) {
                softwareKnowledge.experience =
                    LookupsSoftwareKnowledgeExperience("Select", "0")
                // Items are appended rather than replacing the list, so each update adds to what
                // is already there.
                activity.softwareKnowledgeList.add(softwareKnowledge)
                // Called inside the loop, so five items set up the recycler five times, and an
                // empty list never sets it up.
                activity.setSoftKnowledgeRecycler()
            }

            activity.prelimViewModel.callSoftwareKnowledgeExperienceApi(
                PrefUtils.getContractorType(
                    activity
                )!!
            )
        }
    }
}
