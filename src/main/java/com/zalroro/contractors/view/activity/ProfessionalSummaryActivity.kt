package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** The professional summary editor, opened with the summary the profile shows; the title is sent back as it was. */
class ProfessionalSummaryActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /** Whether a summary was there before (the save then reads "Updated", else "Added"). */
    var isUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_professional_summary)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        val summary = intent.getCharSequenceExtra("summary")?.toString() ?: ""
        isUpdate = summary.isNotEmpty()
        findViewById<EditText>(R.id.et_summary).setText(summary)

        profileViewModel.getProfileSummaryPostData().observe(this, ProfessionalSummarySaveObserver(this))
        profileViewModel.getApiErrorData().observe(this, ProfessionalSummaryErrorObserver(this))
        findViewById<View>(R.id.btn_save).setOnClickListener(ProfessionalSummarySaveClickListener(this))
        findViewById<View>(R.id.iv_back).setOnClickListener(ProfessionalSummaryBackClickListener(this))
    }
}
