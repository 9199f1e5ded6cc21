/*
 * Handles degree-type lookups by storing and sharing them and redrawing education. It then closes
 * the activity's dialog and makes main_layout visible.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.LookupsDegreeTypes
import com.zalroro.contractors.utils.Singleton

internal class DegreeTypesObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsDegreeTypes>> {
    override fun onChanged(list : java.util.ArrayList<LookupsDegreeTypes>?) {
        if (list != null ) {
            activity.degreeTypesList = list
            Singleton.getInstance().degreeTypes = activity.degreeTypesList
            activity.updateEducationView()
            // Nothing in this observer requests a further lookup. On a non-null list the dialog
            // closes and the main layout is shown here, while a null list leaves both as they are.
            activity.dialog.dismiss()
            activity.findViewById<LinearLayout>(R.id.main_layout).visibility = View.VISIBLE
        }
    }
}
