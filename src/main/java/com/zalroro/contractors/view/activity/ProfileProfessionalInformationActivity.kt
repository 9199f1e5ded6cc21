/*
 * Edits the years of experience per experience type and the Auto and Property specialities.
 * onCreate builds experienceList from the Singleton's lookups, giving each type the year its saved
 * row names, or a "Select"/"0" placeholder. It builds two checked copies of the speciality lookup,
 * one per sub type. Tapping an experience row opens a year picker that writes selectedYear and
 * refreshes that row. selectYearValidation and selectSpecialistValidation report problems by
 * snackbar and return false. Saving and cancelling are handled by listener classes given this
 * activity, and work-experience results go to an update observer.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsExperience
import com.zalroro.contractors.model.prelim.LookupsExperienceYearType
import com.zalroro.contractors.model.prelim.LookupsSpecialityType
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.ExperienceAdapter
import com.zalroro.contractors.view.adapter.SpecialitiesAdapter
import com.zalroro.contractors.viewmodel.PrelimViewModel

/**
 * The years of experience per experience type and the Auto and Property specialities, as the profile has them. A save
 * keeps the screen open; the user leaves with back or Cancel.
 */
class ProfileProfessionalInformationActivity : AppCompatActivity(), ExperienceAdapter.OnItemClickListener,
    SpecialitiesAdapter.OnItemClickListener {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var prelimViewModel: PrelimViewModel
    /**
     * Each entry holds its selectedYear, which onItemClick changes in place.
     */
    var experienceList = ArrayList<LookupsExperience>()
    var specialityAutoList = ArrayList<LookupsSpecialityType>()
    var specialityPropertyList = ArrayList<LookupsSpecialityType>()
    /**
     * Kept as a field so onItemClick can refresh a single row.
     */
    lateinit var experienceAdapter: ExperienceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_professional_information)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)

        val singleton = Singleton.instance
        // Example: type E1 with a saved row naming year Y3 gets the Y3 lookup item; a type with no
        // saved row, or a year ID not in the lookup, gets the placeholder.
        experienceList = ArrayList(singleton.experienceList.map { item ->
            val chosen = singleton.experiencesViewItemList.firstOrNull { it.experienceTypeID == item.key }
            item.copy(selectedYear = singleton.experienceYearList.firstOrNull { it.key == chosen?.experienceYearTypeID }
                ?: LookupsExperienceYearType("Select", "0"))
        })
        // ProfileActivity keeps the specialities as its Auto list, LadderProfileActivity as the lookup.
        val specialities = singleton.specialityAutoList.ifEmpty { singleton.specialityList }
        // Both lists copy the same speciality lookup; only the sub type used to check them
        // differs, so one key can be checked in one list and not in the other.
        specialityAutoList = checkedAs(specialities, "Auto")
        specialityPropertyList = checkedAs(specialities, "Property")
        experienceAdapter = ExperienceAdapter(this, experienceList, this)
        ProfileSections.setRecycler(this, R.id.rv_experience, experienceAdapter)
        ProfileSections.setRecycler(this, R.id.rv_auto_specialities, SpecialitiesAdapter(this, specialityAutoList, this))
        ProfileSections.setRecycler(this, R.id.rv_property_specialities, SpecialitiesAdapter(this, specialityPropertyList, this))

        // Work-experience results go to this observer, which is given the activity.
        prelimViewModel.getProfileWorkExpirenceData().observe(this, ProfileProfessionalInformationActivityUpdateObserver(this))
        // No error observer class exists for this screen.
        prelimViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            // Only the exact text "No Internet Connection" opens the dialog; any other message,
            // null included, becomes a snackbar.
            if (it == "No Internet Connection") showNoInternetDialog(this) else showSnackbar(view, it ?: "")
        })
        findViewById<View>(R.id.btn_save).setOnClickListener(ProfileProfessionalInformationActivitySaveClickListener(this))
        findViewById<View>(R.id.btn_cancel).setOnClickListener(ProfileProfessionalInformationActivityCancelClickListener(this))
    }

    /** Copies of [list], checked where the profile has them under the sub type named [subType]. */
    private fun checkedAs(list: ArrayList<LookupsSpecialityType>, subType: String): ArrayList<LookupsSpecialityType> {
        // With no sub type named subType the key is null; a null key matches only saved rows whose
        // sub type ID is also null.
        val subTypeKey = getSpecialitySubTypeKey(subType)
        return ArrayList(list.map { s ->
            s.copy(isChecked = Singleton.instance.specialityViewItemList.any {
                // A copy is checked only when a saved row matches both its speciality key and the
                // sub type key.
                it.specialitiesTypeID == s.key && it.specialitiesSubTypeID == subTypeKey
            })
        })
    }

    /**
     * First sub type whose value equals the name exactly; null when none does.
     */
    fun getSpecialitySubTypeKey(name: String): String? =
        Singleton.instance.specialitySubTypeList.firstOrNull { it.value == name }?.key

    fun selectYearValidation(): Boolean {
        // Example: three types with one still at key "0" give a snackbar and false; a null
        // selectedYear fails the same way.
        if (experienceList.any { it.selectedYear == null || it.selectedYear?.key == "0" }) {
            showSnackbar(view, getString(R.string.select_experience_year_msg))
            return false
        }
        return true
    }

    fun selectSpecialistValidation(): Boolean {
        val specialities = specialityAutoList + specialityPropertyList
        // Two empty lists pass; otherwise at least one speciality across Auto and Property must be
        // checked.
        if (specialities.isNotEmpty() && specialities.none { it.isChecked }) {
            showSnackbar(view, getString(R.string.select_speciality_msg))
            return false
        }
        return true
    }

    override fun onItemClick(item: LookupsExperience, position: Int) {
        // The picker's index maps straight into this list, so the labels and the chosen items keep
        // the same order.
        val years = Singleton.instance.experienceYearList
        AlertDialog.Builder(this)
            .setTitle(item.value)
            .setItems(years.map { it.value }.toTypedArray()) { _, which ->
                item.selectedYear = years[which]
                // Only the tapped row is redrawn.
                experienceAdapter.notifyItemChanged(position)
            }
            .show()
    }

    /**
     * Speciality clicks lead to no action here.
     */
    override fun onCheckboxClick(item: LookupsSpecialityType, position: Int) {
    }
}
