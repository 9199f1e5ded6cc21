/*
 * Takes the loss type expertise lookup list and keeps it on the activity and in the Singleton,
 * along with the profile's loss type expertise views. It then redraws that section and requests
 * software knowledge lookups for the stored contractor type, continuing the chain of lookup loads.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsLossExpertise
import com.zalroro.contractors.model.profile.LossTypeExpertiseViewsItem
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton

internal class ProfileActivityLossTypeExpertiseObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsLossExpertise>> {
    override fun onChanged(list : ArrayList<LookupsLossExpertise>?) {
        // A null list stops here without touching any state.
        if (list != null ){
            activity.lossTypeExpertiseList = list
            Singleton.getInstance().lossTypeExpertiseList = activity.lossTypeExpertiseList
            // This cast throws unless lossTypeExpertiseViews is an ArrayList. The !! below throws
            // when no contractor type is stored.
            Singleton.getInstance()
                .lossTypeExpertisesViewItem = activity.profileResponse.lossTypeExpertiseViews as ArrayList<LossTypeExpertiseViewsItem>

            activity.updateLossTypeExpertiseView()
            activity.prelimViewModel.callSoftwareKnowledgeApi(PrefUtils.getContractorType(activity)!!)
        }
    }
}
