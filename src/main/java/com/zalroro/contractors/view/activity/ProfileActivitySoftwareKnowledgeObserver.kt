/*
 * Rebuilds ProfileActivity's software-knowledge list from each non-null lookup emission, shares it
 * through the Singleton, refreshes the recycler, then requests the experience lookups; a null
 * emission changes nothing.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton

internal class ProfileActivitySoftwareKnowledgeObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsSoftwareKnowledge>> {
    override fun onChanged(list : ArrayList<LookupsSoftwareKnowledge>?) {
        if (list != null ){
            activity.softwareKnowledgeList.clear()

            for (v in list){
                // Every entry gets the placeholder experience ("Select", "0"), replacing any
                // experience it arrived with.
                v.experience = LookupsSoftwareKnowledgeExperience("Select","0")
                activity.softwareKnowledgeList.add(v)
            }

            // The Singleton receives the same list object, so later changes to it show in both
            // places.
            Singleton.getInstance().softwareKnowledgeList = activity.softwareKnowledgeList

            activity.setSoftKnowledgeRecycler()
            // The experience lookups are requested only once the list is filled; the !! throws if
            // no contractor type is stored.
            activity.prelimViewModel.callSoftwareKnowledgeExperienceApi(PrefUtils.getContractorType(activity)!!)
        }
    }
}
