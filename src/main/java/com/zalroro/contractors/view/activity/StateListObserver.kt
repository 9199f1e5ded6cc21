package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsState

/**
 * Stores the state lookup list on the activity; unlike the other lookup observers, its parameter
 * is non-null.
 */
class StateListObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<ArrayList<LookupsState>> {

    override fun onChanged(t: ArrayList<LookupsState>) {
        activity.stateList = t
    }

}
