/*
 * Edits the profile title, starting from the shared profile's stored one. Saving, errors and
 * closing are handled by separate listener and observer classes, each holding this activity and
 * using its public dialog, view and view model. The save listener sends the request, the save
 * observer sets RESULT_OK and finishes two seconds later, and the close listener sets
 * RESULT_CANCELED before leaving.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** The profile title editor: the headline under the contractor's name, saved with the summary kept as it was. */
class UpdateProfileTitle : AppCompatActivity() {

    /**
     * Public, because the listener and observer classes show and dismiss it.
     */
    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile_title)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        // The field starts from the title held in the shared Singleton profile.
        findViewById<EditText>(R.id.et_title).setText(Singleton.instance.profileResponse.profileTitle)

        // The observers are registered before any click can send a request.
        profileViewModel.getProfileSummaryPostData().observe(this, UpdateProfileTitleSaveObserver(this))
        profileViewModel.getApiErrorData().observe(this, UpdateProfileTitleErrorObserver(this))
        findViewById<View>(R.id.btn_save).setOnClickListener(UpdateProfileTitleSaveClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(UpdateProfileTitleCloseClickListener(this))
    }
}
