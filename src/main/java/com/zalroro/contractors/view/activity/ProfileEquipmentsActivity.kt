/*
 * Lets the user tick equipment types and, for the "Other" type, say which equipment in a text
 * field. onCreate copies the Singleton's equipment lookup into equipmentsTypeList. Each copy is
 * checked when the Singleton's saved equipment rows hold its key, and the list goes to
 * EquipmentTypeAdapter. The save and close listeners and the update observer each receive this
 * activity, so they reach its public fields. API errors dismiss the progress dialog and show
 * either the no-internet dialog or a snackbar.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsEquipments
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.EquipmentTypeAdapter
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** The ladder assist's equipment: the equipment types, those of the profile checked; "Other" (EOTH) asks which. */
class ProfileEquipmentsActivity : AppCompatActivity(), EquipmentTypeAdapter.OnItemClickListener {

    /**
     * Progress dialog; the error observer dismisses it on any API error.
     */
    lateinit var dialog: Dialog
    /**
     * The content root, used as the anchor for snackbars.
     */
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * This screen's working copy, filled once in onCreate; the adapter is built on this same list
     * instance.
     */
    var equipmentsTypeList = ArrayList<LookupsEquipments>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_equipments)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        // Update results go to ProfileEquipmentsUpdateObserver, which is given this activity.
        profileViewModel.getEquipmentUpdateData().observe(this, ProfileEquipmentsUpdateObserver(this))
        profileViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            // Only the exact text "No Internet Connection" opens the dialog; any other message,
            // null included, becomes a snackbar, and null shows as empty text.
            if (it == "No Internet Connection") showNoInternetDialog() else view.showSnackbar(it ?: "")
        })
        findViewById<View>(R.id.btn_save).setOnClickListener(ProfileEquipmentsSaveClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(ProfileEquipmentsCloseClickListener(this))

        // Copies of the lookup the profile loaded, so that the profile's own list stays as it is until a save.
        val saved = Singleton.instance.equipmentsViewsItem
        for (item in Singleton.instance.equipmentsTypeList) {
            // Example: lookup keys A, B and EOTH with one saved row for B give copies that are
            // unchecked, checked and unchecked; key, value and isMandatory are carried over as
            // they are.
            equipmentsTypeList.add(LookupsEquipments(item.key, item.value, saved.any { it.equipmentTypeID == item.key }, item.isMandatory))
        }
        // Only the first saved EOTH row fills the field; with none, the field keeps its layout
        // visibility.
        saved.firstOrNull { it.equipmentTypeID == "EOTH" }?.let {
            findViewById<EditText>(R.id.et_others_equi).apply {
                visibility = View.VISIBLE
                setText(it.optionNotes)
            }
        }
        ProfileSections.setRecycler(this, R.id.rv_equipments, EquipmentTypeAdapter(this, equipmentsTypeList, this))
    }

    /**
     * Counts the checked items of the list passed in, e.g. 2 when two of five are checked.
     */
    fun getSelectedEquipmentsCount(list: ArrayList<LookupsEquipments>): Int = list.count { it.isChecked }

    /** "Other" equipment (EOTH) asks which, in et_others_equi. */
    override fun onInsuranceCheckboxClick(item: LookupsEquipments, position: Int) {
        // Only the EOTH row toggles the field: shown while the item reports checked, hidden
        // otherwise.
        if (item.key == "EOTH") {
            findViewById<View>(R.id.et_others_equi).visibility = if (item.isChecked) View.VISIBLE else View.GONE
        }
    }
}
