/*
 * Shows the status of each profile check (SSN, NPN, insurance and agreement), read from the
 * launching intent, and offers the actions each status allows. onCreate reads the statuses,
 * attaches ProfileViewModel observers and click listeners that are each handed the activity
 * itself, and then calls updateView. updateView sets every icon and action visibility from the
 * status fields. When a started screen returns RESULT_OK, onActivityResult moves the matching
 * status forward, redraws, and sets RESULT_OK for the caller. Picked images take a separate path:
 * they are uploaded through ProfileViewModel while the progress dialog shows.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.ImagePicker
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.ProfileViewModel

class ProfileVerificationCheckActivity : AppCompatActivity() {

    /**
     * onActivityResult matches a returning result against these codes to decide which status to
     * advance. The ImagePicker check runs first there, so a code it claims never reaches these.
     */
    val REQUEST_ADJUSTER_AGREEMENT = 301
    val REQUEST_BACKGROUND_CHECK = 302
    val REQUEST_INSURENCE_VERIFICATION = 303

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Compared with VER, REJ, AWT and PND in updateView; null gets the default icon and hides the
     * status-specific actions.
     */
    var insuranceStatus: String? = null
    var ssnStatus: String? = null
    var npnStatus: String? = null
    var isCrawfordEmployee = false
    var isAgreementAccept = false
    var acceptAgreementDocumentID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_verification_check)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        // Read once: the listeners replace intent.
        insuranceStatus = intent.getStringExtra("insurance_status")
        ssnStatus = intent.getStringExtra("ssn_status")
        npnStatus = intent.getStringExtra("npn_status")
        isCrawfordEmployee = intent.getBooleanExtra("is_crawford_employee", false)
        // The safe cast means that a missing extra and a non-Boolean value both yield false.
        isAgreementAccept = intent.getSerializableExtra("is_agreement_accept") as? Boolean ?: false
        acceptAgreementDocumentID = intent.getStringExtra("acceptAgreementDocumentID ")

        // The error observer below dismisses the progress dialog shown before an upload; the
        // upload observers get the activity so they can reach it as well.
        profileViewModel.getUploadedProfileImageData().observe(this, OnProfileImageUploadedObserver(this))
        profileViewModel.getProfileImageData().observe(this, OnProfileImageBytesObserver(this))
        profileViewModel.getBackgroundCheckData().observe(this, OnBackgroundCheckResponseObserver(this))
        profileViewModel.getApiErrorData().observe(this, Observer<String> { error ->
            dialog.dismiss()
            // Only the exact text "No Internet Connection" gets the dialog; any other message goes
            // to a snackbar, and null is shown as an empty string.
            if (error == "No Internet Connection") showNoInternetDialog() else view.showSnackbar(error ?: "")
        })

        findViewById<View>(R.id.tv_profile_image_upload).setOnClickListener(OnUploadDialogClickListener(this))
        findViewById<View>(R.id.iv_profile_img).setOnClickListener(OnUploadDialogAltClickListener(this))
        findViewById<View>(R.id.iv_ssn_status).setOnClickListener(OnSsnStatusClickListener(this))
        findViewById<View>(R.id.iv_ssn_info).setOnClickListener(OnSsnStatusDetailClickListener(this))
        findViewById<View>(R.id.tv_background_check).setOnClickListener(OnBackgroundCheckClickListener(this))
        findViewById<View>(R.id.tv_background_check_retry).setOnClickListener(OnSecondBackgroundCheckClickListener(this))
        findViewById<View>(R.id.tv_npn_license).setOnClickListener(OnNpnLicenseClickListener(this))
        findViewById<View>(R.id.iv_insurance_status).setOnClickListener(OnInsuranceStatusClickListener(this))
        findViewById<View>(R.id.tv_insurance_verification).setOnClickListener(OnInsuranceVerificationClickListener(this))
        findViewById<View>(R.id.iv_agreement_status).setOnClickListener(OnAgreementAcceptClickListener(this))
        findViewById<View>(R.id.tv_adjuster_agreement).setOnClickListener(OnAdjusterAgreementClickListener(this))
        findViewById<View>(R.id.tv_sign_agreement).setOnClickListener(OnAdjusterAgreementPermissionClickListener(this))
        findViewById<View>(R.id.tv_account_setting).setOnClickListener(OnAccountSettingClickListener(this))
        // Draws the initial state, so it must run after the status fields are read above.
        updateView()
    }

    /** Each check's icon shows its status; the actions offered follow it. */
    fun updateView() {
        findViewById<ImageView>(R.id.iv_ssn_status).setImageResource(statusIcon(ssnStatus))
        findViewById<ImageView>(R.id.iv_npn_status).setImageResource(statusIcon(npnStatus))
        findViewById<ImageView>(R.id.iv_insurance_status).setImageResource(statusIcon(insuranceStatus))
        // The agreement has only two states here, so it reuses the icon mapping: accepted shows
        // the verified icon, and otherwise PND falls to the default progress icon.
        findViewById<ImageView>(R.id.iv_agreement_status).setImageResource(statusIcon(if (isAgreementAccept) "VER" else "PND"))
        // The first background check is offered only while SSN is PND and the retry only when it
        // is REJ; with AWT or VER neither is shown.
        findViewById<View>(R.id.tv_background_check).visibility = visibleIf(ssnStatus == "PND")
        findViewById<View>(R.id.tv_background_check_retry).visibility = visibleIf(ssnStatus == "REJ")
        findViewById<View>(R.id.tv_npn_license).visibility = visibleIf(npnStatus == "PND" || npnStatus == "REJ")
        findViewById<View>(R.id.tv_insurance_verification).visibility = visibleIf(insuranceStatus == "PND" || insuranceStatus == "REJ")
        // Exactly one of the two agreement actions is visible at any time.
        findViewById<View>(R.id.tv_adjuster_agreement).visibility = visibleIf(isAgreementAccept)
        findViewById<View>(R.id.tv_sign_agreement).visibility = visibleIf(!isAgreementAccept)
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    /**
     * Unknown codes and null get the progress icon; for example, statusIcon("PND") and
     * statusIcon(null) both return R.drawable.progress.
     */
    private fun statusIcon(status: String?) = when (status) {
        "VER" -> R.drawable.verified
        "REJ" -> R.drawable.ic_cancelled
        "AWT" -> R.drawable.in_progress
        else -> R.drawable.progress
    }

    fun showAlertDialog(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show()
    }

    fun checkAndRequestPermissions(): Boolean = ImagePicker.checkAndRequestPermissions(this)

    /**
     * ImagePicker builds the source dialog, and the Cancel button is added here.
     */
    fun uploadPituredialog() {
        ImagePicker.sourceDialog(this).setNegativeButton("Cancel", null).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Image pick results are handled first and never reach the status switch; a null from
        // ImagePicker.picked returns without showing the dialog.
        if (ImagePicker.isPickResult(requestCode)) {
            val picked = ImagePicker.picked(this, requestCode, resultCode, data) ?: return
            dialog.show()
            profileViewModel.callUploadProfileImage(ImagePicker.part(picked))
            return
        }
        // Any other non-OK result leaves both the statuses and the activity result unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Moving to AWT shows the in_progress icon and hides that check's action buttons,
            // because updateView offers them only for PND or REJ.
            REQUEST_BACKGROUND_CHECK -> ssnStatus = "AWT"
            REQUEST_INSURENCE_VERIFICATION -> insuranceStatus = "AWT"
            REQUEST_ADJUSTER_AGREEMENT -> isAgreementAccept = true
        }
        updateView()
        // Set for every OK result that reaches here, including a request code that matched no
        // branch above.
        setResult(Activity.RESULT_OK)
    }
}
