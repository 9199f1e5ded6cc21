/*
 * Shows the account's profile settings from ProfileViewModel and reloads them when either editor
 * returns OK. onCreate wires the observers and starts the first load. loadData shows the progress
 * dialog and asks the view model for the settings. setData fills every text view and closes the
 * dialog. An error also closes the dialog and goes to a snackbar on the content view.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.ProfileSettingModel
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertStringToDateInsurance
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** The account's personal, insurance and Xactware details, with the editors of the first and the last. */
class AccountSettingActivity : AppCompatActivity() {

    /**
     * onActivityResult does not compare these codes, so an OK result from either editor causes a
     * reload.
     */
    val EDIT_PERSONAL_INFO_REQUEST_CODE = 2001
    val EDIT_XACTWARE_REQUEST_CODE = 2002

    /**
     * Created in onCreate before the first load, because loadData and the error observer both use
     * it.
     */
    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_setting)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The up arrow is handled by onSupportNavigateUp, which goes back.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        // Each new settings value rewrites every shown field, so a reload fully replaces what the
        // screen shows.
        profileViewModel.getProfileSettingData().observe(this, Observer { setData(it) })
        profileViewModel.getApiErrorData().observe(this, Observer { error ->
            dialog.dismiss()
            showSnackbar(view, error)
        })
        findViewById<View>(R.id.iv_edit_personal_info).setOnClickListener {
            startActivityForResult(Intent(this, EditPersonalInfoAccountSettingActivity::class.java),
                EDIT_PERSONAL_INFO_REQUEST_CODE)
        }
        findViewById<View>(R.id.iv_edit_xactware).setOnClickListener {
            startActivityForResult(Intent(this, EditXactwareActivity::class.java), EDIT_XACTWARE_REQUEST_CODE)
        }
        loadData()
    }

    private fun loadData() {
        dialog.show()
        profileViewModel.callProfileSettingGetApi()
    }

    // The Xactware editor starts from the details kept in Singleton.
    fun setData(response: ProfileSettingModel) {
        Singleton.instance.profileSettingResonse = response
        setText(R.id.tv_name, response.firstName + " " + response.lastName)
        setText(R.id.tv_email, response.emailAddress)
        // The number is formatted for the "US" region; when formatNumber returns null, the raw
        // number is shown instead.
        setText(R.id.tv_phone, PhoneNumberUtils.formatNumber(response.phoneNumber, "US") ?: response.phoneNumber)
        // Empty address lines are dropped before joining. Address1 "A" with an empty address2
        // gives "A", and both filled give "A, B". City, province and postal code follow on a
        // second line.
        setText(R.id.tv_address, listOf(response.address1, response.address2).filter { it.isNotEmpty() }.joinToString(", ") +
            "\n" + response.city + ", " + response.provinceID + " " + response.postalCode)
        setText(R.id.tv_insurer_name, response.insurerName)
        setText(R.id.tv_coverage_amount, response.coverageAmount)
        // Both insurance dates pass through convertStringToDateInsurance for display.
        setText(R.id.tv_effective_date, convertStringToDateInsurance(response.effectiveDate))
        setText(R.id.tv_expiration_date, convertStringToDateInsurance(response.expirationDate))
        setText(R.id.tv_xactimate_address, response.xactanetAddress)
        setText(R.id.tv_xactimate_key_code, response.xactanetCode)
        // Closing the dialog here ends the load that loadData started.
        dialog.dismiss()
    }

    private fun setText(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results reload; a canceled editor leaves the shown data as it was.
        if (resultCode == RESULT_OK) loadData()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
