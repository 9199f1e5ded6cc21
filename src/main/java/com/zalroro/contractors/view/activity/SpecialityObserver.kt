/*
 * Receives speciality-type lookups and splits them through the activity's filters into property
 * and auto lists. It shares both lists through the Singleton, redraws both sections and then
 * requests insurance designation types.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsSpecialityType
import com.zalroro.contractors.utils.Singleton

internal class SpecialityObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsSpecialityType>> {
    override fun onChanged(list : ArrayList<LookupsSpecialityType>?) {
        if (list != null ){
            activity.specialityList.clear()
            activity.specialityList = list
            // The old property and auto lists are emptied before the filters run. The filters are
            // invoked only once specialityList holds the new data.
            activity.specialityPropertyList.clear()
            activity.specialityAutoList.clear()
            activity.specialityPropertyList = activity.filterPropertyList()
            activity.specialityAutoList = activity.filterAutoList()
            Singleton.getInstance().specialityAutoList = activity.specialityAutoList
            Singleton.getInstance().specialityPropertyList = activity.specialityPropertyList

            activity.updateAutoSpecialityView()
            activity.updatePropertySpecialityView()
            activity.prelimViewModel.callInsuranceDesignationTypesApi()
        }
    }
}
