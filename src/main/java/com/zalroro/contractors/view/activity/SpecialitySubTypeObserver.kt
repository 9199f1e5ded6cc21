/*
 * Stores speciality subtype lookups on the activity and in the Singleton, then requests speciality
 * types for the contractor type saved in PrefUtils. Nothing is redrawn here.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsSpecialitiessubType
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton

internal class SpecialitySubTypeObserver(val activity :  ProfileActivity) : Observer<ArrayList<LookupsSpecialitiessubType>>{
    override fun onChanged(list : ArrayList<LookupsSpecialitiessubType>?) {
        if (list != null ){
            activity.specialitySubTypeList.clear()
            activity.specialitySubTypeList = list
            Singleton.getInstance().specialitySubTypeList = activity.specialitySubTypeList

            // The !! throws if no contractor type is saved.
            activity.prelimViewModel.callSpecialitiesTypesApi(PrefUtils.getContractorType(activity)!!)
        }
    }
}
