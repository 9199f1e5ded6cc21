/*
 * Stores the equipment lookup list on the activity and builds the equipment list only for
 * contractor type "CTLA". It then requests the prelim GET data, which continues the screen's chain
 * of lookup loads.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.LookupsEquipments
import com.zalroro.contractors.utils.PrefUtils

class EquipmentsTypeObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<ArrayList<LookupsEquipments>> {

    override fun onChanged(t: ArrayList<LookupsEquipments>?) {
        t?.let {
            activity.equipmentsTypeList = it
            // The !! throws if no contractor type is stored in preferences.
            val contractorType = PrefUtils.getContractorType(activity)!!

            if (contractorType == "CTLA") {
                activity.setEquipmentRecycler()
            }

            activity.prelimViewModel.callPrelimGetApi()

        }
    }
}
