/*
 * Takes country lookups and shares them through the Singleton, then redraws employment and
 * requests degree types.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.utils.Singleton

internal class CountriesObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsCountries>> {
    override fun onChanged(list : ArrayList<LookupsCountries>?) {
        if (list != null) {
            // The old list object is emptied before being replaced, so anything still holding it
            // sees an empty list.
            activity.countries.clear()
            activity.countries = list
            Singleton.getInstance().countries = activity.countries
            // Passing isSeeMore keeps the current expanded or collapsed employment state.
            activity.updateEmploymentView(activity.isSeeMore)
            activity.profileViewModel.callDegreeTypesApi()
        }
    }
}
