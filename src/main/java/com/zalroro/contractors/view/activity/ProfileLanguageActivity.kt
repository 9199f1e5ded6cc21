/*
 * Shows whether the contractor speaks the first language of the Singleton's language lookup and
 * lets the user answer Yes or No. onCreate copies the lookup and labels the first entry's name. It
 * shows Yes only when a saved language row with that key has isSpeak set, and No otherwise.
 * Tapping the value opens showLanguageDialog, which writes the picked answer into the value label.
 * Saving, closing and update results are handled by separate listener and observer classes, each
 * given this activity.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsLanguageType
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.ProfileViewModel

/**
 * Whether the contractor speaks the language of the lookup (the first), answered as the profile answers it. Without
 * a language the answer stays "Select", which the save refuses.
 */
class ProfileLanguageActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Copy of the lookup made in onCreate, so edits here leave the Singleton's list alone.
     */
    var languageTypeList = ArrayList<LookupsLanguageType>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_language)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        // The update observer is given this activity and reaches its fields from there.
        profileViewModel.getLanguageUpdateData().observe(this, ProfileLanguageActivityUpdateObserver(this))
        profileViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            // Only the exact text "No Internet Connection" opens the dialog; any other message,
            // null included, becomes a snackbar.
            if (it == "No Internet Connection") showNoInternetDialog() else view.showSnackbar(it ?: "")
        })
        findViewById<View>(R.id.btn_save).setOnClickListener(ProfileLanguageActivitySaveClickListener(this))
        findViewById<View>(R.id.tv_language_value).setOnClickListener(ProfileLanguageActivityShowDialogClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(ProfileLanguageActivityFinishClickListener(this))

        // A new ArrayList over the Singleton's items, so the list can change without touching the
        // lookup.
        languageTypeList = ArrayList(Singleton.instance.languageTypeList)
        // Listeners are registered above this line, so an empty lookup still leaves working
        // buttons; the labels then keep their layout text.
        val language = languageTypeList.firstOrNull() ?: return
        findViewById<TextView>(R.id.tv_language).text = language.value
        findViewById<TextView>(R.id.tv_language_value).text =
            if (Singleton.instance.languageTypeViewItem.any { it.languageTypeID == language.key && it.isSpeak }) "Yes" else "No"
    }

    fun showLanguageDialog() {
        // Matches onCreate: with no language to ask about, no dialog opens.
        if (languageTypeList.isEmpty()) return
        val answers = arrayOf("Yes", "No")
        // The title reuses the language label; index 0 writes "Yes" and index 1 writes "No" into
        // the value label.
        AlertDialog.Builder(this)
            .setTitle(findViewById<TextView>(R.id.tv_language).text)
            .setItems(answers) { _, which -> findViewById<TextView>(R.id.tv_language_value).text = answers[which] }
            .show()
    }
}
