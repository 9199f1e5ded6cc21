/*
 * Edits travel distance and relocation, sending the result through ProfileViewModel.
 * PrelimViewModel supplies the states that can be chosen. Seek bar, radio, state, save and close
 * events go to separate listener classes that read and write this activity's public fields. The
 * state list loads once on open; the progress dialog shown before that request is dismissed when
 * the states arrive.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.viewmodel.PrelimViewModel
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** How far the contractor will travel, and whether and to which state they would relocate. */
class UpdateTravelDistanceActivity : AppCompatActivity() {

    /** Travel distance in miles: MIN at the seek bar's start, STEP more per notch. */
    val MIN = 10
    val STEP = 5

    /**
     * These members are public because the separate listener and observer classes use them.
     */
    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    lateinit var prelimViewModel: PrelimViewModel
    /**
     * The value comes from the shared Singleton profile when the activity is created.
     */
    var travelDistance = Singleton.instance.travalDistance
    var isWillingRelocate = false
    /**
     * The key of the chosen state; an empty string means none is chosen.
     */
    var selectedStateId = ""
    var stateList = ArrayList<LookupsState>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_travel_distance)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)
        isWillingRelocate = intent.getBooleanExtra("is_willing_relocate", false)
        // The state key comes in; its name is looked up once the states have loaded.
        selectedStateId = intent.getStringExtra("relocate_state") ?: ""

        profileViewModel.getProfileUpdateTravelDistanceData().observe(this, UpdateTravelDistanceActivityUpdateObserver(this))
        profileViewModel.getApiErrorData().observe(this, UpdateTravelDistanceActivityErrorObserver(this))
        // Errors from both view models go to the same kind of observer.
        prelimViewModel.getApiErrorData().observe(this, UpdateTravelDistanceActivityErrorObserver(this))
        // The states to relocate to, and the name of the one the profile holds.
        prelimViewModel.getStatesData().observe(this, Observer {
            dialog.dismiss()
            if (it != null) {
                stateList = it
                if (isWillingRelocate) {
                    // The name is filled in only when relocating; a key with no match leaves the
                    // box empty.
                    findViewById<EditText>(R.id.et_relocate_state).setText(stateList.firstOrNull { s -> s.key == selectedStateId }?.value)
                }
            }
        })

        val seekBar = findViewById<SeekBar>(R.id.seekbar_travel_distance)
        seekBar.setOnSeekBarChangeListener(UpdateTravelDistanceActivitySeekListener(this))
        findViewById<RadioGroup>(R.id.rg_travel_relocate).setOnCheckedChangeListener(UpdateTravelDistanceActivityRelocationCheckListener(this))
        findViewById<View>(R.id.et_relocate_state).setOnClickListener(UpdateTravelDistanceActivityStateClickListener(this))
        findViewById<View>(R.id.btn_save).setOnClickListener(UpdateTravelDistanceActivitySaveClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(UpdateTravelDistanceActivityCloseClickListener(this))

        findViewById<TextView>(R.id.tv_distance).text = "$travelDistance miles"
        // Distance to notch: 35 miles gives (35-10)/5 = 5. The division drops remainders, so 37
        // miles also gives 5.
        seekBar.progress = (travelDistance - MIN) / STEP
        // Exactly one radio button is checked, from the intent's relocate flag.
        findViewById<RadioButton>(if (isWillingRelocate) R.id.travel_rd_btn_state_yes else R.id.travel_rd_btn_state_no).isChecked = true

        dialog.show()
        // The state list is requested once per open.
        prelimViewModel.callGetSatesApi()
    }

    /**
     * Lists the names in stateList order, which is empty before the states load; a pick stores the
     * key and shows the name.
     */
    fun showStateList() {
        AlertDialog.Builder(this)
            .setTitle("State")
            .setItems(stateList.map { it.value }.toTypedArray()) { _, which ->
                selectedStateId = stateList[which].key ?: ""
                findViewById<EditText>(R.id.et_relocate_state).setText(stateList[which].value)
            }
            .show()
    }
}
