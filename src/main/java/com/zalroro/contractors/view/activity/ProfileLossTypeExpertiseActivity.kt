/*
 * Lets the user tick the loss types they are expert in. onCreate copies the Singleton's
 * loss-expertise lookup, checking each copy whose key is among the saved expertise IDs. It
 * attaches an ExpertiseAdapter over the copy before registering the update and error observers.
 * Save and close are handled by listener classes given this activity; getSelectedExpertiseCount
 * counts checked entries. Adapter clicks cause no action here.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsLossExpertise
import com.zalroro.contractors.model.prelim.LossTypeExpertisesViewItem
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.ExpertiseAdapter
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** The loss types the contractor is expert in: the lookup as check boxes, checked where the profile has them. */
class ProfileLossTypeExpertiseActivity : AppCompatActivity(), ExpertiseAdapter.OnItemClickListener {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Working copy replaced once in onCreate; the adapter holds this same instance.
     */
    var lossTypeExpertiseList = ArrayList<LookupsLossExpertise>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_loss_type_expertise)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        val keys = Singleton.instance.lossTypeExpertisesViewItem.map { it.lossTypeExpertiseID }
        // Example: saved IDs [L2] and lookup keys L1, L2, L3 give copies that are unchecked,
        // checked, unchecked; the Singleton's items are not modified.
        lossTypeExpertiseList = ArrayList(Singleton.instance.lossTypeExpertiseList.map { it.copy(isChecked = it.key in keys) })
        ProfileSections.setRecycler(this, R.id.rv_loss_type_expertise, ExpertiseAdapter(this, lossTypeExpertiseList, this))

        // The update observer is given this activity and reaches its fields from there.
        profileViewModel.getupdateLossTypeExpertiseData().observe(this, ProfileLossTypeExpertiseActivityUpdateObserver(this))
        // No error observer class exists for this screen.
        profileViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            // Only the exact text "No Internet Connection" opens the dialog; any other message,
            // null included, becomes a snackbar.
            if (it == "No Internet Connection") showNoInternetDialog(this) else showSnackbar(view, it ?: "")
        })
        findViewById<View>(R.id.btn_save).setOnClickListener(ProfileLossTypeExpertiseActivitySaveClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(ProfileLossTypeExpertiseActivityFinishClickListener(this))
    }

    /**
     * Counts checked items of the list passed in; zero for an empty list.
     */
    fun getSelectedExpertiseCount(list: ArrayList<LookupsLossExpertise>): Int = list.count { it.isChecked }

    /**
     * Adapter clicks lead to no action here.
     */
    override fun onExpertiseCheckboxClick(item: LossTypeExpertisesViewItem, position: Int) {
    }
}
