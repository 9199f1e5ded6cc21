/*
 * Collects a certificate's fields and posts them through ProfileViewModel. save sends either the
 * add call or the update call, and the delete confirmation posts only the parent type id. A chosen
 * file is uploaded separately through callUploadCertificateDocument. The form's state lives in the
 * fields below, which the click listeners and observers read and write. Parent and child types
 * come from the lookup lists kept in Singleton.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.Certificate
import com.zalroro.contractors.model.profile.LookupsChildCertification
import com.zalroro.contractors.utils.ImagePicker
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.getCurrenttDate
import com.zalroro.contractors.view.adapter.ParentCertificateTypeAdapter
import com.zalroro.contractors.viewmodel.ProfileViewModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * A certificate of the profile: its parent certification type (those already on the profile greyed out), the
 * sub-certification when the type has any, the number, the issue date (not in the future), an optional expiry (from
 * tomorrow on) and the uploaded document. Opened with "is_edit" on the certificate in Singleton, it is filled in, saves
 * through the update and can be deleted; a certificate is known by its parent type, which then stays as it is.
 */
class CertificationsActivity : AppCompatActivity(), ParentCertificateTypeAdapter.OnItemClickListener {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * The server's date pattern for issue and expiry dates. No Locale is given, so parsing uses
     * the device default.
     */
    val apiFormat = "yyyy-MM-dd'T'HH:mm:ss"
    /** A second ahead of now, so that today picked at once is not after it. */
    var currentDate: Date? = getCurrenttDate()
    /**
     * Stays at the current time until fill parses the certificate's issue date.
     */
    var startDate: Date = Date()
    /**
     * Issue date in the server format; empty until one is set.
     */
    var sDate = ""
    /**
     * Expiry in the server format; null while the certificate has none.
     */
    var eDate: String? = null
    var documentID: String? = null
    /**
     * Key of the chosen parent type. children() filters by it, and the delete call sends it.
     */
    var parentCertificationID: String? = null
    /**
     * Comma-joined keys of the chosen sub-certifications, or null when there are none.
     */
    var childCertificationID: String? = null
    var isEdit = false
    /**
     * isUpdate and isDelete are set to true just before the update and delete calls, and nothing
     * here resets them.
     */
    var isUpdate = false
    var isDelete = false
    /** The parent types already on the profile; read at the start, as the file chooser replaces the intent. */
    var parentCertificatelist = ArrayList<String>()
    /**
     * A copy of the Singleton parent list, taken when the activity is constructed; the picker's
     * positions index into this copy.
     */
    val parentList = ArrayList(Singleton.instance.parentCertificationList)
    lateinit var parentDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certifications)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        isEdit = intent.getBooleanExtra("is_edit", false)
        @Suppress("UNCHECKED_CAST")
        parentCertificatelist = intent.getSerializableExtra("parentCertificatelist") as? ArrayList<String> ?: ArrayList()
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("certificate_type")

        profileViewModel.getCertificationResponseData().observe(this, SaveResultObserver(this))
        profileViewModel.getUploadCertificateDocumentData().observe(this, UploadResultObserver(this))
        // ErrorObserver and ProfileErrorObserver are both registered, so each error value reaches
        // both.
        profileViewModel.getApiErrorData().observe(this, ErrorObserver(this))
        profileViewModel.getApiErrorData().observe(this, ProfileErrorObserver(this))

        // cal is shared by the issue date click listener and its date-set listener, and fill moves
        // it to the stored issue date so the picker opens there.
        val cal = Calendar.getInstance()
        val today = Calendar.getInstance()
        // Exactly 24 hours after now. It goes to the expiry picker along with today's year, month
        // and day.
        val tomorrow = Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L)
        findViewById<View>(R.id.et_child_certification).setOnClickListener(ChildCertificateClickListener(this))
        findViewById<View>(R.id.et_certification_number).setOnClickListener(CertificationNumberClickListener(this))
        findViewById<View>(R.id.et_start_date).setOnClickListener(StartDateClickListener(this, StartDateSetListener(this, cal), cal))
        findViewById<View>(R.id.et_expiry_date).setOnClickListener(ExpiryDateClickListener(this, Calendar.getInstance(),
            today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), tomorrow))
        findViewById<View>(R.id.iv_expiry_info).setOnClickListener(AlertDialogClickListener(this))
        findViewById<View>(R.id.btn_upload).setOnClickListener(FileChooserClickListener(this))
        findViewById<View>(R.id.btn_submit).setOnClickListener(SubmitClickListener(this))
        findViewById<View>(R.id.btn_delete).setOnClickListener(DeleteClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(FinishClickListener(this))
        // The delete button exists only in edit mode.
        findViewById<View>(R.id.btn_delete).visibility = if (isEdit) View.VISIBLE else View.GONE

        // In edit mode the parent field gets no click listener, so the parent type cannot change.
        // In add mode the sub-certification field starts hidden and the expiry field starts
        // disabled.
        if (isEdit) {
            fill(Singleton.instance.certificate, cal)
        } else {
            findViewById<View>(R.id.et_parent_certification).setOnClickListener(DialogClickListener(this))
            findViewById<View>(R.id.et_child_certification).visibility = View.GONE
            findViewById<View>(R.id.et_expiry_date).isEnabled = false
        }
    }

    /** The certificate being edited, as the form shows it; the issue date picker opens on its date. */
    private fun fill(certificate: Certificate, cal: Calendar) {
        parentCertificationID = certificate.parentCertificationID
        findViewById<EditText>(R.id.et_parent_certification).setText(certificate.certificationType?.value)
        // Keys are split on commas, trimmed and stripped of empties. For example, "A, B,,C" gives
        // A, B and C and is stored as "A,B,C"; an empty string gives null.
        val keys = certificate.certificationTypeID.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        childCertificationID = keys.joinToString(",").ifEmpty { null }
        findViewById<EditText>(R.id.et_child_certification)
            .setText(children().filter { it.key in keys }.joinToString(",") { it.value })
        findViewById<View>(R.id.et_child_certification).visibility = if (children().isEmpty()) View.GONE else View.VISIBLE
        findViewById<EditText>(R.id.et_certification_number).setText(certificate.certificateNumber)
        val display = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        try {
            // An unparsable or empty issue date throws ParseException, which is caught below.
            // startDate, sDate, cal and the field then keep their earlier values.
            startDate = SimpleDateFormat(apiFormat).parse(certificate.issueDate)!!
            cal.time = startDate
            sDate = certificate.issueDate
            findViewById<EditText>(R.id.et_start_date).setText(display.format(startDate))
        } catch (e: ParseException) {
        }
        // An empty expiry skips parsing and leaves eDate null.
        if (certificate.expirationDate.isNotEmpty()) {
            try {
                findViewById<EditText>(R.id.et_expiry_date).setText(display.format(SimpleDateFormat(apiFormat).parse(certificate.expirationDate)!!))
                eDate = certificate.expirationDate
            } catch (e: ParseException) {
            }
        }
        documentID = certificate.documentID
        findViewById<TextView>(R.id.tv_file_name).text = certificate.documentFileName
    }

    /** The sub-certifications of the chosen parent type. */
    fun children(): List<LookupsChildCertification> =
        Singleton.instance.childCertificationList.filter { it.parentCertificateCode == parentCertificationID }

    /** The parent type picker. */
    fun showdialog() {
        // A new picker dialog is built on every call; onItemClick dismisses the latest one.
        parentDialog = Dialog(this)
        parentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        parentDialog.setContentView(R.layout.dialog_parent_certificate)
        val list = parentDialog.findViewById<RecyclerView>(R.id.rv_parent_certificate)
        list.layoutManager = LinearLayoutManager(this)
        // The adapter gets the profile's existing parent types so it can grey them out, and this
        // activity as its click listener.
        list.adapter = ParentCertificateTypeAdapter(this, parentList, this, parentCertificatelist)
        parentDialog.show()
    }

    /** A parent type picked: the sub-certification is asked for when the type has any. */
    override fun onItemClick(item: String, position: Int) {
        parentDialog.dismiss()
        // item is the picked type's key; position indexes parentList for the text shown.
        parentCertificationID = item
        findViewById<EditText>(R.id.et_parent_certification).setText(parentList[position].value)
        // Changing the parent clears the earlier sub-certification, because that choice belonged
        // to the previous parent.
        childCertificationID = null
        findViewById<EditText>(R.id.et_child_certification).setText("")
        findViewById<View>(R.id.et_child_certification).visibility = if (children().isEmpty()) View.GONE else View.VISIBLE
    }

    /** The sub-certification picker. */
    fun setChildranCertificateview() {
        // Read once, so the index passed to the click matches the list that was shown.
        val children = children()
        AlertDialog.Builder(this)
            .setTitle("Sub Certification")
            .setItems(children.map { it.value }.toTypedArray()) { _, which ->
                childCertificationID = children[which].key
                findViewById<EditText>(R.id.et_child_certification).setText(children[which].value)
            }
            .show()
    }

    /** What the expiry date is for. */
    fun showAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Leave the expiry date empty when the certificate does not expire.")
        // The negative "OK" button only closes the dialog.
        builder.setNegativeButton("OK", DismissAlertDialogListener(builder))
        builder.show()
    }

    /** Asks before the certificate (known by its parent type) is deleted. */
    fun showDeleteAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to delete this certificate?")
        builder.setPositiveButton("Delete") { _, _ ->
            isDelete = true
            dialog.show()
            // The progress dialog is shown first; the body carries only parentCertificationID.
            profileViewModel.callDeleteCertificationpostApi(JsonObject().apply { addProperty("parentCertificationID", parentCertificationID) })
        }
        builder.setNegativeButton("Cancel", DismissDeleteAlertDialogListener(builder))
        builder.show()
    }

    /** Adds the certificate, or in edit mode replaces the one of its parent type. */
    fun save(jsonObject: JsonObject) {
        if (isEdit) {
            // In edit mode isUpdate is set before the update call; otherwise the add call is made.
            isUpdate = true
            profileViewModel.callUpdateCertificationpostApi(jsonObject)
        } else {
            profileViewModel.callCertificationpostApi(jsonObject)
        }
    }

    fun checkAndRequestPermissions(): Boolean = ImagePicker.checkAndRequestPermissions(this)

    /** Granted: the upload button opens the chooser from now on without asking again. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The chooser opens only when every returned permission is granted. An empty result, as
        // from a canceled request, or any denial does nothing.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            UploadButtonClickListener(this).onClick(findViewById(R.id.btn_upload))
        }
    }

    /** The file picked in the chooser (request 7) is uploaded as the certificate's document. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Anything other than an OK result for request 7 that carries a uri returns here without
        // uploading.
        if (requestCode != 7 || resultCode != RESULT_OK || uri == null) return
        // The whole file is read into memory; if no stream opens, nothing is uploaded.
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // The name comes from the display name column, falling back to the uri's last path segment
        // and then to "document".
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "document"
        // An unknown content type is sent as application/octet-stream.
        val type = contentResolver.getType(uri) ?: "application/octet-stream"
        findViewById<TextView>(R.id.tv_file_name).text = name
        dialog.show()
        // The progress dialog is shown, and the file goes up as the multipart part named "file".
        profileViewModel.callUploadCertificateDocument(
            MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse(type), bytes)))
    }
}
