/*
 * Stores the insurance designation lookup list on the activity and in the Singleton, copies the
 * profile's designation views there, redraws that section, then requests loss types, so each
 * loaded list starts the next load.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType
import com.zalroro.contractors.model.profile.InsuranceDesignationViewsItem
import com.zalroro.contractors.utils.Singleton

internal class ProfileActivityInsuranceDesignationObserver(val activity :  ProfileActivity) : Observer<ArrayList<LookupsInsuranceDesignationsType>>{
    override fun onChanged(list : ArrayList<LookupsInsuranceDesignationsType>?) {
        // A null list is skipped, so nothing is stored and the loss type request is not made.
        if (list != null ){
            activity.insuranceDesignationList = list
            Singleton.getInstance().insuranceDesignationList = activity.insuranceDesignationList
            // This cast throws unless insuranceDesignationViews is an ArrayList. The Singleton is
            // updated before the view redraws, then loss types are requested.
            Singleton.getInstance()
                .insuranceDesignationViewsItem = activity.profileResponse.insuranceDesignationViews as ArrayList<InsuranceDesignationViewsItem>
            activity.updateAInsuranceDesignationView()
            activity.prelimViewModel.callLossTypeExpertiseApi()
        }
    }
}
