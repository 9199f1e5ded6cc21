package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType
import com.zalroro.contractors.utils.PrefUtils

/**
 * Stores the insurance designation lookup list on the activity and builds its list view only when
 * the contractor type is "CTAD". It then requests software knowledge for the stored contractor
 * type, which is the next step in the lookup chain.
 */
class InsuranceDesignationObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<ArrayList<LookupsInsuranceDesignationsType>> {

    override fun onChanged(t: ArrayList<LookupsInsuranceDesignationsType>?) {
        t?.let {
            activity.insuranceDesignationList = it

            // Both reads of the contractor type use !!, so a missing stored type throws before any
            // request is made.
            val contractorType = PrefUtils.getContractorType(activity)!!

            if (contractorType == "CTAD") {
                activity.setInsuranceDesignationRecycler()
            }

            activity.prelimViewModel.callSoftwareKnowledgeApi(
                PrefUtils.getContractorType(
                    activity
                )!!
            )

        }
    }

}
