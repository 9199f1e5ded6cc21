/*
 * Runs the last onboarding form, where the contractor picks loss-type expertise, ladders or
 * insurance designations, software experience, language, travel distance, relocation and the
 * employee answer with SSN. Each PrelimViewModel LiveData feeds a separate observer class that
 * gets this activity. The form state lives in the public lists and fields below. The adapters
 * built by the set*Recycler methods work over those same lists, and the listener classes read and
 * write them through this activity. The submit listener then reads them all. view, dialog and
 * prelimViewModel must be set in onCreate before any observer or listener runs, because those
 * classes use them.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.InsuranceDesignation
import com.zalroro.contractors.model.prelim.LookupsEquipments
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType
import com.zalroro.contractors.model.prelim.LookupsLanguageType
import com.zalroro.contractors.model.prelim.LookupsLossExpertise
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.model.prelim.LossTypeExpertisesViewItem
import com.zalroro.contractors.model.prelim.PrelimGetResponse
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.view.adapter.EquipmentTypeAdapter
import com.zalroro.contractors.view.adapter.ExpertiseAdapter
import com.zalroro.contractors.view.adapter.InsuranceDesignationAdapter
import com.zalroro.contractors.view.adapter.SoftwareKnowedgeAdapter
import com.zalroro.contractors.viewmodel.PrelimViewModel

/**
 * Onboarding step 3, the last: loss-type expertise, ladders (CTLA) or insurance designations (CTAD), software
 * knowledge, language, travel distance, relocation and the Crawford employee question with the SSN.
 */
