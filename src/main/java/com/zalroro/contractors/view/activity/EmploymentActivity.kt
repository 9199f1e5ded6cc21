/*
 * Collects a job in the form and sends it through ProfileViewModel; observer classes watch the
 * post and error LiveData. In add mode, onCreate wires only the start-date field, and that
 * listener wires the end-date field once it runs. In edit mode, edit fills the form from
 * Singleton's employment and binds both date fields to HistoryDates month pickers and the delete
 * button. The date and state listeners write startDate, endDate, sDate, eDate and stateId back
 * into this activity's public fields. save receives a JsonObject from its caller.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.profile.Employment
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.getCurrenttDate
import com.zalroro.contractors.viewmodel.ProfileViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Adds a job to the employment history; opened with "is_edit", it changes or deletes the one Singleton holds. The
 * dates are a month and year each, neither in the future; no end date means the job goes on.
 */
class EmploymentActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * The server's date-time pattern: edit parses fromDate and toDate with it, and sDate and eDate
     * are kept in it, for example "2019-03-01T00:00:00".
     */
    val apiFormat = "yyyy-MM-dd'T'HH:mm:ss"
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Set in onCreate from getCurrenttDate; the start-date set listener checks each picked date
     * against it.
     */
    lateinit var currentDatee: Date
    var sDate: String? = null
    var eDate: String? = null
    /**
     * Key of the chosen state, set by showStatesDialog or from the edited job's state; null until
     * one of these runs.
     */
    var stateId: String? = null
    /**
     * Becomes true only when a delete is confirmed, just before the delete request is made.
     */
    var isDelete = false
    var isUpdate = false
    /**
     * Stays 0 in add mode; edit sets it from the job, and save and the delete call send it.
     */
    private var employmentId = 0
    /**
     * Copies of Singleton's lists taken when the activity is constructed, before onCreate, so
     * later changes to Singleton's lists are not seen here.
     */
    private val states = ArrayList(Singleton.instance.states)
    private val countries = ArrayList(Singleton.instance.countries)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employment)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        val calendar = Calendar.getInstance()
        // Captured once, so a screen left open across midnight keeps validating against the
        // earlier day.
        currentDatee = getCurrenttDate()

        // The observers are registered before any request can be made, so no response is missed.
        profileViewModel.getEmploymentPostData().observe(this, EmploymentSavedObserver(this))
        profileViewModel.getApiErrorData().observe(this, EmploymentErrorObserver(this))
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("employment_type")
        findViewById<View>(R.id.iv_close).setOnClickListener(CloseClickListener(this))
        findViewById<View>(R.id.et_state).setOnClickListener(StatesClickListener(this))
        findViewById<View>(R.id.btn_save).setOnClickListener(SaveClickListener(this))
        // A missing "is_edit" extra means add mode.
        isUpdate = intent.getBooleanExtra("is_edit", false)
        if (isUpdate) {
            edit(Singleton.instance.employment)
        } else {
            // The picker opens on today's date. The same Calendar is passed on to the end-date
            // listener that this click wires.
            findViewById<View>(R.id.et_start_date).setOnClickListener(EmploymentActivityStartDateClickListener(this, calendar,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)))
        }
    }

    /** The job in the form; its date fields open their pickers on its dates. */
    private fun edit(item: Employment) {
        employmentId = item.employmentID
        stateId = item.state?.key
        // An unparsable or empty date becomes null, which leaves its field blank and its picker on
        // today.
        startDate = HistoryDates.parse(item.fromDate, apiFormat)
        endDate = HistoryDates.parse(item.toDate, apiFormat)
        // Formatting the parsed date again keeps sDate and eDate in apiFormat, the same form the
        // add-mode listeners store.
        sDate = startDate?.let { SimpleDateFormat(apiFormat).format(it) }
        eDate = endDate?.let { SimpleDateFormat(apiFormat).format(it) }
        // Locale.US keeps the month abbreviations in English whatever the device language, for
        // example "Mar 2019".
        val shown = SimpleDateFormat("MMM yyyy", Locale.US)
        for ((id, text) in listOf(R.id.et_school_name to item.employerName, R.id.et_job_title to item.jobTitle,
                R.id.et_city to item.city, R.id.et_desc to item.desc, R.id.et_state to item.state?.value,
                R.id.et_start_date to startDate?.let { shown.format(it) }, R.id.et_end_date to endDate?.let { shown.format(it) })) {
            // A null value is shown as an empty field rather than the text "null".
            findViewById<EditText>(id).setText(text ?: "")
        }
        // Each Calendar starts on the job's date, or on today when there is none. The set
        // listeners write the picked date back into that same Calendar, so reopening a picker
        // shows the last choice.
        val start = Calendar.getInstance().apply { startDate?.let { d -> time = d } }
        val end = Calendar.getInstance().apply { endDate?.let { d -> time = d } }
        // Edit mode reuses the add mode's start-date set listener, so the check against
        // currentDatee applies here too.
        findViewById<View>(R.id.et_start_date).setOnClickListener { HistoryDates.monthPicker(this, EmploymentActivityStartDateSetListener(this, start), start) }
        findViewById<View>(R.id.et_end_date).setOnClickListener { HistoryDates.monthPicker(this, EndDateSetListener(this, end), end) }
        // The delete button is made visible only in edit mode.
        findViewById<View>(R.id.btn_delete).visibility = View.VISIBLE
        findViewById<View>(R.id.btn_delete).setOnClickListener { showDeleteAlertDialog() }
    }

    /** Adds the job, or in edit mode changes it (its id goes in the body). */
    fun save(body: JsonObject) {
        if (isUpdate) {
            // The id goes both as the call's argument and inside the body.
            body.addProperty("employmentID", employmentId)
            profileViewModel.callUpdateEmploymentPostApi(employmentId, body)
        } else {
            profileViewModel.callEmploymentPostApi(body)
        }
    }

    /**
     * Returns the first country whose value equals name exactly (case-sensitive), or null when
     * none matches.
     */
    fun getUSCountry(name: String): LookupsCountries? = countries.firstOrNull { it.value == name }

    fun showStatesDialog() {
        AlertDialog.Builder(this)
            .setTitle("State")
            .setItems(states.map { it.value }.toTypedArray()) { _, which ->
                stateId = states[which].key
                findViewById<EditText>(R.id.et_state).setText(states[which].value)
            }
            .show()
    }

    private fun showDeleteAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to delete this employment record?")
        builder.setPositiveButton("Yes") { _, _ ->
            isDelete = true
            dialog.show()
            // As with update, the id is sent both as the argument and in the body.
            profileViewModel.callDeleteEmploymentPostApi(employmentId, JsonObject().apply { addProperty("employmentID", employmentId) })
        }
        builder.setNegativeButton("No", EmploymentDeleteCancelListener(builder))
        builder.show()
    }
}
