/*
 * Shows the contractor's profile with its edit controls and keeps it in step with lookups from
 * PrelimViewModel and ProfileViewModel. onCreate registers the observers first, then starts every
 * lookup call and the ratings call behind one progress dialog. Each lookup goes through keep into
 * the shared Singleton, where the section builders read it. The builders join the lookups with the
 * profile's own item lists, matching on keys. The edit buttons open editors via
 * ProfileSections.edit with the request codes, and onActivityResult reloads the profile or uploads
 * a picked photo. editViews lets all edit controls be hidden or shown at once.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsExperience
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge
import com.zalroro.contractors.model.prelim.LookupsSpecialityType
import com.zalroro.contractors.model.profile.Certificate
import com.zalroro.contractors.model.profile.Education
import com.zalroro.contractors.model.profile.Employment
import com.zalroro.contractors.model.profile.ExperienceRating
import com.zalroro.contractors.model.profile.ProfileGetResponse
import com.zalroro.contractors.utils.ImagePicker
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.downloadFiles
import com.zalroro.contractors.view.adapter.CertificationAdapter
import com.zalroro.contractors.view.adapter.EducationAdapter
import com.zalroro.contractors.view.adapter.EmploymentAdapter
import com.zalroro.contractors.view.adapter.ExperienceAdapter
import com.zalroro.contractors.view.adapter.ExperienceRatingsAdapter
import com.zalroro.contractors.view.adapter.ProfileEquipmentAdapter
import com.zalroro.contractors.view.adapter.ProfileLossTypeExpertiseAdapter
import com.zalroro.contractors.view.adapter.ProfileSpecialitiesAdapter
import com.zalroro.contractors.view.adapter.ProfileStateRelocateAdapter
import com.zalroro.contractors.view.adapter.SoftwareKnowedgeAdapter
import com.zalroro.contractors.viewmodel.PrelimViewModel
import com.zalroro.contractors.viewmodel.ProfileViewModel

import de.hdodenhof.circleimageview.CircleImageView

import java.io.Serializable

/**
 * The ladder assist's profile (any contractor type but "CTAD"): ratings and feedback, then the profile; the lookups
 * that name its sections load alongside into Singleton, and each that arrives after the profile redraws them.
 * "View Public Profile" shows it as clients see it, without the edit controls.
 */
