/*
 * Applies a fetched preliminary record to the professional-information activity. It stores the
 * record and compares its contractor type with the one cached in Singleton, dropping saved
 * experiences when they differ. It then copies the type IDs onto the activity, requests experience
 * types, and requests speciality types when sub-types are cached. It pulls cached lists from
 * Singleton and refreshes the experience and speciality views. Last, it hides the dialog and
 * reveals the main layout. A null response skips all of this, leaving the dialog open and the
 * layout unchanged.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.PrelimGetResponse
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton

internal class ProfessionalInfoResponseObserver(
    private val activity: ProfessionalInformationActivity1
) : Observer<PrelimGetResponse> {

    override fun onChanged(response: PrelimGetResponse?) {
        response?.let {
            activity.prelimResponse = it

            // A different contractor type makes previously saved experiences stale, so the flag is
            // set and they are cleared.
            if (!activity.prelimResponse.contractorTypeID.equals(
                    Singleton.getInstance().currentContratorId
                )
            ) {
                activity.isContractorIdChange = true
                activity.prelimResponse.experiencesView = null
            }

            // The cache is overwritten only after the comparison, so the next response is compared
            // against this record's type.
            Singleton.getInstance().currentContratorId =
                activity.prelimResponse.contractorTypeID.toString()

            // The flag can still be true from an earlier change, so experiences are cleared even
            // when this record's type matches the cache.
            if (activity.isContractorIdChange) {
                activity.prelimResponse.experiencesView = null
            }

            activity.contractorTypeId = activity.prelimResponse.contractorTypeID.toString()
            activity.industryTypeId = activity.prelimResponse.industryTypeID.toString()

            // The contractor type comes from preferences, not from the record just received.
            activity.prelimViewModel
                .callExperienceTypesApi(PrefUtils.getContractorType(activity)!!)

            // For contractor type CTLA, the Auto and Properties headings are hidden.
            if (activity.contractorTypeId.equals("CTLA")) {
                activity.findViewById<TextView>(R.id.tv_auto).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_properties).visibility = View.GONE
            }

            // Each cached list is applied only when present, leaving the activity's current values
            // otherwise.
            if (Singleton.getInstance().experienceYearList != null) {
                activity.experienceYearList = Singleton.getInstance().experienceYearList
                activity.updateExperienceView()
            }

            if (Singleton.getInstance().specialitySubTypeList != null) {
                activity.specialitySubTypeList.clear()
                activity.specialitySubTypeList = Singleton.getInstance().specialitySubTypeList
                activity.prelimViewModel
                    .callSpecialitiesTypesApi(PrefUtils.getContractorType(activity)!!)
            }

            // These two lists are assigned unconditionally, so a null in Singleton is copied as
            // is.
            activity.specialityPropertyList = Singleton.getInstance().specialityPropertyList
            activity.specialityAutoList = Singleton.getInstance().specialityAutoList

            activity.updateAutoSpecialityView()
            activity.updatePropertySpecialityView()

            // Validation runs only when the preference type is CTAD, which is checked separately
            // from contractorTypeId set above.
            if (PrefUtils.getContractorType(activity).equals("CTAD")) {
                activity.validateView()
            }

            activity.dialog.dismiss()
            activity.findViewById<RelativeLayout>(R.id.main_layout).visibility = View.VISIBLE
        }
    }
}
