/*
 * Adds an education record or, in edit mode, fills the form from the record held in Singleton so
 * it can be changed or deleted. The state, degree and country lists are copied from Singleton when
 * the activity object is built. A new record gets only a start-date picker, set to today. Edit
 * mode wires both date pickers to the record's dates, enables the end date and shows the delete
 * button. save chooses the add or update call from isUpdate, and the delete confirmation sends the
 * delete call. Results and errors arrive through the two observers registered in onCreate.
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
import com.zalroro.contractors.model.profile.Education
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.getCurrentDate
import com.zalroro.contractors.utils.getCurrenttDate
import com.zalroro.contractors.viewmodel.ProfileViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Adds an education record; opened with "is_edit", it changes or deletes the record Singleton holds. The dates are a
 * month and year each, neither in the future, the end not before the start.
 */
class EducationActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * The pattern used for dates sent to and received from the API: a full date and time with a
     * literal T and no zone.
     */
    val apiFormat = "yyyy-MM-dd'T'HH:mm:ss"
    var startDate: Date? = null
    var endDate: Date? = null
    var currentDate: Date? = null
    var currentDatee: Date? = null
    /**
     * The start and end dates as strings in apiFormat; set in edit mode from the record's parsed
     * dates.
     */
    var sDate: String? = null
    var eDate: String? = null
    var degreeId: String? = null
    var stateId: String? = null
    /**
     * Becomes true only when the user confirms a delete, just before the delete request goes out.
     */
    var isDelete = false
    var isUpdate = false
    /**
     * Stays 0 for a new record, or when the edited record has no id.
     */
    private var educationId = 0
    /**
     * These are copies of Singleton's lists at construction time, so later changes in Singleton do
     * not reach this screen.
     */
    private val states = ArrayList(Singleton.instance.states)
    private val degreeTypes = ArrayList(Singleton.instance.degreeTypes)
    private val countries = ArrayList(Singleton.instance.countries)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_education)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        val calendar = Calendar.getInstance()
        currentDate = getCurrentDate()
        currentDatee = getCurrenttDate()

        profileViewModel.getEducationPostData().observe(this, EducationPostObserver(this))
        profileViewModel.getApiErrorData().observe(this, EducationErrorObserver(this))
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("education_type")
        findViewById<View>(R.id.iv_close).setOnClickListener(EducationCloseClickListener(this))
        findViewById<View>(R.id.et_degree).setOnClickListener(EducationDegreeClickListener(this))
        findViewById<View>(R.id.et_state).setOnClickListener(EducationStatesClickListener(this))
        findViewById<View>(R.id.btn_save).setOnClickListener(EducationSaveClickListener(this))
        // The form fields are filled only in edit mode; a new record starts blank.
        isUpdate = intent.getBooleanExtra("is_edit", false)
        if (isUpdate) {
            edit(Singleton.instance.education)
        } else {
            // The picker starts at today's year, month and day; no end-date listener is set in
            // this branch.
            findViewById<View>(R.id.et_start_date).setOnClickListener(EducationStartDateClickListener(this, calendar,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)))
        }
    }

    /** The record in the form; its date fields open their pickers on its dates. */
    private fun edit(item: Education) {
        // A null id becomes 0, and 0 is then used in the update and delete calls.
        educationId = item.educationID ?: 0
        degreeId = item.degreeTypeID
        stateId = item.state?.key
        startDate = HistoryDates.parse(item.fromDate, apiFormat)
        endDate = HistoryDates.parse(item.toDate, apiFormat)
        // Parsing and formatting back again gives the API form of the dates that were parsed; an
        // unparsed date leaves the string null.
        sDate = startDate?.let { SimpleDateFormat(apiFormat).format(it) }
        eDate = endDate?.let { SimpleDateFormat(apiFormat).format(it) }
        // Locale.US keeps month abbreviations in English whatever the device language.
        val shown = SimpleDateFormat("MMM yyyy", Locale.US)
        // Each pair is a field and the text for it; a null text is written as "", so stale text
        // never remains.
        for ((id, text) in listOf(R.id.et_school_name to item.schoolName, R.id.et_area_of_study to item.specialization,
                R.id.et_city to item.city, R.id.et_desc to item.desc, R.id.et_state to item.state?.value,
                R.id.et_degree to degreeTypes.firstOrNull { it.key == degreeId }?.value,
                R.id.et_start_date to startDate?.let { shown.format(it) }, R.id.et_end_date to endDate?.let { shown.format(it) })) {
            findViewById<EditText>(id).setText(text ?: "")
        }
        // With no parsed date, the calendar stays at the current time, so the picker opens on the
        // current month.
        val start = Calendar.getInstance().apply { startDate?.let { time = it } }
        val end = Calendar.getInstance().apply { endDate?.let { time = it } }
        findViewById<View>(R.id.et_start_date).setOnClickListener { HistoryDates.monthPicker(this, EducationStartDateListener(this, start), start) }
        findViewById<View>(R.id.et_end_date).setOnClickListener { HistoryDates.monthPicker(this, EducationEndDateListener(this, end), end) }
        // The end date becomes editable only here, in edit mode.
        findViewById<View>(R.id.et_end_date).isEnabled = true
        findViewById<View>(R.id.btn_delete).visibility = View.VISIBLE
        findViewById<View>(R.id.btn_delete).setOnClickListener(EducationDeleteClickListener(this))
    }

    /** Adds the record, or in edit mode changes it (its id goes in the body). */
    fun save(body: JsonObject) {
        // In edit mode the id goes into the body and is also passed to the call on its own; with
        // no id both use 0.
        if (isUpdate) {
            body.addProperty("educationID", educationId)
            profileViewModel.callUpdateEducationPostApi(educationId, body)
        } else {
            profileViewModel.callEducationPostApi(body)
        }
    }

    /**
     * Matches the display value exactly and returns null when no country has that name.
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

    fun showDegreeTpyesDialog() {
        AlertDialog.Builder(this)
            .setTitle("Degree")
            .setItems(degreeTypes.map { it.value }.toTypedArray()) { _, which ->
                degreeId = degreeTypes[which].key
                findViewById<EditText>(R.id.et_degree).setText(degreeTypes[which].value)
            }
            .show()
    }

    fun showDeleteAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to delete this education record?")
        // The progress dialog is shown only after the user confirms, and the id is sent both as an
        // argument and in the body.
        builder.setPositiveButton("Yes") { _, _ ->
            isDelete = true
            dialog.show()
            profileViewModel.callDeleteEducationPostApi(educationId, JsonObject().apply { addProperty("educationID", educationId) })
        }
        builder.setNegativeButton("No", EducationDeleteAlertListener(builder))
        builder.show()
    }
}