class LadderProfileActivity : AppCompatActivity(), ExperienceAdapter.OnItemClickListener,
    SoftwareKnowedgeAdapter.OnItemClickListener, ProfileSpecialitiesAdapter.OnItemClickListener,
    CertificationAdapter.OnItemClickListener, EmploymentAdapter.OnItemClickListener, EducationAdapter.OnItemClickListener {

    /**
     * Each editor gets its own code, but onActivityResult separates only photo picks from
     * everything else, so any code returning RESULT_OK triggers a reload.
     */
    val PROFESSIONAL_SUMMARY_REQUEST_CODE = 208
    val TRAVEL_DISTANCE_REQUEST_CODE = 211
    val WORK_PREFERENCE_REQUEST_CODE = 212
    val POFILE_IMAGE_SUCCESSFUL_REQUEST_CODE = 213
    val CERTIFICATION_REQUEST_CODE = 201
    val EDUCATION_ADD_REQUEST_CODE = 202
    val EMPLOYMENT_ADD_REQUEST_CODE = 203
    val INSURANCE_DESIGNATION_REQUEST_CODE = 204
    val LANGUAGE_UPDATE_REQUEST_CODE = 205
    val LOSS_TYPE_EXPERTISE_REQUEST_CODE = 206
    val PROFESSIONAL_INFORMATION_REQUEST_CODE = 207
    val SOFTWARE_KNOWLEDGE_REQUEST_CODE = 209

    /**
     * The single progress dialog: shown before each call and dismissed by the observers, including
     * the error observer shared by both view models.
     */
    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel
    lateinit var prelimViewModel: PrelimViewModel
    /**
     * Set once the profile arrives; keep checks isInitialized before it redraws, because reading
     * it earlier throws.
     */
    lateinit var profileResponse: ProfileGetResponse
    /**
     * The rows behind rv_experience_rating; setExperienceRatingRecycler builds its adapter from
     * this list.
     */
    var expirenceRatingList = ArrayList<ExperienceRating>()
    var isSeeMore = false
    /**
     * Rebuilt from the profile's certifications on every redraw and passed to the certificate
     * editor as an extra.
     */
    var parentCertificationIDList = ArrayList<String>()
    var isViewPublicProfile: Boolean? = true
    var isHidePublicProfile: Boolean? = false
    /**
     * Key and value of the availability status matched in setAvailabilityStatusView; both are null
     * when no status matches.
     */
    var availabilityStatus_key: String? = null
    var availabilityStatus_value: String? = null
    /**
     * The 15 controls that only the owner should see; hideEditView and visibleEditView loop over
     * this one list, so a new edit control must be added here to be hidden in the public view.
     */
    private val editViews = listOf(R.id.iv_edit_profile_image, R.id.iv_edit_designation, R.id.iv_edit_work_preference,
        R.id.iv_edit_summary, R.id.iv_edit_travel, R.id.tv_upload_image, R.id.sw_profile_visibility,
        R.id.iv_edit_professional_information, R.id.iv_edit_equipment, R.id.iv_edit_loss_type_expertise, R.id.iv_edit_software_knowledge,
        R.id.iv_edit_language, R.id.iv_add_certification, R.id.iv_add_employment, R.id.iv_add_education)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ladder_profile)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)

        // The observers are bound to this activity's lifecycle, so results arrive only while it is
        // active and stop after it is destroyed.
        profileViewModel.getProfileData().observe(this, ProfileGetResponseObserver(this))
        profileViewModel.getExperienceRatingData().observe(this, ExperienceRatingObserver(this))
        profileViewModel.getUploadedProfileImageData().observe(this, ImageUploadResponseObserver(this))
        profileViewModel.getProfileImageData().observe(this, ProfileImageObserver(this))
        profileViewModel.getUpdateProfileVisiblityData().observe(this, UpdateDataResponseObserver(this))
        profileViewModel.getApiErrorData().observe(this, LadderProfileActivityErrorObserver(this))
        // Errors from both view models go to the same observer type, which dismisses the dialog.
        prelimViewModel.getApiErrorData().observe(this, LadderProfileActivityErrorObserver(this))
        // A shared store that lives beyond this activity; the section builders below read the
        // lookups and the profile's item lists from it.
        val singleton = Singleton.instance
        keep(profileViewModel.getLookupsClientReviewReasonData()) { singleton.clientReviewReason = it }
        keep(profileViewModel.getLookupsAvailabilityStatusData()) { singleton.availabilityStatusList = it }
        keep(prelimViewModel.getExperienceData()) { singleton.experienceList = it }
        keep(prelimViewModel.getExperienceYearData()) { singleton.experienceYearList = it }
        keep(prelimViewModel.getLookupsSpecialitiessubTypeData()) { singleton.specialitySubTypeList = it }
        keep(prelimViewModel.getSpecialityData()) { singleton.specialityList = it }
        keep(prelimViewModel.getLookupsEquipmentsTypeData()) { singleton.equipmentsTypeList = it }
        keep(prelimViewModel.getLossTypeExpertiseData()) { singleton.lossTypeExpertiseList = it }
        keep(prelimViewModel.getSoftwareKnowledgeData()) { singleton.softwareKnowledgeList = it }
        keep(prelimViewModel.getSoftwareKnowledgeExperienceData()) { singleton.softwareKnowledgeExperienceList = it }
        keep(prelimViewModel.getLanguageData()) { singleton.languageTypeList = it }
        keep(prelimViewModel.getStatesData()) { singleton.states = it }
        keep(prelimViewModel.getCountriesData()) { singleton.countries = it }
        keep(profileViewModel.getLookupsParentCertificationData()) { singleton.parentCertificationList = it }
        keep(profileViewModel.getLookupsChildCertificationData()) { singleton.childCertificationList = it }
        keep(profileViewModel.getLookupsDegreeTypesData()) { singleton.degreeTypes = it }

        findViewById<View>(R.id.iv_edit_profile_image).setOnClickListener(UploadPhotoClickListener(this))
        findViewById<View>(R.id.iv_edit_designation).setOnClickListener(ProfessionalSummaryAddClickListener(this))
        findViewById<View>(R.id.iv_edit_summary).setOnClickListener(ProfessionalSummaryEditClickListener(this))
        findViewById<View>(R.id.iv_edit_work_preference).setOnClickListener(WorkPreferenceClickListener(this))
        findViewById<View>(R.id.tv_upload_image).setOnClickListener(UploadImageClickListener(this))
        findViewById<View>(R.id.tv_travel).setOnClickListener(TravelClickListener(this))
        findViewById<View>(R.id.tv_verification_check).setOnClickListener(VerificationCheckClickListener(this))
        findViewById<View>(R.id.iv_edit_travel).setOnClickListener(TravelDistanceClickListener(this))
        findViewById<View>(R.id.ll_equipment_header).setOnClickListener(InsuranceDesignationClickListener(this))
        findViewById<View>(R.id.ll_loss_type_header).setOnClickListener(LossTypeToggleClickListener(this))
        findViewById<View>(R.id.ll_software_knowledge_header).setOnClickListener(SoftKnowledgeToggleClickListener(this))
        findViewById<View>(R.id.ll_language_header).setOnClickListener(LanguageClickListener(this))
        findViewById<View>(R.id.iv_edit_professional_information).setOnClickListener(ProfessionalInformationClickListener(this))
        findViewById<View>(R.id.iv_edit_equipment).setOnClickListener(InsuranceDesignationEditClickListener(this))
        findViewById<View>(R.id.iv_edit_loss_type_expertise).setOnClickListener(LossTypeExpertiseClickListener(this))
        findViewById<View>(R.id.iv_edit_software_knowledge).setOnClickListener(SoftwareKnowledgeClickListener(this))
        findViewById<View>(R.id.iv_edit_language).setOnClickListener(ProfileLanguageClickListener(this))
        findViewById<View>(R.id.iv_add_certification).setOnClickListener(CertificationAddClickListener(this))
        findViewById<View>(R.id.iv_add_employment).setOnClickListener(EmploymentAddClickListener(this))
        findViewById<View>(R.id.iv_add_education).setOnClickListener(EducationAddClickListener(this))
        // A tap (not the check set from the profile) asks the server to change the visibility.
        findViewById<CompoundButton>(R.id.sw_profile_visibility).setOnClickListener {
            val body = JsonObject()
            // A CompoundButton toggles itself before its click listener runs, so isChecked here is
            // already the new state the user asked for.
            body.addProperty("isProfilePublic", (it as CompoundButton).isChecked)
            dialog.show()
            profileViewModel.callProfileVisibilityApi(body)
        }

        // The photo MainActivity downloaded.
        PrefUtils.getProfileImagebyteArray(this)?.takeIf { it.isNotEmpty() }?.let {
            val bytes = Base64.decode(it, Base64.DEFAULT)
            findViewById<CircleImageView>(R.id.profile_image)
                .setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }

        // One dialog covers all the calls below.
        dialog.show()
        // The !! throws if no contractor type has been stored; the type selects which experience,
        // speciality and software lookups are fetched.
        val contractorType = PrefUtils.getContractorType(this)!!
        profileViewModel.callLookUpsClientReviewReason()
        profileViewModel.callLookupsAvailabilityStatusApi()
        prelimViewModel.callExperienceTypesApi(contractorType)
        prelimViewModel.callExperienceYearTypesApi()
        prelimViewModel.callSpecialitiessubTypeApi()
        prelimViewModel.callSpecialitiesTypesApi(contractorType)
        prelimViewModel.callEquipmentsTypeApi()
        prelimViewModel.callLossTypeExpertiseApi()
        prelimViewModel.callSoftwareKnowledgeApi(contractorType)
        prelimViewModel.callSoftwareKnowledgeExperienceApi(contractorType)
        prelimViewModel.callLanguageTypeApi()
        prelimViewModel.callGetSatesApi()
        prelimViewModel.callCountriesApi()
        profileViewModel.callParentCertificationStatusApi()
        profileViewModel.callChildCertificationStatusApi()
        profileViewModel.callDegreeTypesApi()
        // The ratings observer loads the profile next.
        profileViewModel.callGetExperienceRatingApi()
    }

    /** Stores a lookup; once the profile is in, its sections are drawn again with the new names. */
    private fun <T> keep(data: LiveData<ArrayList<T>>, store: (ArrayList<T>) -> Unit) {
        // Null values are skipped, so the stored lookup is never replaced by null.
        data.observe(this, Observer {
            if (it != null) {
                store(it)
                // Lookups that arrive before the profile are only stored; each one that arrives
                // afterwards rebuilds every section, not just the one it names.
                if (::profileResponse.isInitialized) showSections()
            }
        })
    }

    /**
     * Rebuilds every section from the current Singleton lookups and profileResponse; each builder
     * creates a new adapter, so calling it again is harmless but repeats the work.
     */
    private fun showSections() {
        setAvailabilityStatusView()
        updateExperienceView()
        updateAutoSpecialityView()
        updatePropertySpecialityView()
        updateEquipmentsTypeView()
        updateLossTypeExpertiseView()
        updateSoftwareKnowledgeView()
        updateLanguageView()
        updateRelocateStateTypeView()
        updateCertificationView()
        updateEmploymentView(isSeeMore)
        updateEducationView()
        setExperienceRatingRecycler()
    }

    fun setExperienceRatingRecycler() {
        ProfileSections.setRecycler(this, R.id.rv_experience_rating, ExperienceRatingsAdapter(this, expirenceRatingList))
    }

    fun updateProfileView() {
        // The first and last names are joined with a single space.
        findViewById<TextView>(R.id.tv_name).text = profileResponse.firstName + " " + profileResponse.lastName
    }

    fun setProfessionalSummaryView() {
        findViewById<TextView>(R.id.tv_summary).text = profileResponse.profileDescription
    }

    fun updateVisiblityView() {
        // Comparing with true leaves the switch unchecked unless the profile says true.
        findViewById<CompoundButton>(R.id.sw_profile_visibility).isChecked = profileResponse.isProfilePublic == true
    }

    fun setJobTypeView() {
        // A ladder assist's preference names no job types: only the availability shows.
    }

    fun setAvailabilityStatusView() {
        // Matches the profile's availability type key against the lookup; until that lookup
        // arrives, or if nothing matches, status is null and ProfileSections.availability receives
        // null.
        val status = Singleton.instance.availabilityStatusList.firstOrNull { it.key == profileResponse.contractorAvailablityTypeID }
        availabilityStatus_key = status?.key
        availabilityStatus_value = status?.value
        findViewById<TextView>(R.id.tv_availability_status).text = ProfileSections.availability(status, profileResponse)
    }

    /** The experience types of the profile with their years. */
    fun updateExperienceView() {
        val singleton = Singleton.instance
        // Entries whose type is missing from experienceList are dropped by mapNotNull. For a
        // chosen type A with year Y, A is copied with selectedYear set to Y, or to null when Y is
        // not in the year lookup. The copy leaves the stored lookup item unchanged.
        val list = singleton.experiencesViewItemList.mapNotNull { chosen ->
            singleton.experienceList.firstOrNull { it.key == chosen.experienceTypeID }
                ?.copy(selectedYear = singleton.experienceYearList.firstOrNull { it.key == chosen.experienceYearTypeID })
        }
        ProfileSections.setRecycler(this, R.id.rv_experience, ExperienceAdapter(this, ArrayList(list), this))
    }

    /**
     * The sub-type is found by its display name, "Auto" here and "Property" below.
     */
    fun updateAutoSpecialityView() = showSpecialities("Auto", R.id.rv_auto_specialities)

    fun updatePropertySpecialityView() = showSpecialities("Property", R.id.rv_property_specialities)

    private fun showSpecialities(subType: String, recycler: Int) {
        val singleton = Singleton.instance
        // If no sub-type has this value, subTypeKey is null and only profile items with a null
        // sub-type id can match.
        val subTypeKey = singleton.specialitySubTypeList.firstOrNull { it.value == subType }?.key
        // Filtering the lookup keeps the lookup's order, not the profile's, and a speciality
        // appears once however many profile items name it.
        val list = singleton.specialityList.filter { s ->
            singleton.specialityViewItemList.any { it.specialitiesTypeID == s.key && it.specialitiesSubTypeID == subTypeKey }
        }
        ProfileSections.setRecycler(this, recycler, ProfileSpecialitiesAdapter(this, ArrayList(list), this))
    }

    fun updateEquipmentsTypeView() {
        // The equipment keys of the profile select lookup entries; keys not in the lookup show
        // nothing.
        val keys = Singleton.instance.equipmentsViewsItem.map { it.equipmentTypeID }
        ProfileSections.setRecycler(this, R.id.rv_equipment,
            ProfileEquipmentAdapter(this, ArrayList(Singleton.instance.equipmentsTypeList.filter { it.key in keys })))
    }

    fun updateLossTypeExpertiseView() {
        // Same join as equipment: profile keys select loss types from the lookup, in lookup order.
        val keys = Singleton.instance.lossTypeExpertisesViewItem.map { it.lossTypeExpertiseID }
        ProfileSections.setRecycler(this, R.id.rv_loss_type_expertise,
            ProfileLossTypeExpertiseAdapter(this, ArrayList(Singleton.instance.lossTypeExpertiseList.filter { it.key in keys })))
    }

    /** The software of the profile with the experience in each. */
    fun updateSoftwareKnowledgeView() {
        val singleton = Singleton.instance
        // Like experience: unknown software types are dropped, and each copy carries the matching
        // experience level or null.
        val list = singleton.softwareKnowledgeViewsItem.mapNotNull { chosen ->
            singleton.softwareKnowledgeList.firstOrNull { it.key == chosen.softwareKnowledgeTypeID }?.copy(experience =
                singleton.softwareKnowledgeExperienceList.firstOrNull { it.key == chosen.softwareKnowledgeExperienceTypeID })
        }
        ProfileSections.setRecycler(this, R.id.rv_software_knowledge, SoftwareKnowedgeAdapter(this, ArrayList(list), this))
    }

    /** Whether the contractor speaks the language of the lookup (the first). */
    fun updateLanguageView() {
        // Only the first language in the lookup is considered; an empty lookup leaves the label
        // blank and the value "No".
        val language = Singleton.instance.languageTypeList.firstOrNull()
        findViewById<TextView>(R.id.tv_language).text = language?.value ?: ""
        findViewById<TextView>(R.id.tv_language_value).text =
            if (language != null && Singleton.instance.languageTypeViewItem.any { it.languageTypeID == language.key && it.isSpeak }) "Yes" else "No"
    }

    fun updateRelocateStateTypeView() {
        findViewById<TextView>(R.id.tv_relocate_value).text = if (profileResponse.isWillingRelocate) "Yes" else "No"
        // relocateState is a comma-separated key list; "CA, TX" becomes ["CA", "TX"] after
        // trimming, and only states with those keys are listed.
        val keys = profileResponse.relocateState.split(',').map { it.trim() }
        ProfileSections.setRecycler(this, R.id.rv_relocate_state,
            ProfileStateRelocateAdapter(this, ArrayList(Singleton.instance.states.filter { it.key in keys })))
    }

    fun updateCertificationView() {
        // Recomputed on every redraw so the editor always gets the current parent certification
        // IDs.
        parentCertificationIDList = ProfileSections.parentCertificationIDs(profileResponse.certificationViews)
        // The child certification lookup is passed to the adapter along with the profile's
        // certificates.
        ProfileSections.setRecycler(this, R.id.rv_certification, CertificationAdapter(this,
            ProfileSections.certificates(profileResponse.certificationViews), this, Singleton.instance.childCertificationList))
    }

    fun updateEmploymentView(isSeeMore: Boolean) {
        // Employment and education rows are built by ProfileSections from the profile's views,
        // resolved against the state and country lookups.
        ProfileSections.setRecycler(this, R.id.rv_employment, EmploymentAdapter(this, ProfileSections.employments(
            profileResponse.employmentViews, Singleton.instance.states, Singleton.instance.countries), this))
    }

    fun updateEducationView() {
        ProfileSections.setRecycler(this, R.id.rv_education, EducationAdapter(this, ProfileSections.educations(
            profileResponse.educationViews, Singleton.instance.states, Singleton.instance.countries), this))
    }

    /**
     * Each toggle flips a section's content and its arrow via ProfileSections.toggle.
     */
    fun toggleInsuranceDesignationView() = ProfileSections.toggle(this, R.id.rv_equipment, R.id.iv_equipment_arrow)

    fun toggleLosstypeExpertiseView() = ProfileSections.toggle(this, R.id.rv_loss_type_expertise, R.id.iv_loss_type_arrow)

    fun toggleSoftKnowledgeView() = ProfileSections.toggle(this, R.id.rv_software_knowledge, R.id.iv_software_knowledge_arrow)

    fun toggleLanguageView() = ProfileSections.toggle(this, R.id.ll_language, R.id.iv_language_arrow)

    fun toggleTravelView() = ProfileSections.toggle(this, R.id.ll_travel, R.id.iv_travel_arrow)

    fun hideEditView() {
        // Used for the public view, so a visitor's screen shows none of the 15 edit controls.
        for (id in editViews) findViewById<View>(id).visibility = View.GONE
    }

    fun visibleEditView() {
        for (id in editViews) findViewById<View>(id).visibility = View.VISIBLE
    }

    /**
     * Permission handling is left entirely to ImagePicker.
     */
    fun checkAndRequestPermissions(): Boolean = ImagePicker.checkAndRequestPermissions(this)

    fun uploadPituredialog() {
        // ImagePicker supplies the source choices; the Cancel listener is given the builder.
        val builder = ImagePicker.sourceDialog(this)
        builder.setNegativeButton("Cancel", AlertDialogCloseListener(builder))
        builder.show()
    }

    /**
     * A picked photo is uploaded; an editor that saved (RESULT_OK) reloads the profile, and the result goes on to
     * MainActivity so that it reloads its header.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Photo picks are checked first, whatever the result code; a null from picked, for example
        // a cancelled pick, ends here with nothing uploaded.
        if (ImagePicker.isPickResult(requestCode)) {
            val picked = ImagePicker.picked(this, requestCode, resultCode, data) ?: return
            dialog.show()
            // The upload result comes back through the uploaded-image observer registered in
            // onCreate.
            profileViewModel.callUploadProfileImage(ImagePicker.part(picked))
        } else if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            dialog.show()
            profileViewModel.callProfileGetApi()
        }
    }

    /**
     * Taps on experience, software and speciality rows do nothing on this screen.
     */
    override fun onItemClick(item: LookupsExperience, position: Int) {
    }

    override fun onItemClick(item: LookupsSoftwareKnowledge, position: Int) {
    }

    override fun onCheckboxClick(item: LookupsSpecialityType, position: Int) {
    }

    override fun onItemClick(item: Certificate, position: Int, isEdit: Boolean) {
        // The edit icon opens the editor with the certificate parked in Singleton, plus the parent
        // IDs as a Serializable extra; any other tap downloads the attached document.
        if (isEdit) {
            Singleton.instance.certificate = item
            ProfileSections.edit(this, CertificationsActivity::class.java, "certificate_type", "Edit Certificate", CERTIFICATION_REQUEST_CODE) {
                putExtra("parentCertificatelist", parentCertificationIDList as Serializable)
            }
        } else {
            // The !! throws if no token is stored, so a download needs a signed-in session.
            downloadFiles(this, item.documentID, "", item.documentFileName, PrefUtils.getToken(this)!!)
        }
    }

    override fun onItemClick(item: Employment, position: Int) {
        // The editor reads the row being edited from Singleton, so it has to be set before the
        // editor opens.
        Singleton.instance.employment = item
        ProfileSections.edit(this, EmploymentActivity::class.java, "employment_type", "Edit Employment", EMPLOYMENT_ADD_REQUEST_CODE)
    }

    override fun onItemClick(item: Education, position: Int) {
        // Same handoff as employment: the education row goes into Singleton before the editor
        // starts.
        Singleton.instance.education = item
        ProfileSections.edit(this, EducationActivity::class.java, "education_type", "Edit Education", EDUCATION_ADD_REQUEST_CODE)
    }
}
