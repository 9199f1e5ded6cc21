/*
 * Stores the loss type expertise lookup and builds its list view, then requests insurance
 * designation types. A null update does nothing and stops the chain at this point.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsLossExpertise

class LossTypeExpertiseObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<ArrayList<LookupsLossExpertise>> {

    override fun onChanged(t: ArrayList<LookupsLossExpertise>?) {
        t?.let {
            activity.lossTypeExpertiseList = it
            activity.setLossTypeExpertiseRecycler()
            activity.prelimViewModel.callInsuranceDesignationTypesApi()
        }
    }
}
