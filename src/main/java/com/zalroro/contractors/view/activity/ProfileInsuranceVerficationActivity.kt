/*
 * Collects an insurer's details and an optional certificate file, then uploads them through
 * ProfileViewModel. The choose-file button opens a content picker. onActivityResult stores the
 * picked URI in certificate and shows its last path segment in tv_file_name. submit checks four
 * text fields, builds text/plain bodies and a multipart file part, shows the progress dialog and
 * calls callUploadInsuranceDocument. A successful upload sets RESULT_OK and closes the screen; an
 * error dismisses the dialog and shows a message.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalroro.contractors.R
import com.zalroro.contractors.uploadfile.FileUploadResponseModel
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.ProfileViewModel
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileInsuranceVerficationActivity : AppCompatActivity() {

    /**
     * Request code that onActivityResult matches to recognise the file picker's reply.
     */
    val FILE_REQUEST_CODE = 401

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Content URI of the picked certificate; it stays null until a pick succeeds, and then submit
     * sends a null part.
     */
    var certificate: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_insurance_verfication)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        // Any upload response sets RESULT_OK for the caller and closes the screen; its content is
        // not read here.
        profileViewModel.getUploadInsuranceData().observe(this, Observer<FileUploadResponseModel> {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        })
        profileViewModel.getApiErrorData().observe(this, Observer<String> { error ->
            dialog.dismiss()
            // Only the exact text "No Internet Connection" opens the dialog; any other message,
            // null included, becomes a snackbar.
            if (error == "No Internet Connection") showNoInternetDialog() else view.showSnackbar(error ?: "")
        })
        findViewById<View>(R.id.btn_choose_file).setOnClickListener {
            // Any MIME type is offered; the chosen URI comes back through onActivityResult with
            // FILE_REQUEST_CODE.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), FILE_REQUEST_CODE)
        }
        findViewById<View>(R.id.btn_submit).setOnClickListener { submit() }
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
    }

    /** Every field is required; the certificate is sent when one was chosen. */
    fun submit() {
        // The pairs' order fixes what text[0] to text[3] hold below: insurer name, coverage
        // amount, effective date, expiration date.
        val fields = listOf(R.id.et_insurer_name to "Please enter insurer name", R.id.et_coverage_amount to "Please enter coverage amount",
            R.id.et_effective_date to "Please enter effective date", R.id.et_expiration_date to "Please enter expiration date")
            .map { (id, message) -> findViewById<EditText>(id).text.toString().trim() to message }
        // Only the first empty field's message shows, and submit returns before the dialog opens;
        // e.g. empty coverage and dates show "Please enter coverage amount".
        fields.firstOrNull { it.first.isEmpty() }?.let { view.showSnackbar(it.second); return }
        val text = fields.map { RequestBody.create(MediaType.parse("text/plain"), it.first) }
        val part = certificate?.let { uri ->
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
            // The part's file name is the label's text, i.e. the URI's last path segment set in
            // onActivityResult.
            val name = findViewById<TextView>(R.id.tv_file_name).text.toString()
            // The content type comes from the resolver, falling back to application/octet-stream
            // when it reports none.
            MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse(contentResolver.getType(uri) ?: "application/octet-stream"), bytes))
        }
        dialog.show()
        // part is null when no certificate was picked.
        profileViewModel.callUploadInsuranceDocument(part, text[0], text[1], text[2], text[3])
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a reply without a URI leaves any earlier choice and label unchanged.
        if (requestCode == FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data?.data != null) {
            certificate = data.data
            findViewById<TextView>(R.id.tv_file_name).text = data.data!!.lastPathSegment
        }
    }
}
