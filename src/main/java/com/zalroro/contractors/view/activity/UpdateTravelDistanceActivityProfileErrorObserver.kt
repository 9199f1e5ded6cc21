package com.zalroro.contractors.view.activity

import android.app.Activity
import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class UpdateTravelDistanceActivityOnCreate5(
    private val to: UpdateTravelDistanceActivity
) : Observer<String> {
    /**
     * Only the exact "No Internet Connection" message opens the dialog; every other message is
     * shown as a snackbar.
     */
    override fun onChanged(st: String?) {
        to.dialog.dismiss()
        if (st.equals("No Internet Connection")) {
            showNoInternetDialog(to as Activity)

        } else {
            showSnackbar(to.view, st!!)
        }

    }

}
