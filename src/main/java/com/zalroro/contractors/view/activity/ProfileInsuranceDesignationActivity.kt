/*
 * Lets an adjuster tick insurance designations from the Singleton's lookup. onCreate copies each
 * lookup item, checking it when its key is among the saved designation type IDs and setting
 * isEnable to true, then attaches an InsuranceDesignationAdapter over that copy. When IDNO is
 * among the saved IDs, the adapter's disableList runs before the adapter is attached. Saving goes
 * through ProfileInsuranceDesignationActivityClickListener, and update results arrive at
 * ProfileInsuranceDesignationActivityUpdateObserver; both are given this activity. API errors
 * dismiss the progress dialog and show either the no-internet dialog or a snackbar.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.InsuranceDesignation
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.InsuranceDesignationAdapter
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** The adjuster's insurance designations, those of the profile checked; "None" (IDNO) excludes the others. */
class ProfileInsuranceDesignationActivity : AppCompatActivity(), InsuranceDesignationAdapter.OnItemClickListener {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Working copy built in onCreate and shared with the adapter; the Singleton's lookup is not
     * touched.
     */
    var insuranceDesignationList = ArrayList<LookupsInsuranceDesignationsType>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_insurance_designation)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        // The update observer receives this activity, so it reaches the dialog and list through
        // its fields.
        profileViewModel.getupdateInsuranceDesignationData().observe(this, ProfileInsuranceDesignationActivityUpdateObserver(this))
        profileViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            // Only the exact text "No Internet Connection" opens the dialog; any other message,
            // null included, becomes a snackbar.
            if (it == "No Internet Connection") showNoInternetDialog() else view.showSnackbar(it ?: "")
        })
        findViewById<View>(R.id.btn_save).setOnClickListener(ProfileInsuranceDesignationActivityClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }

        // Copies of the lookup the profile loaded, so that the profile's own list stays as it is until a save.
        val saved = Singleton.instance.insuranceDesignationViewsItem.map { it.isnuranceDesignationTypeID }
        for (item in Singleton.instance.insuranceDesignationList) {
            // Example: saved IDs [X, IDNO] give checked copies for X and IDNO and unchecked ones
            // for the rest; every copy starts enabled.
            insuranceDesignationList.add(item.copy(isChecked = item.key in saved, isEnable = true))
        }
        val adapter = InsuranceDesignationAdapter(this, insuranceDesignationList, this)
        // disableList runs before the adapter is attached to the recycler, so the first layout
        // already reflects it.
        if ("IDNO" in saved) adapter.disableList()
        val recycler = findViewById<RecyclerView>(R.id.rv_insurance_designation)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    /**
     * Counts checked items of the list passed in; zero for an empty list.
     */
    fun getSelectedInsuranceDesignationCount(list: ArrayList<LookupsInsuranceDesignationsType>): Int = list.count { it.isChecked }

    /**
     * Clicks from the adapter lead to no action in this activity.
     */
    override fun onInsuranceCheckboxClick(item: InsuranceDesignation, position: Int) {
    }
}
