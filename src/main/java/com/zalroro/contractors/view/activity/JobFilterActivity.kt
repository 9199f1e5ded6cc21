/*
 * Edits the job filter and restores it from the JSON saved in the preferences: zip, speciality
 * names, their comma-joined keys in specialityId, and a distance. The seek bar stands for the
 * distance through MIN and STEP. The speciality list is loaded through PrelimViewModel behind the
 * progress dialog and fills the dialog in showSpecialityDialog. The click listeners receive the
 * activity and work on its fields.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsSpecialityType
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.PrelimViewModel

import org.json.JSONObject

/** The job filter: zip, specialities and distance, kept in the preferences; the job lists read it. */
class JobFilterActivity : AppCompatActivity() {

    // Distance = MIN + progress * STEP, from 10 to 100 miles.
    val MIN = 10
    /**
     * With MIN 10 and STEP 5, progress 0 is 10 miles and progress 18 is 10 + 18 * 5 = 100.
     */
    val STEP = 5
    var travelDistance = 100
    // Never null: the job lists read "specialtiesId" with getString.
    var specialityId = ""
    var specialityList = ArrayList<LookupsSpecialityType>()

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var prelimViewModel: PrelimViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_filter)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)

        val seek = findViewById<SeekBar>(R.id.sb_distance)
        // (100 - 10) / 5 = 18 steps, so the bar cannot go past 100 miles.
        seek.max = (100 - MIN) / STEP
        seek.setOnSeekBarChangeListener(DistanceSeekBarListener(this))
        findViewById<View>(R.id.et_specialties).setOnClickListener(SpecialityClickListener(this))
        findViewById<View>(R.id.btn_apply_filter).setOnClickListener(ApplyFilterClickListener(this))
        findViewById<View>(R.id.btn_reset_filter).setOnClickListener(ResetFilterClickListener(this, seek))
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }

        val saved = PrefUtils.getJobPreferenceData(this)
        // JSONObject throws on an empty string, so a filter that was never saved keeps the
        // defaults.
        if (!saved.isNullOrEmpty()) {
            val json = JSONObject(saved)
            findViewById<EditText>(R.id.et_zip).setText(json.optString("zip"))
            findViewById<EditText>(R.id.et_specialties).setText(json.optString("specialties"))
            // optString gives "" when the key is missing, which keeps specialityId non-null.
            specialityId = json.optString("specialtiesId")
            // A saved filter without a distance falls back to the full 100 miles.
            travelDistance = json.optInt("distance", 100)
        }
        // Integer division truncates: a saved 37 puts the thumb at 5, which is 35 miles, while the
        // label below still reads 37.
        seek.progress = (travelDistance - MIN) / STEP
        findViewById<TextView>(R.id.tv_covered_distance).text = "$travelDistance miles"

        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)
        prelimViewModel.getSpecialityData().observe(this, Observer {
            // A null list becomes empty, and the dialog then shows no items.
            specialityList = it ?: ArrayList()
            dialog.dismiss()
        })
        prelimViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            if (it == "No Internet Connection") showNoInternetDialog(this) else showSnackbar(view, it ?: "")
        })
        // Shown before the call and dismissed by whichever observer answers, data or error.
        dialog.show()
        // When no contractor type is stored, "" is sent instead.
        prelimViewModel.callSpecialitiesTypesApi(PrefUtils.getContractorType(this) ?: "")
    }

    /** Picks any number of specialities: their names go in et_specialties, their keys in specialityId. */
    fun showSpecialityDialog() {
        // specialityId holds keys joined with "," and no space (see the OK handler), so splitting
        // on "," gets them back.
        val chosen = specialityId.split(",")
        // The dialog opens with the specialities already in the filter ticked; the listener below
        // updates this same array.
        val checked = BooleanArray(specialityList.size) { specialityList[it].key in chosen }
        AlertDialog.Builder(this)
            .setTitle("Select Specialities")
            .setMultiChoiceItems(specialityList.map { it.value }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton("OK") { _, _ ->
                val picked = specialityList.filterIndexed { i, _ -> checked[i] }
                // Names are joined with ", " for display, while the keys are joined with "," alone
                // so the split above matches them.
                findViewById<EditText>(R.id.et_specialties).setText(picked.joinToString(", ") { it.value })
                specialityId = picked.joinToString(",") { it.key }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
