/*
 * Handles the language lookup list. It starts the equipment lookup, reveals the main layout and
 * stores the list. It shows the first language with a default value of "No", or hides both
 * language labels when the list is empty.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsLanguageType

class LanguageTypeObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<ArrayList<LookupsLanguageType>> {

    override fun onChanged(t: ArrayList<LookupsLanguageType>?) {
        t?.let {

            // The equipment request is sent before the list is stored, so the chain moves on
            // whatever the list holds.
            activity.prelimViewModel.callEquipmentsTypeApi()
            activity.findViewById<RelativeLayout>(R.id.main_layout).visibility = View.VISIBLE
            activity.languageTypeList = it
            // Only index 0 is shown: with three languages, only the first appears in tv_language.
            if (activity.languageTypeList.size > 0) {
                activity.findViewById<View>(R.id.tv_language).visibility = View.VISIBLE
                (activity.findViewById<View>(R.id.tv_language) as TextView).text = activity.languageTypeList[0].value
                activity.findViewById<View>(R.id.tv_language_value).visibility = View.VISIBLE
                (activity.findViewById<View>(R.id.tv_language_value) as TextView).text = "No"
            } else {
                activity.findViewById<View>(R.id.tv_language).visibility = View.INVISIBLE
                activity.findViewById<View>(R.id.tv_language_value).visibility = View.INVISIBLE
            }



        }

        // This line is outside the let block, so the states request is made even when the update
        // is null.
        activity.prelimViewModel.callGetSatesApi()
    }

}
