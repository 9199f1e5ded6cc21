/*
 * Edits the experience level for each software in the Singleton's lookup, with a notes field for
 * the "Other" software (SKOT). onCreate copies the lookup, attaching to each copy the experience
 * level its saved row names, or a "Select"/"0" placeholder. It shows the notes field when SKOT has
 * a saved level other than SKEN. onItemClick opens a level picker that updates the item, refreshes
 * its row and re-evaluates the notes field for SKOT. softwareKnowledgeValidation rejects any
 * placeholder before saving. Save, close, update and error handling live in separate classes given
 * this activity.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.SoftwareKnowedgeAdapter
import com.zalroro.contractors.viewmodel.ProfileViewModel

/**
 * The experience with each software, as the profile has it; "Other" software (SKOT) with an experience other than
 * none (SKEN) is named in et_others_software.
 */
class ProfileSoftwareKnowledgeActivity : AppCompatActivity(), SoftwareKnowedgeAdapter.OnItemClickListener {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Working copy built in onCreate; the adapter holds this same instance, and onItemClick
     * changes its items in place.
     */
    var softwareKnowledgeList = ArrayList<LookupsSoftwareKnowledge>()
    /**
     * Kept as a field so onItemClick can refresh a single row.
     */
    lateinit var softwareKnowledgeAdapter: SoftwareKnowedgeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_software_knowledge)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        val singleton = Singleton.instance
        // Looked up before the mapping so the loop can reveal and fill it while building the
        // copies.
        val others = findViewById<EditText>(R.id.et_others_software)
        softwareKnowledgeList = ArrayList(singleton.softwareKnowledgeList.map { item ->
            val chosen = singleton.softwareKnowledgeViewsItem.firstOrNull { it.softwareKnowledgeTypeID == item.key }
            val experience = singleton.softwareKnowledgeExperienceList.firstOrNull { it.key == chosen?.softwareKnowledgeExperienceTypeID }
            // A saved SKEN level, or none, leaves the field at its layout visibility.
            if (item.key == "SKOT" && experience != null && experience.key != "SKEN") {
                others.visibility = View.VISIBLE
                others.setText(chosen?.optionNotes)
            }
            // The "0" placeholder key is what softwareKnowledgeValidation rejects.
            item.copy(experience = experience ?: LookupsSoftwareKnowledgeExperience("Select", "0"))
        })
        softwareKnowledgeAdapter = SoftwareKnowedgeAdapter(this, softwareKnowledgeList, this)
        ProfileSections.setRecycler(this, R.id.rv_software_knowledge, softwareKnowledgeAdapter)

        // Update results and API errors each go to a class that is given this activity.
        profileViewModel.getUpdateSofwareKnowledgeData().observe(this, ProfileSoftwareKnowledgeActivityUpdateObserver(this))
        profileViewModel.getApiErrorData().observe(this, ProfileSoftwareKnowledgeActivityErrorObserver(this))
        findViewById<View>(R.id.btn_save).setOnClickListener(ProfileSoftwareKnowledgeActivitySaveClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(ProfileSoftwareKnowledgeActivityFinishClickListener(this))
    }

    /** Every software has an experience picked (not the "Select" placeholder). */
    fun softwareKnowledgeValidation(): Boolean {
        // Example: four software items with one at key "0" give a snackbar and false; a null
        // experience fails the same way.
        if (softwareKnowledgeList.any { it.experience == null || it.experience?.key == "0" }) {
            showSnackbar(view, "Please select your experience with each software")
            return false
        }
        return true
    }

    override fun onItemClick(item: LookupsSoftwareKnowledge, position: Int) {
        // The picker's index maps straight into this list, so labels and the chosen levels keep
        // the same order.
        val levels = Singleton.instance.softwareKnowledgeExperienceList
        AlertDialog.Builder(this)
            .setTitle(item.value)
            .setItems(levels.map { it.value }.toTypedArray()) { _, which ->
                item.experience = levels[which]
                // Only the tapped row is redrawn.
                softwareKnowledgeAdapter.notifyItemChanged(position)
                // Only SKOT changes the notes field: any level other than SKEN shows it, SKEN
                // hides it; the typed text is kept either way.
                if (item.key == "SKOT") {
                    findViewById<View>(R.id.et_others_software).visibility =
                        if (item.experience?.key != "SKEN") View.VISIBLE else View.GONE
                }
            }
            .show()
    }
}
