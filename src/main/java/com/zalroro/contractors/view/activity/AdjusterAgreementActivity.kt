/*
 * Shows the adjuster agreement document and sends the user's initials as the signature. The
 * document is fetched through the profile image call. Its id comes from the intent extra, or from
 * the stored preference when the extra is blank or absent. When both are blank, nothing is
 * fetched. Separate observer classes receive the document, the sign result and errors, and the
 * sign button's listener calls sendAdjusterAcceptAgreementSign.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.ProfileViewModel

class AdjusterAgreementActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adjuster_agreement)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        profileViewModel.getProfileImageData().observe(this, AdjusterAgreementPdfObserver(this))
        profileViewModel.getAdjusterAcceptAgreementData().observe(this, AdjusterAgreementResponseObserver(this))
        profileViewModel.getApiErrorData().observe(this, AdjusterAgreementErrorObserver(this))
        findViewById<View>(R.id.btn_sign).setOnClickListener(AdjusterAgreementSignClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(AdjusterAgreementCloseClickListener(this))

        // takeUnless turns a blank extra into null, so the elvis falls back to the preference.
        val id = intent.getStringExtra("acceptAgreementDocumentID ").takeUnless { it.isNullOrBlank() }
            ?: PrefUtils.getAgreementDocId(this)
        if (!id.isNullOrBlank()) {
            dialog.show()
            profileViewModel.callGetProfileImageApi(id)
        }
    }

    fun sendAdjusterAcceptAgreementSign() {
        val initials = findViewById<EditText>(R.id.et_initial).text.toString().trim()
        // The text is trimmed first, so input of only spaces counts as empty and nothing is sent.
        if (initials.isEmpty()) {
            view.showSnackbar("Please enter your initials")
            return
        }
        // The progress dialog is shown before the post is made.
        dialog.show()
        profileViewModel.callAdjusterAcceptAgreementpostApi(initials)
    }
}
