/*
 * Fills the screen from intent extras and a schema fetched by jobId. JobDetailSchemaObserver sets
 * requirementTypeKey, propertyKey and newGroups, then calls updateJobSummaryView and
 * inflateGroups. The summary's names come from Singleton lookup lists; AssignmentViewModel fetches
 * each only when empty, and every arrival redraws the summary. The accept listener calls the three
 * dialog methods in turn, and confirming posts the jobID through JobsViewModel. Errors from both
 * view models go to showError.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.schema.GroupsItem
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.convertDateToDetailFormat
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.AssignmentViewModel
import com.zalroro.contractors.viewmodel.JobsViewModel
import com.zalroro.contractors.viewmodel.SchemaViewModel

/**
 * A job's details (place, date and time, requirement and property type, the job's read-only fields) and applying
 * for it: payment details and the agreement come first.
 */
class JobDetailActivity : AppCompatActivity() {

    /**
     * onActivityResult sets isAgreementAccepted only for this code.
     */
    val AGREEMENT_REQUEST_CODE = 4001

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var ll_property_type: LinearLayout
    lateinit var ll_requirement_type: LinearLayout
    lateinit var iv_arrow_job: ImageView
    lateinit var jobsViewModel: JobsViewModel
    lateinit var schemaViewModel: SchemaViewModel
    lateinit var assignmentViewModel: AssignmentViewModel
    @JvmField var isAccountPreValid = false
    @JvmField var isAgreementAccepted = false
    @JvmField var requirementTypeKey: String? = null
    @JvmField var propertyKey: String? = null
    /**
     * The schema observer appends the groups that kept fields, then passes this list to
     * inflateGroups.
     */
    @JvmField val newGroups = ArrayList<GroupsItem>()
    var jobId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_detail)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        ll_property_type = findViewById(R.id.ll_property_type)
        ll_requirement_type = findViewById(R.id.ll_requirement_type)
        iv_arrow_job = findViewById(R.id.iv_arrow_job)

        // A missing "job_id" leaves 0, which is still sent to the schema request.
        jobId = intent.getIntExtra("job_id", 0)
        // Both flags default to false, so when the extras are missing the accept click always
        // shows the payment dialog first.
        isAccountPreValid = intent.getBooleanExtra("isAccountPreValid", false)
        isAgreementAccepted = intent.getBooleanExtra("isAgreementAccepted", false)
        findViewById<TextView>(R.id.tv_location).text = intent.getStringExtra("location")
        // A missing or empty date leaves the field blank instead of passing it to
        // convertDateToDetailFormat.
        findViewById<TextView>(R.id.tv_date).text = intent.getStringExtra("date")?.takeIf { it.isNotEmpty() }?.let { convertDateToDetailFormat(it) }
        findViewById<TextView>(R.id.tv_time).text = intent.getStringExtra("time")

        jobsViewModel = ViewModelProviders.of(this).get(JobsViewModel::class.java)
        schemaViewModel = ViewModelProviders.of(this).get(SchemaViewModel::class.java)
        assignmentViewModel = ViewModelProviders.of(this).get(AssignmentViewModel::class.java)

        jobsViewModel.getApplyJobData().observe(this, ApplyJobResponseObserver(this))
        findViewById<View>(R.id.rl_job_summary).setOnClickListener(JobSummaryToggleClickListener(this))
        schemaViewModel.getSchemaData().observe(this, JobDetailSchemaObserver(this))
        findViewById<View>(R.id.iv_back).setOnClickListener(JobDetailBackClickListener(this))
        findViewById<View>(R.id.btn_accept).setOnClickListener(JobDetailAcceptClickListener(this))
        findViewById<View>(R.id.btn_cancel).setOnClickListener(JobDetailCancelClickListener(this))
        // Both error sources share showError, which also dismisses the progress dialog.
        jobsViewModel.getApiErrorData().observe(this, Observer { showError(it) })
        schemaViewModel.errorData.observe(this, Observer { showError(it) })

        // The names of the summary's two keys; the home screen loads them, a notification may come first.
        assignmentViewModel.getRequirementTypeData().observe(this, Observer {
            // A null result is stored as an empty list, so the lookup below still works. The empty
            // list also makes the next opening of this screen fetch again.
            Singleton.instance.requiremntTypesLiat = it ?: ArrayList()
            updateJobSummaryView()
        })
        assignmentViewModel.getPropertyTypeData().observe(this, Observer {
            Singleton.instance.propertyTypesList = it ?: ArrayList()
            updateJobSummaryView()
        })
        // Each lookup is fetched only when its Singleton list is empty, so lists loaded earlier
        // are reused.
        if (Singleton.instance.requiremntTypesLiat.isEmpty()) assignmentViewModel.callLookupsRequirementTypeApi()
        if (Singleton.instance.propertyTypesList.isEmpty()) assignmentViewModel.callLookupsPropertyTypesApi()

        // The dialog stays until the schema observer or showError dismisses it.
        dialog.show()
        schemaViewModel.callGetSchemaBuildApi(jobId)
    }

    private fun showError(message: String?) {
        dialog.dismiss()
        // Only this exact message text gets the no-internet dialog; any other text, or an empty
        // one for null, goes to a snackbar.
        if (message == "No Internet Connection") showNoInternetDialog(this) else showSnackbar(view, message ?: "")
    }

    fun updateJobSummaryView() {
        // Each key is shown by its name, or as the raw key when no name matches. For example, key
        // "2" shows "2" until a list containing 2→"Roof" arrives, then "Roof". A null key with no
        // match shows empty.
        findViewById<TextView>(R.id.tv_requirement_type).text =
            Singleton.instance.requiremntTypesLiat.firstOrNull { it.key == requirementTypeKey }?.value ?: requirementTypeKey
        findViewById<TextView>(R.id.tv_property_type).text =
            Singleton.instance.propertyTypesList.firstOrNull { it.key == propertyKey }?.value ?: propertyKey
    }

    fun inflateGroups(groups: ArrayList<GroupsItem>) {
        inflateReadOnlyGroups(this, groups)
    }

    /**
     * The activity parameter is used only to build the dialog; the intent is started from this
     * activity.
     */
    fun showPaymentPendingDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage("Please add your payment details before you accept a job.")
            .setPositiveButton("Add") { _, _ -> startActivity(Intent(this, PaymentTaxActivity::class.java)) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    fun showAcceptAgreementDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage("Please accept the contractor agreement before you accept a job.")
            .setPositiveButton("View") { _, _ ->
                val intent = Intent(this, AdjusterAgreementActivity::class.java)
                // The key the agreement screen reads, trailing space included (ProfileVerificationCheckActivity).
                intent.putExtra("acceptAgreementDocumentID ", PrefUtils.getAgreementDocId(this))
                startActivityForResult(intent, AGREEMENT_REQUEST_CODE)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    fun showJobAcceptingDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage("Are you sure you want to accept this job?")
            .setPositiveButton("Yes") { _, _ ->
                val body = JsonObject()
                // The request body carries only the job's id, under "jobID".
                body.addProperty("jobID", jobId)
                dialog.show()
                jobsViewModel.callApplyJobApi(body)
            }
            .setNegativeButton("No", null)
            .show()
    }

    // The agreement screen answers RESULT_OK once it is signed.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After this, the next accept click skips the agreement dialog.
        if (requestCode == AGREEMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) isAgreementAccepted = true
    }
}

/** Shows the read-only fields of the groups in the screen's ll_groups: the group's name, then each field's label and value. */
fun inflateReadOnlyGroups(activity: Activity, groups: List<GroupsItem>) {
    // The activity's layout must contain ll_groups.
    val container = activity.findViewById<LinearLayout>(R.id.ll_groups)
    // Old views are cleared first, so a repeat call replaces the groups instead of adding them
    // twice.
    container.removeAllViews()
    for (group in groups) {
        // Inflated with attachToRoot false and then added explicitly, so the parent's layout
        // params apply without attaching twice.
        val groupView = activity.layoutInflater.inflate(R.layout.schema_group_layout, container, false)
        groupView.findViewById<TextView>(R.id.tv_group_name).text = group.name
        val fields = groupView.findViewById<LinearLayout>(R.id.ll_fields)
        for (field in group.field) {
            val fieldView = activity.layoutInflater.inflate(R.layout.schema_read_only_field_layout, fields, false)
            // A field with no label shows its id instead.
            fieldView.findViewById<TextView>(R.id.tv_field_label).text = field.label ?: field.id
            fieldView.findViewById<TextView>(R.id.tv_field_value).text = field.defaultValue
            fields.addView(fieldView)
        }
        container.addView(groupView)
    }
}
