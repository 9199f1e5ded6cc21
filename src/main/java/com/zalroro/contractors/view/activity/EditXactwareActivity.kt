/*
 * Edits the Xactimate ID and key code. The fields are filled from the profile settings response
 * held in Singleton, so no request is made on open. The save listener sends the update, and the
 * update observer handles the result. Errors dismiss the progress dialog and show the message in a
 * snackbar.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.ProfileViewModel

/** Saves the Xactimate ID and key code; returns RESULT_OK once saved. */
class EditXactwareActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_xactware)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        profileViewModel.getProfileSettingXactnetInfo().observe(this, XactwareUpdateObserver(this))
        // Dismisses the dialog before showing the error, so the form can be used again after a
        // failed save.
        profileViewModel.getApiErrorData().observe(this, Observer { error ->
            dialog.dismiss()
            showSnackbar(view, error)
        })
        findViewById<View>(R.id.btn_save).setOnClickListener(SaveXactwareClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(XactwareFinishClickListener(this))

        // The details the account settings screen loaded last.
        findViewById<EditText>(R.id.et_xactimate_address).setText(Singleton.instance.profileSettingResonse.xactanetAddress)
        // If the settings screen has not loaded a response into Singleton, these lines read
        // whatever it holds at that point.
        findViewById<EditText>(R.id.et_xactimate_key_code).setText(Singleton.instance.profileSettingResonse.xactanetCode)
    }
}
