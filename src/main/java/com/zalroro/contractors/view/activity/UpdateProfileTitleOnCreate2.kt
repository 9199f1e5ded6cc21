package com.zalroro.contractors.view.activity

import android.app.Activity
import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class UpdateProfileTitleOnCreate2(
    private val to: UpdateProfileTitle
) : Observer<String> {
    override fun onChanged(st: String?) {
        to.dialog.dismiss()
        // Only the exact, case-sensitive "No Internet Connection" opens the dialog; any other
        // message becomes a snackbar.
        if (st.equals("No Internet Connection")) {
            showNoInternetDialog(to as Activity)

        } else {
            showSnackbar(to.view, st!!)
        }
    }
}
