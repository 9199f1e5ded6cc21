/*
 * Edits the adjuster's work preference, pre-filled from the launching intent and from Singleton's
 * stored job types and rates. onCreate attaches the availability buttons, the date picker, the
 * work-type and rate checkboxes and the save button to listener classes that receive the activity,
 * then fills the form. The paired checked and unchecked helpers keep each rate panel's visibility,
 * its rate checkbox, and the enabled state and text of its fields in step. availabilityTypeID,
 * date and calander hold the form state, and results arrive on the work preference and API error
 * observers.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsWorkType
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.viewmodel.ProfileViewModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The adjuster's work preference: available, or unavailable until a date from tomorrow on; desk work (the first
 * work type) at an hourly rate and/or field work (the second) at a rate per claim with a commission.
 */
class ProfileWorkPreferenceActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Dates from the intent are parsed with this pattern in the default locale; they are displayed
     * with "dd MMM yyyy" in Locale.US.
     */
    val apiFormat = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * DatePickerClickListener receives this same instance; it is also set here from the stored
     * date.
     */
    val calander: Calendar = Calendar.getInstance()
    /**
     * The stored date string is kept as-is when it parses; it stays empty when none was given or
     * parsing failed.
     */
    var date = ""
    var availabilityTypeID: String? = null
    /**
     * Read once from Singleton; in the pre-fill loop, index 0 is treated as desk and index 1 as
     * field.
     */
    var workType: ArrayList<LookupsWorkType> = Singleton.instance.workType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_work_preference)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        profileViewModel.getWorkPreferenceData().observe(this, WorkPreferenceSavedObserver(this))
        profileViewModel.getApiErrorData().observe(this, ApiErrorObserver(this))
        findViewById<View>(R.id.btn_available).setOnClickListener(ProfileWorkPreferenceActivityAvailableClickListener(this))
        findViewById<View>(R.id.btn_unavailable).setOnClickListener(ProfileWorkPreferenceActivityUnavailableClickListener(this))
        findViewById<View>(R.id.rg_availability).setOnClickListener(ProfileWorkPreferenceActivityValidateAvailabilityClickListener(this))
        // Now plus 24 hours in milliseconds; it is handed to the picker together with the start
        // fields.
        val tomorrow = Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L)
        // The year, month and day are read here, before the stored date is parsed below, so the
        // picker is given today's fields.
        findViewById<View>(R.id.et_date).setOnClickListener(DatePickerClickListener(this, calander,
            calander.get(Calendar.YEAR), calander.get(Calendar.MONTH), calander.get(Calendar.DAY_OF_MONTH), tomorrow))
        findViewById<View>(R.id.iv_clear_date).setOnClickListener(ClearDateClickListener(this))
        findViewById<View>(R.id.cb_desk).setOnClickListener(DeskCheckboxClickListener(this))
        findViewById<View>(R.id.cb_field).setOnClickListener(FieldCheckboxClickListener(this))
        findViewById<View>(R.id.cb_hourly).setOnClickListener(HourlyCheckboxClickListener(this))
        findViewById<View>(R.id.cb_claim).setOnClickListener(ClaimCheckboxClickListener(this))
        findViewById<View>(R.id.btn_save).setOnClickListener(SaveWorkPreferenceClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(ProfileWorkPreferenceActivityFinishClickListener(this))

        // What the profile holds: the availability from the extras, the job types and rates from Singleton.
        availabilityTypeID = intent.getStringExtra("avail_status_key")
        // With no extra, both buttons start unchecked, so validateAvailabilityView keeps the date
        // row hidden.
        findViewById<RadioButton>(R.id.btn_available).isChecked = availabilityTypeID == "ASAV"
        findViewById<RadioButton>(R.id.btn_unavailable).isChecked = availabilityTypeID == "ASUA"
        val availDate = intent.getStringExtra("avail_date") ?: ""
        // A stored date is shown only when the stored status is unavailable.
        if (availabilityTypeID == "ASUA" && availDate.isNotEmpty()) {
            try {
                // If the string does not parse, the ParseException is swallowed below, which
                // leaves the field empty and date unset.
                calander.time = SimpleDateFormat(apiFormat).parse(availDate)!!
                date = availDate
                findViewById<EditText>(R.id.et_date).setText(SimpleDateFormat("dd MMM yyyy", Locale.US).format(calander.time))
            } catch (e: ParseException) {
            }
        }
        // Runs after the radio buttons are set, so the date row matches the stored availability.
        validateAvailabilityView()
        // Both panels are reset first; the loop then turns on only those that match a stored job
        // type.
        uncheckedDeskCheckbox()
        uncheckedFieldCheckbox()
        for (item in Singleton.instance.preferredJobTypeViewItem) {
            val rate = item.preferredRateTypeView
            // The size checks avoid an out-of-range index when the lookup list is short; an item
            // that matches neither key is skipped.
            if (workType.size > 0 && item.workEnvironmentTypeID == workType[0].key) {
                findViewById<CheckBox>(R.id.cb_desk).isChecked = true
                checkedDeskCheckbox(rate.rateAmount)
            } else if (workType.size > 1 && item.workEnvironmentTypeID == workType[1].key) {
                findViewById<CheckBox>(R.id.cb_field).isChecked = true
                checkedFieldCheckbox(rate.rateAmount, rate.ratePercentage)
            }
        }
    }

    /** The date shows only for "Unavailable". */
    fun validateAvailabilityView() {
        findViewById<View>(R.id.ll_date).visibility =
            if (findViewById<RadioButton>(R.id.btn_unavailable).isChecked) View.VISIBLE else View.GONE
    }

    /**
     * Shows the desk panel, checks and enables the hourly rate, then writes the stored amount into
     * it.
     */
    fun checkedDeskCheckbox(hourRate: String) {
        findViewById<View>(R.id.ll_desk_rate).visibility = View.VISIBLE
        findViewById<CheckBox>(R.id.cb_hourly).isChecked = true
        checkedHourlyCheckbox()
        findViewById<EditText>(R.id.et_hour_rate).setText(hourRate)
    }

    /**
     * Hiding the panel also disables and empties the hourly rate through uncheckedHourlyCheckbox,
     * so a hidden rate keeps no text.
     */
    fun uncheckedDeskCheckbox() {
        findViewById<View>(R.id.ll_desk_rate).visibility = View.GONE
        findViewById<CheckBox>(R.id.cb_hourly).isChecked = false
        uncheckedHourlyCheckbox()
    }

    /**
     * The per-claim amount goes into et_free and the commission into et_percentage.
     */
    fun checkedFieldCheckbox(perClaimRate: String, percentage: String) {
        findViewById<View>(R.id.ll_field_rate).visibility = View.VISIBLE
        findViewById<CheckBox>(R.id.cb_claim).isChecked = true
        checkedClaimCheckbox()
        findViewById<EditText>(R.id.et_free).setText(perClaimRate)
        findViewById<EditText>(R.id.et_percentage).setText(percentage)
    }

    fun uncheckedFieldCheckbox() {
        findViewById<View>(R.id.ll_field_rate).visibility = View.GONE
        findViewById<CheckBox>(R.id.cb_claim).isChecked = false
        uncheckedClaimCheckbox()
    }

    fun checkedHourlyCheckbox() {
        findViewById<EditText>(R.id.et_hour_rate).isEnabled = true
    }

    fun uncheckedHourlyCheckbox() {
        findViewById<EditText>(R.id.et_hour_rate).isEnabled = false
        findViewById<EditText>(R.id.et_hour_rate).setText("")
    }

    fun checkedClaimCheckbox() {
        findViewById<EditText>(R.id.et_free).isEnabled = true
        findViewById<EditText>(R.id.et_percentage).isEnabled = true
    }

    /**
     * Both field rate inputs are disabled and emptied together.
     */
    fun uncheckedClaimCheckbox() {
        for (id in listOf(R.id.et_free, R.id.et_percentage)) {
            findViewById<EditText>(id).isEnabled = false
            findViewById<EditText>(id).setText("")
        }
    }
}
