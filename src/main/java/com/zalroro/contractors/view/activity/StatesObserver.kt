/*
 * Receives the state lookup list, stores it on the edit activity and shows the name of the state
 * whose key equals the stored province ID.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsState

class StatesObserver(
        private val activity: EditPersonalInfoAccountSettingActivity)
    : Observer<ArrayList<LookupsState>> {

    override fun onChanged(list: ArrayList<LookupsState>?) {
        if (list != null) {
            // A null or empty list leaves the activity's existing states untouched.
            if (list.size > 0) {
                activity.states.clear()
                for (state: LookupsState in list) {
                    activity.states = list
                    // Only a state whose key equals provinceID updates the displayed name. If none
                    // matches, the name is left as it was.
                    if (state.key.equals(activity.provinceID)) {
                        // This throws if the matching state has a null value.
                        activity.stateName = state.value!!
                        activity.setStateName(activity.stateName)
                    }
                }
            }
        }
    }
}