class ProfessionalInformationActivity2 : AppCompatActivity(), ExpertiseAdapter.OnItemClickListener,
    InsuranceDesignationAdapter.OnItemClickListener, EquipmentTypeAdapter.OnItemClickListener,
    SoftwareKnowedgeAdapter.OnItemClickListener {

    /** Travel distance in miles: MIN at the seek bar's start, STEP more per notch. */
    val MIN = 10
    val STEP = 5

    /**
     * The progress dialog. It is shown before each request and dismissed by the observers; the
     * error observer, for one, dismisses it first.
     */
    lateinit var dialog: Dialog
    /**
     * The content root, which the observers and the submit listener use as the snackbar anchor.
     */
    lateinit var view: View
    lateinit var prelimViewModel: PrelimViewModel
    /**
     * The submit listener copies the name, address and other profile fields from this object. It
     * must be assigned before submit, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var prelimResponse: PrelimGetResponse
    /**
     * The adapters get these very list instances. Whatever check state or experience is set on
     * their items is exactly what the count methods and the submit payload read.
     */
    var lossTypeExpertiseList = ArrayList<LookupsLossExpertise>()
    var insuranceDesignationList = ArrayList<LookupsInsuranceDesignationsType>()
    var equipmentsTypeList = ArrayList<LookupsEquipments>()
    var softwareKnowledgeList = ArrayList<LookupsSoftwareKnowledge>()
    var softwareKnowledgeExperienceList = ArrayList<LookupsSoftwareKnowledgeExperience>()
    /**
     * Created in setSoftKnowledgeRecycler. onItemClick calls notifyItemChanged on it, so it must
     * exist before a software row can be clicked.
     */
    lateinit var softwareKnowledgeAdapter: SoftwareKnowedgeAdapter
    /**
     * Submit sends only element 0 of this list, as the language the Yes/No answer refers to.
     */
    var languageTypeList = ArrayList<LookupsLanguageType>()
    var stateList = ArrayList<LookupsState>()
    /**
     * Starts at MIN, so a form sent without touching the seek bar reports 10.
     */
    var travelDistance = MIN
    var isWillingRelocate = false
    /**
     * Stays "" until a state is picked in showStateList. Submit sends it only while
     * isWillingRelocate is true.
     */
    var selectedStateId = ""
    var isCrawfordEmployee = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_professional_information2)
        // android.R.id.content is the root that holds the inflated layout.
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)

        // Only LiveData are wired here. The observer classes store what arrives in the lists and
        // fields above.
        prelimViewModel.getLossTypeExpertiseData().observe(this, LossTypeExpertiseObserver(this))
        prelimViewModel.getInsuranceDesignationData().observe(this, InsuranceDesignationObserver(this))
        prelimViewModel.getSoftwareKnowledgeData().observe(this, SoftwareKnowledgeObserver(this))
        prelimViewModel.getSoftwareKnowledgeExperienceData().observe(this, SoftwareKnowledgeExperienceObserver(this))
        prelimViewModel.getLanguageData().observe(this, LanguageTypeObserver(this))
        prelimViewModel.getLookupsEquipmentsTypeData().observe(this, EquipmentsTypeObserver(this))
        prelimViewModel.getPrelimGetData().observe(this, PrelimGetObserver(this))
        prelimViewModel.getStatesData().observe(this, StateListObserver(this))
        prelimViewModel.getSendProfessionalInfoData().observe(this, PostResponseObserver(this))
        prelimViewModel.getApiErrorData().observe(this, ProfessionalInformationActivity2ErrorMessageObserver(this))

        // Each listener class holds this activity and calls back into its public members.
        findViewById<View>(R.id.btn_submit).setOnClickListener(ProfessionalInformationActivity2SubmitClickListener(this))
        findViewById<SeekBar>(R.id.seekbar_distance).setOnSeekBarChangeListener(TravelDistanceSeekListener(this))
        findViewById<RadioGroup>(R.id.rg_chnage_state).setOnCheckedChangeListener(StateRelocationCheckListener(this))
        findViewById<View>(R.id.et_select_state).setOnClickListener(StateListClickListener(this))
        findViewById<RadioGroup>(R.id.rg_crawford_employee).setOnCheckedChangeListener(CrawfordEmployeeCheckListener(this))
        findViewById<View>(R.id.show_security_btn_prelim).setOnClickListener(SecurityToggleClickListener(this))
        findViewById<View>(R.id.tv_language_value).setOnClickListener(LanguageDialogClickListener(this))
        findViewById<View>(R.id.iv_ssn_info).setOnClickListener(ProfessionalInformationActivity2AlertDialogClickListener(this))

        // The dialog goes up before the first request and stays until an observer dismisses it.
        dialog.show()
        // Only the loss-type expertise request starts here. The other observed data arrive through
        // the observers registered above.
        prelimViewModel.callLossTypeExpertiseApi()
    }

    /**
     * Shows the list, gives it a vertical LinearLayoutManager and attaches the adapter. A second
     * call on the same id replaces both.
     */
    private fun setRecycler(id: Int, adapter: RecyclerView.Adapter<*>) {
        val recycler = findViewById<RecyclerView>(id)
        recycler.visibility = View.VISIBLE
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    fun setLossTypeExpertiseRecycler() {
        setRecycler(R.id.rv_loss_type_expertise, ExpertiseAdapter(this, lossTypeExpertiseList, this))
    }

    fun setInsuranceDesignationRecycler() {
        // The section title is revealed together with its list; the layout hides it until then.
        findViewById<View>(R.id.tv_insurance_designation).visibility = View.VISIBLE
        setRecycler(R.id.rv_insurance_designation, InsuranceDesignationAdapter(this, insuranceDesignationList, this))
    }

    fun setEquipmentRecycler() {
        findViewById<View>(R.id.tv_equipment).visibility = View.VISIBLE
        setRecycler(R.id.rv_equipment, EquipmentTypeAdapter(this, equipmentsTypeList, this))
    }

    fun setSoftKnowledgeRecycler() {
        // A reference is kept so onItemClick can redraw one row after an experience is picked.
        softwareKnowledgeAdapter = SoftwareKnowedgeAdapter(this, softwareKnowledgeList, this)
        setRecycler(R.id.rv_software_knowledge, softwareKnowledgeAdapter)
    }

    /**
     * Counts the items whose isChecked is set. Submit rejects a count of 0. Example: three items
     * with one checked gives 1, which passes.
     */
    fun getSelectedExpertiseCount(list: ArrayList<LookupsLossExpertise>): Int = list.count { it.isChecked }

    fun getSelectedEquipmentsCount(list: ArrayList<LookupsEquipments>): Int = list.count { it.isChecked }

    fun getSelectedInsuranceDesignationCount(list: ArrayList<LookupsInsuranceDesignationsType>): Int =
        list.count { it.isChecked }

    /**
     * Returns the first experience whose label equals name, or null when none matches. The same
     * holds for an empty list.
     */
    fun getNoneSoftKnowledge(name: String): LookupsSoftwareKnowledgeExperience? =
        softwareKnowledgeExperienceList.firstOrNull { it.value == name }

    /** What the SSN is for (the info icon beside it). */
    fun showAlertDialog() {
        // A plain message dialog. Its OK listener receives the builder.
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.ssn_info_msg))
        builder.setPositiveButton(getString(R.string.dialog_ok), AlertDialogOkListener(builder))
        builder.show()
    }

    /** Whether the contractor speaks the language shown (the first of the language lookup). */
    fun showLanguageDialog() {
        // The chosen word becomes tv_language_value's text. Submit treats the text "Select" as
        // unanswered and sends isSpeak true only for "Yes".
        val answers = arrayOf("Yes", "No")
        AlertDialog.Builder(this)
            .setTitle(findViewById<TextView>(R.id.tv_language).text)
            .setItems(answers) { _, which -> findViewById<TextView>(R.id.tv_language_value).text = answers[which] }
            .show()
    }

    /**
     * The labels are listed in stateList order, so the tapped index maps back to the same entry. A
     * null key is stored as "", which submit would then send.
     */
    fun showStateList() {
        AlertDialog.Builder(this)
            .setTitle("State")
            .setItems(stateList.map { it.value }.toTypedArray()) { _, which ->
                selectedStateId = stateList[which].key ?: ""
                findViewById<EditText>(R.id.et_select_state).setText(stateList[which].value)
            }
            .show()
    }

    fun startProfileActivity() {
        // NEW_TASK with CLEAR_TASK drops every activity of the task, onboarding included, so Back
        // cannot return here.
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /**
     * Expertise clicks do nothing here; submit reads the check flags straight from
     * lossTypeExpertiseList.
     */
    override fun onExpertiseCheckboxClick(item: LossTypeExpertisesViewItem, position: Int) {
    }

    /**
     * Designation clicks do nothing here; submit reads insuranceDesignationList.
     */
    override fun onInsuranceCheckboxClick(item: InsuranceDesignation, position: Int) {
    }

    /** "Other" equipment (EOTH) asks which, in et_others_equi. */
    override fun onInsuranceCheckboxClick(item: LookupsEquipments, position: Int) {
        // Only the EOTH row toggles the field. It is visible while that row is checked and gone
        // when it is unchecked, and submit requires text in it only while it is visible.
        if (item.key == "EOTH") {
            findViewById<View>(R.id.et_others_equi).visibility = if (item.isChecked) View.VISIBLE else View.GONE
        }
    }

    /** Picks the experience with a software; "Other" software (SKOT) in use asks which, in et_others_software. */
    override fun onItemClick(item: LookupsSoftwareKnowledge, position: Int) {
        // The picked experience is stored on the item itself, the same object submit reads, and
        // only that row is redrawn. For SKOT, the answer "None" hides et_others_software and any
        // other answer shows it. Closing the dialog without a pick changes nothing.
        AlertDialog.Builder(this)
            .setTitle(item.value)
            .setItems(softwareKnowledgeExperienceList.map { it.value }.toTypedArray()) { _, which ->
                item.experience = softwareKnowledgeExperienceList[which]
                softwareKnowledgeAdapter.notifyItemChanged(position)
                if (item.key == "SKOT") {
                    findViewById<View>(R.id.et_others_software).visibility =
                        if (item.experience?.value == "None") View.GONE else View.VISIBLE
                }
            }
            .show()
    }
}
