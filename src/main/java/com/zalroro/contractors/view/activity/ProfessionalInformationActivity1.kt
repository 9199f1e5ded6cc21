/*
 * Runs the second onboarding form: a year choice for each experience type and a set of checked
 * specialities, listed twice, once for Auto and once for Property. onCreate builds three
 * RecyclerView adapters, then chains the experience-year and speciality sub-type lookups, which
 * are stored on Singleton, before requesting the saved form. Experience and speciality lists
 * arrive through their own observers. Each update marks saved choices from prelimResponse once it
 * is assigned, then pushes the list to its adapter. The two validation methods show a snackbar and
 * return false when a choice is missing.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsExperience
import com.zalroro.contractors.model.prelim.LookupsExperienceYearType
import com.zalroro.contractors.model.prelim.LookupsSpecialitiessubType
import com.zalroro.contractors.model.prelim.LookupsSpecialityType
import com.zalroro.contractors.model.prelim.PrelimGetResponse
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.ExperienceAdapter
import com.zalroro.contractors.view.adapter.SpecialitiesAdapter
import com.zalroro.contractors.viewmodel.PrelimViewModel

/** Onboarding step 2: years of experience per experience type, and the auto and property specialities. */
class ProfessionalInformationActivity1 : AppCompatActivity(), ExperienceAdapter.OnItemClickListener,
    SpecialitiesAdapter.OnItemClickListener {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var prelimViewModel: PrelimViewModel
    lateinit var prelimResponse: PrelimGetResponse
    var contractorTypeId = ""
    var industryTypeId = ""
    var isContractorIdChange = false
    /**
     * The experience observer fills this list in place, so the adapter created with it holds the
     * same list; each item carries its selectedYear.
     */
    var experienceList = ArrayList<LookupsExperience>()
    /**
     * The year picker and updateExperienceView read this field, while the year lookup observer in
     * onCreate stores its list on Singleton.
     */
    var experienceYearList = ArrayList<LookupsExperienceYearType>()
    /**
     * These lists are reassigned, not mutated, when specialities arrive, so the adapters get the
     * new lists only through updateList.
     */
    var specialityAutoList = ArrayList<LookupsSpecialityType>()
    var specialityPropertyList = ArrayList<LookupsSpecialityType>()
    /**
     * getSpecialitySubTypeKey searches this field, while the sub-type lookup observer stores its
     * list on Singleton.
     */
    var specialitySubTypeList = ArrayList<LookupsSpecialitiessubType>()

    private lateinit var experienceAdapter: ExperienceAdapter
    private lateinit var autoAdapter: SpecialitiesAdapter
    private lateinit var propertyAdapter: SpecialitiesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_professional_information1)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)

        // Each adapter gets this activity as its click listener, which feeds onItemClick and
        // onCheckboxClick.
        experienceAdapter = ExperienceAdapter(this, experienceList, this)
        autoAdapter = SpecialitiesAdapter(this, specialityAutoList, this)
        propertyAdapter = SpecialitiesAdapter(this, specialityPropertyList, this)
        setRecycler(R.id.rv_experience, experienceAdapter)
        setRecycler(R.id.rv_auto_specialities, autoAdapter)
        setRecycler(R.id.rv_property_specialities, propertyAdapter)

        // ProfessionalInfoResponseObserver takes the year and sub-type lists from Singleton: they load first.
        prelimViewModel.getExperienceYearData().observe(this, Observer { list ->
            Singleton.getInstance().experienceYearList = list ?: ArrayList()
            prelimViewModel.callSpecialitiessubTypeApi()
        })
        prelimViewModel.getLookupsSpecialitiessubTypeData().observe(this, Observer { list ->
            Singleton.getInstance().specialitySubTypeList = list ?: ArrayList()
            prelimViewModel.callPrelimGetApi()
        })
        prelimViewModel.getPrelimGetData().observe(this, ProfessionalInfoResponseObserver(this))
        prelimViewModel.getExperienceData().observe(this, Observer { list ->
            experienceList.clear()
            // Every item is reset to the placeholder with key "0", which selectYearValidation
            // treats as no year chosen; updateExperienceView then reapplies saved years.
            list?.forEach { it.selectedYear = LookupsExperienceYearType("Select", "0"); experienceList.add(it) }
            updateExperienceView()
        })
        prelimViewModel.getSpecialityData().observe(this, Observer { list ->
            specialityAutoList = ArrayList(list.orEmpty().map { it.copy(isChecked = false) })
            specialityPropertyList = ArrayList(list.orEmpty().map { it.copy(isChecked = false) })
            // Singleton gets these same list objects, so later changes to the lists or their items
            // are visible there too.
            Singleton.getInstance().specialityAutoList = specialityAutoList
            Singleton.getInstance().specialityPropertyList = specialityPropertyList
            updateAutoSpecialityView()
            updatePropertySpecialityView()
        })
        prelimViewModel.getSendProfessionalInfoData().observe(this, ProfessionalInfoPostObserver(this))
        prelimViewModel.getApiErrorData().observe(this, ProfessionalInfoErrorObserver(this))

        findViewById<View>(R.id.btn_submit).setOnClickListener(ProfessionalInfoSubmitClickListener(this))

        dialog.show()
        // This starts the chain: years, then sub-types, then the saved form.
        prelimViewModel.callExperienceYearTypesApi()
    }

    private fun setRecycler(id: Int, adapter: RecyclerView.Adapter<*>) {
        val recycler = findViewById<RecyclerView>(id)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    /** Shows the experience types with the years saved before (unless prelimResponse dropped them). */
    fun updateExperienceView() {
        // If the saved form has not arrived yet, every type keeps the placeholder year.
        if (::prelimResponse.isInitialized) {
            for (item in experienceList) {
                val saved = prelimResponse.experiencesView?.firstOrNull { it.experienceTypeID == item.key }
                // A type with no saved entry, or whose saved year is missing from
                // experienceYearList, keeps its current year.
                experienceYearList.firstOrNull { it.key == saved?.experienceYearTypeID }?.let { item.selectedYear = it }
            }
        }
        experienceAdapter.updateList(experienceList)
    }

    fun updateAutoSpecialityView() {
        checkSaved(specialityAutoList, "Auto")
        autoAdapter.updateList(specialityAutoList)
    }

    fun updatePropertySpecialityView() {
        checkSaved(specialityPropertyList, "Property")
        propertyAdapter.updateList(specialityPropertyList)
    }

    private fun checkSaved(list: ArrayList<LookupsSpecialityType>, subType: String) {
        // checkSaved only ever sets isChecked to true; without the saved form nothing is marked.
        if (!::prelimResponse.isInitialized) return
        // The key is found by the display name "Auto" or "Property"; a null key matches only saved
        // rows whose sub-type ID is null.
        val subTypeKey = getSpecialitySubTypeKey(subType)
        for (item in list) {
            // A null specialitiesView makes the test null, and == true treats that as no match.
            if (prelimResponse.specialitiesView?.any { it.specialitiesTypeID == item.key && it.specialitiesSubTypeID == subTypeKey } == true) {
                item.isChecked = true
            }
        }
    }

    /** Adjusters ("CTAD") choose specialities by Auto and Property. */
    fun validateView() {
        findViewById<View>(R.id.tv_auto).visibility = View.VISIBLE
        findViewById<View>(R.id.tv_properties).visibility = View.VISIBLE
    }

    fun getSpecialitySubTypeKey(name: String): String? = specialitySubTypeList.firstOrNull { it.value == name }?.key

    fun selectYearValidation(): Boolean {
        // An empty list passes; any item still on the placeholder or without a year fails, with
        // one snackbar for all of them.
        if (experienceList.any { it.selectedYear == null || it.selectedYear?.key == "0" }) {
            view.showSnackbar(getString(R.string.select_experience_year_msg))
            return false
        }
        return true
    }

    fun selectSpecialistValidation(): Boolean {
        val specialities = specialityAutoList + specialityPropertyList
        // If both lists are empty, this passes; otherwise one checked item in either list is
        // enough.
        if (specialities.isNotEmpty() && specialities.none { it.isChecked }) {
            view.showSnackbar(getString(R.string.select_speciality_msg))
            return false
        }
        return true
    }

    override fun onItemClick(item: LookupsExperience, position: Int) {
        AlertDialog.Builder(this)
            .setTitle(item.value)
            .setItems(experienceYearList.map { it.value }.toTypedArray()) { _, which ->
                item.selectedYear = experienceYearList[which]
                experienceAdapter.notifyItemChanged(position)
            }
            .show()
    }

    override fun onCheckboxClick(item: LookupsSpecialityType, position: Int) {
    }

    fun startProfessionalInformationActivity2() {
        startActivity(Intent(this, ProfessionalInformationActivity2::class.java))
        // Finishing removes this step from the back stack.
        finish()
    }
}
