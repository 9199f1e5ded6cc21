/*
 * Edits the account's personal details. On start it requests the profile settings behind the
 * progress dialog, and setData fills the form from the response. One error observer is shared by
 * the profile and lookup view models, so a failure from either dismisses the dialog and shows the
 * message. Choosing a state from the dialog sets both stateId and the shown name.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.model.profile.ProfileSettingModel
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.PrelimViewModel
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** Edits the account's name, phone and address; returns RESULT_OK once saved. */
class EditPersonalInfoAccountSettingActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    lateinit var prelimViewModel: PrelimViewModel
    lateinit var profileSettingResponse: ProfileSettingModel
    var provinceID: String = ""
    var states: ArrayList<LookupsState> = ArrayList()
    /**
     * The property's generated setter would have the same JVM signature as the
     * setStateName(String) function below; renaming it lets both exist.
     */
    @set:JvmName("assignStateName")
    var stateName: String = ""
    /**
     * Starts as the loaded profile's provinceID and is replaced when a state is picked.
     */
    var stateId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_personal_info_account_setting)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)

        profileViewModel.getProfileSettingData().observe(this, ProfileSettingObserver(this))
        profileViewModel.getProfileSettingUpdatePersonalInfo().observe(this, UpdateDataObserver(this))
        prelimViewModel.getStatesData().observe(this, StatesObserver(this))
        // A single instance is observed on both error streams, so both kinds of failure are
        // handled the same way.
        val errorObserver = Observer<String> { error ->
            dialog.dismiss()
            showSnackbar(view, error)
        }
        profileViewModel.getApiErrorData().observe(this, errorObserver)
        prelimViewModel.getApiErrorData().observe(this, errorObserver)

        findViewById<View>(R.id.btn_save).setOnClickListener(SavePersonalInfoClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(PersonalInfoFinishClickListener(this))
        findViewById<View>(R.id.et_state).setOnClickListener(StatesDialogClickListener(this))
        // Two watchers run on every edit of the phone field, and the US formatter is added after
        // this one.
        findViewById<EditText>(R.id.et_phone_setting).addTextChangedListener(LeadingDigitTextWatcher())
        findViewById<EditText>(R.id.et_phone_setting).addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))

        dialog.show()
        profileViewModel.callProfileSettingGetApi()
    }

    // The phone number is shown formatted, as the save check wants it.
    fun setData(response: ProfileSettingModel) {
        // Only the state id is taken here; the field shows a name only after setStateName is
        // called.
        stateId = response.provinceID
        findViewById<EditText>(R.id.et_first_name).setText(response.firstName)
        findViewById<EditText>(R.id.et_last_name).setText(response.lastName)
        // formatNumber returns null when it cannot format the number, so the raw value is shown
        // instead. A 10-digit US number such as 5551234567 is shown as (555) 123-4567.
        findViewById<EditText>(R.id.et_phone_setting).setText(
            PhoneNumberUtils.formatNumber(response.phoneNumber, "US") ?: response.phoneNumber)
        findViewById<EditText>(R.id.et_address1).setText(response.address1)
        findViewById<EditText>(R.id.et_address2).setText(response.address2)
        findViewById<EditText>(R.id.et_city).setText(response.city)
        findViewById<EditText>(R.id.et_zip).setText(response.postalCode)
    }

    fun setStateName(name: String) {
        findViewById<EditText>(R.id.et_state).setText(name)
    }

    /**
     * Before the states are loaded the list is empty, and the dialog has no items.
     */
    fun showStatesDialog() {
        AlertDialog.Builder(this)
            .setTitle("State")
            .setItems(states.map { it.value }.toTypedArray()) { _, which ->
                stateId = states[which].key
                // The `!!` throws if the picked state has no display value.
                stateName = states[which].value!!
                setStateName(stateName)
            }
            .show()
    }
}
