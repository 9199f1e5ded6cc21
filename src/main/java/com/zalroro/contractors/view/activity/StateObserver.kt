/*
 * Builds the activity's state list from lookups, dropping one state by name. It then shares the
 * list and always requests countries.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.utils.Singleton

internal class StateObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsState>> {
    override fun onChanged(list : ArrayList<LookupsState>?) {
        // A null or empty list leaves the previous states untouched, yet they are still stored and
        // the countries call still runs.
        if (list != null && list.size > 0){
            activity.states.clear()
            for (state in list){
                // California is left out of the offered states
                if (!state.value.equals("California", ignoreCase = true)) {

                    // The name match ignores case, so "CALIFORNIA" is dropped too.
                    activity.states.add(state)
                }
            }
        }

        Singleton.getInstance().states = activity.states
        activity.prelimViewModel.callCountriesApi()

    }
}
