/*
 * Handles the language type lookup list: it stores the list on the activity and in the Singleton,
 * along with the profile's language views. It then shows the first language with "No" beside it,
 * or hides both labels when the list is empty. Last, it refreshes the language view and asks the
 * view model for the parent certification status.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsLanguageType
import com.zalroro.contractors.model.profile.LanguageViewsItem
import com.zalroro.contractors.utils.Singleton

internal class ProfileActivityLanguageTypeObserver(val activity :  ProfileActivity) : Observer<ArrayList<LookupsLanguageType>>{
    /**
     * A null list is skipped entirely, so no label changes and no certification call happen.
     */
    override fun onChanged(list : ArrayList<LookupsLanguageType>?) {
        if (list != null ) {
            activity.languageTypeList = list
            Singleton.getInstance().languageTypeList = activity.languageTypeList
            // The cast throws unless profileResponse.languageViews is an ArrayList at runtime.
            Singleton.getInstance().languageTypeViewItem = activity.profileResponse.languageViews as ArrayList<LanguageViewsItem>


            if (activity.languageTypeList.size>0){
                activity.findViewById<TextView>(R.id.tv_language).visibility= View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_language).text = activity.languageTypeList[0].value
                activity.findViewById<TextView>(R.id.tv_language_value).visibility=View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_language_value).text=  "No"
            }else{
                activity.findViewById<TextView>(R.id.tv_language).visibility= View.INVISIBLE
                activity.findViewById<TextView>(R.id.tv_language_value).visibility=View.INVISIBLE
            }

            // This runs only after the lists are stored and the labels are set, and the
            // certification request follows it.
            activity.updateLanguageView()
            activity.profileViewModel.callParentCertificationStatusApi()
        }
    }
}
