/*
 * Shows and edits the ladder assist's availability: two radio buttons choose available or
 * unavailable, and the date row appears only for unavailable. onCreate connects the view model's
 * work-preference and error data to observers and gives each control a listener object that holds
 * this activity. The current status and saved date come from intent extras and are applied before
 * validateAvailabilityView runs, so the date row matches the preset choice. The calander object is
 * shared with the date field listener.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.viewmodel.ProfileViewModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The ladder assist's availability: available, or unavailable until a date from tomorrow on. */
class LadderWorkPrefrenceActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    val apiFormat = "yyyy-MM-dd'T'HH:mm:ss"
    val calander: Calendar = Calendar.getInstance()
    /**
     * The date as an apiFormat string; it stays empty unless a saved unavailable date parses in
     * onCreate.
     */
    var date = ""
    var availabilityTypeID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ladder_work_prefrence)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        profileViewModel.getWorkPreferenceData().observe(this, WorkPreferenceResponseObserver(this))
        profileViewModel.getApiErrorData().observe(this, ErrorMessageObserver(this))
        findViewById<View>(R.id.btn_available).setOnClickListener(AvailableClickListener(this))
        findViewById<View>(R.id.btn_unavailable).setOnClickListener(UnavailableClickListener(this))
        findViewById<View>(R.id.rg_availability).setOnClickListener(ValidateAvailabilityClickListener(this))
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so this is exactly one day after the current
        // moment, not the next midnight; it is handed to the date field listener.
        val tomorrow = Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L)
        // The year, month and day are read here, before the saved date is parsed below, so they
        // hold today's values; the listener also keeps the calander object itself.
        findViewById<View>(R.id.et_date).setOnClickListener(DateFieldClickListener(this, calander,
            calander.get(Calendar.YEAR), calander.get(Calendar.MONTH), calander.get(Calendar.DAY_OF_MONTH), tomorrow))
        findViewById<View>(R.id.iv_clear_date).setOnClickListener(SubmitDateClickListener(this))
        findViewById<View>(R.id.btn_save).setOnClickListener(SaveAvailabilityClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(LadderWorkPrefrenceActivityFinishClickListener(this))

        // What the profile holds.
        availabilityTypeID = intent.getStringExtra("avail_status_key")
        // Only the codes "ASAV" and "ASUA" check a button; a missing extra or any other code
        // leaves both unchecked, and validateAvailabilityView then hides the date row.
        findViewById<RadioButton>(R.id.btn_available).isChecked = availabilityTypeID == "ASAV"
        findViewById<RadioButton>(R.id.btn_unavailable).isChecked = availabilityTypeID == "ASUA"
        val availDate = intent.getStringExtra("avail_date") ?: ""
        if (availabilityTypeID == "ASUA" && availDate.isNotEmpty()) {
            try {
                // A date that fails to parse leaves calander, date and the field unchanged,
                // because the catch below does nothing.
                calander.time = SimpleDateFormat(apiFormat).parse(availDate)!!
                date = availDate
                // The field shows month/day/year with US formatting, while date keeps the API
                // string.
                findViewById<EditText>(R.id.et_date).setText(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calander.time))
            } catch (e: ParseException) {
            }
        }
        validateAvailabilityView()
    }

    /** The date shows only for "Unavailable". */
    fun validateAvailabilityView() {
        findViewById<View>(R.id.ll_date).visibility =
            if (findViewById<RadioButton>(R.id.btn_unavailable).isChecked) View.VISIBLE else View.GONE
    }
}
