/*
 * Shows a contractor profile in sections, loaded through ProfileViewModel and PrelimViewModel.
 * onCreate registers one observer per LiveData, opens the progress dialog and requests the
 * profile. The update methods then build each section from profileResponse, from the view-item
 * lists in Singleton.instance and from the lookup lists held here. Edits open editor screens
 * through ProfileSections.edit, and any RESULT_OK that comes back reloads the profile. A picked
 * photo is uploaded, its document id is stored, and its bytes are fetched, shown and cached. A
 * download-complete receiver stays registered from onCreate to onDestroy.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.InsuranceDesignation
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.prelim.LookupsExperience
import com.zalroro.contractors.model.prelim.LookupsExperienceYearType
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType
import com.zalroro.contractors.model.prelim.LookupsLanguageType
import com.zalroro.contractors.model.prelim.LookupsLossExpertise
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience
import com.zalroro.contractors.model.prelim.LookupsSpecialitiessubType
import com.zalroro.contractors.model.prelim.LookupsSpecialityType
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.model.prelim.LookupsWorkType
import com.zalroro.contractors.model.profile.Certificate
import com.zalroro.contractors.model.profile.Education
import com.zalroro.contractors.model.profile.Employment
import com.zalroro.contractors.model.profile.LookupsAvailabilityStatus
import com.zalroro.contractors.model.profile.LookupsChildCertification
import com.zalroro.contractors.model.profile.LookupsDegreeTypes
import com.zalroro.contractors.model.profile.LookupsParentCertification
import com.zalroro.contractors.model.profile.ProfileGetResponse
import com.zalroro.contractors.utils.ImagePicker
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.downloadFiles
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.CertificationAdapter
import com.zalroro.contractors.view.adapter.EducationAdapter
import com.zalroro.contractors.view.adapter.EmploymentAdapter
import com.zalroro.contractors.view.adapter.ExperienceAdapter
import com.zalroro.contractors.view.adapter.ProfileInsuranceDesignationAdapter
import com.zalroro.contractors.view.adapter.ProfileLossTypeExpertiseAdapter
import com.zalroro.contractors.view.adapter.ProfileSpecialitiesAdapter
import com.zalroro.contractors.view.adapter.SoftwareKnowedgeAdapter
import com.zalroro.contractors.viewmodel.PrelimViewModel
import com.zalroro.contractors.viewmodel.ProfileViewModel

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.Serializable

/**
 * The adjuster's (contractor type "CTAD") profile: the profile and then its lookups load one after the other
 * (each observer stores its list and asks for the next), and each section is drawn once its lookups are in.
 */
class ProfileActivity : AppCompatActivity(), ExperienceAdapter.OnItemClickListener,
    SoftwareKnowedgeAdapter.OnItemClickListener, ProfileSpecialitiesAdapter.OnItemClickListener,
    ProfileInsuranceDesignationAdapter.OnItemClickListener, CertificationAdapter.OnItemClickListener,
    EmploymentAdapter.OnItemClickListener, EducationAdapter.OnItemClickListener {

    /**
     * Request codes for the editor screens. onActivityResult does not tell these apart: any of
     * them that returns RESULT_OK reloads the profile.
     */
    val PROFESSIONAL_SUMMARY_REQUEST_CODE = 108
    val WORK_PREFERENCE_REQUEST_CODE = 110
    val CERTIFICATION_REQUEST_CODE = 101
    val EDUCATION_ADD_REQUEST_CODE = 102
    val EMPLOYMENT_ADD_REQUEST_CODE = 103
    val INSURANCE_DESIGNATION_REQUEST_CODE = 104
    val LANGUAGE_UPDATE_REQUEST_CODE = 105
    val LOSS_TYPE_EXPERTISE_REQUEST_CODE = 106
    val PROFESSIONAL_INFORMATION_REQUEST_CODE = 107
    val SOFTWARE_KNOWLEDGE_REQUEST_CODE = 109
    /** Employment rows shown before "See more". */
    private val EMPLOYMENT_ROWS = 2

    /**
     * Shown before each request. The image observers here dismiss it, and so do the error
     * observers.
     */
    lateinit var dialog: Dialog
    lateinit var profileViewModel: ProfileViewModel
    lateinit var prelimViewModel: PrelimViewModel
    /**
     * Assigned when the profile arrives. Every update method that reads it must run after that, or
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var profileResponse: ProfileGetResponse
    var workType = ArrayList<LookupsWorkType>()
    var lookupsAvailabilityStatus = ArrayList<LookupsAvailabilityStatus>()
    /**
     * Both are null when the profile's availability ID matches no lookup entry.
     */
    var availabilityStatus_key: String? = null
    var availabilityStatus_value: String? = null
    /**
     * A val, because experienceAdapter is built over this very instance in onCreate. It must be
     * filled in place, not replaced.
     */
    val experienceList = ArrayList<LookupsExperience>()
    lateinit var experienceAdapter: ExperienceAdapter
    var experienceYearList = ArrayList<LookupsExperienceYearType>()
    var specialitySubTypeList = ArrayList<LookupsSpecialitiessubType>()
    var specialityList = ArrayList<LookupsSpecialityType>()
    /**
     * updateAutoSpecialityView and updatePropertySpecialityView show only the checked entries of
     * these lists. filterAutoList and filterPropertyList build such lists as copies.
     */
    var specialityAutoList = ArrayList<LookupsSpecialityType>()
    var specialityPropertyList = ArrayList<LookupsSpecialityType>()
    var insuranceDesignationList = ArrayList<LookupsInsuranceDesignationsType>()
    var lossTypeExpertiseList = ArrayList<LookupsLossExpertise>()
    /**
     * Also a val, for the same reason as experienceList: setSoftKnowledgeRecycler builds its
     * adapter over this instance.
     */
    val softwareKnowledgeList = ArrayList<LookupsSoftwareKnowledge>()
    var softwareKnowledgeExperienceList = ArrayList<LookupsSoftwareKnowledgeExperience>()
    lateinit var softwareKnowledgeAdapter: SoftwareKnowedgeAdapter
    var languageTypeList = ArrayList<LookupsLanguageType>()
    var parentCertificationList = ArrayList<LookupsParentCertification>()
    var childCertificationList = ArrayList<LookupsChildCertification>()
    val states = ArrayList<LookupsState>()
    var countries = ArrayList<LookupsCountries>()
    var degreeTypesList = ArrayList<LookupsDegreeTypes>()
    /**
     * Whether the full employment history is shown instead of the first EMPLOYMENT_ROWS entries.
     */
    var isSeeMore = false
    /**
     * Refreshed in updateCertificationView and passed to the certificate editor as a Serializable
     * extra.
     */
    var parentCertificationIDList = ArrayList<String>()
    private val downloadCompleteReceiver = DownloadCompleteReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)
        // The adapter starts over an empty list; updateExperienceView later fills item years and
        // redraws.
        experienceAdapter = ExperienceAdapter(this, experienceList, this)
        ProfileSections.setRecycler(this, R.id.rv_experience, experienceAdapter)

        profileViewModel.getProfileData().observe(this, ProfileResponseObserver(this))
        prelimViewModel.getWorkTypeData().observe(this, WorkTypeObserver(this))
        profileViewModel.getLookupsAvailabilityStatusData().observe(this, AvailabilityStatusObserver(this))
        prelimViewModel.getExperienceData().observe(this, ExperienceObserver(this))
        prelimViewModel.getExperienceYearData().observe(this, ExperienceYearTypeObserver(this))
        prelimViewModel.getLookupsSpecialitiessubTypeData().observe(this, SpecialitySubTypeObserver(this))
        prelimViewModel.getSpecialityData().observe(this, SpecialityObserver(this))
        prelimViewModel.getInsuranceDesignationData().observe(this, ProfileActivityInsuranceDesignationObserver(this))
        prelimViewModel.getLossTypeExpertiseData().observe(this, ProfileActivityLossTypeExpertiseObserver(this))
        prelimViewModel.getSoftwareKnowledgeData().observe(this, ProfileActivitySoftwareKnowledgeObserver(this))
        prelimViewModel.getSoftwareKnowledgeExperienceData().observe(this, ProfileActivitySoftwareKnowledgeExperienceObserver(this))
        prelimViewModel.getLanguageData().observe(this, ProfileActivityLanguageTypeObserver(this))
        profileViewModel.getLookupsParentCertificationData().observe(this, ParentCertificationObserver(this))
        profileViewModel.getLookupsChildCertificationData().observe(this, ChildCertificationObserver(this))
        prelimViewModel.getStatesData().observe(this, StateObserver(this))
        prelimViewModel.getCountriesData().observe(this, CountriesObserver(this))
        profileViewModel.getLookupsDegreeTypesData().observe(this, DegreeTypesObserver(this))
        // Errors from both ViewModels are observed, since requests go through both.
        profileViewModel.getApiErrorData().observe(this, DialogDismissObserver(this))
        prelimViewModel.getApiErrorData().observe(this, SecondDialogDismissObserver(this))
        // The new photo: its document id, then its bytes.
        profileViewModel.getUploadedProfileImageData().observe(this, Observer {
            // On success the new document id is stored and its bytes are requested, and the dialog
            // stays up until that result arrives. A null result or an error dismisses the dialog
            // and shows the message, or "" when there is none.
            if (it != null && !it.isError) {
                PrefUtils.storeImageProfileId(this, it.result.documentID)
                profileViewModel.callGetProfileImageApi(it.result.documentID)
            } else {
                dialog.dismiss()
                showSnackbar(findViewById(android.R.id.content), it?.message ?: "")
            }
        })
        profileViewModel.getProfileImageData().observe(this, Observer {
            // Non-empty bytes are cached as Base64, decoded into the avatar, and reported with
            // RESULT_OK to whatever started this screen. Null or empty bytes leave the avatar
            // unchanged. The dialog closes either way.
            if (it != null && it.isNotEmpty()) {
                PrefUtils.storeProfileImageByteArray(this, Base64.encodeToString(it, Base64.DEFAULT))
                findViewById<CircleImageView>(R.id.profile_image)
                    .setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size))
                setResult(Activity.RESULT_OK)
            }
            dialog.dismiss()
        })

        // Each listener class holds this activity and calls its public methods.
        findViewById<View>(R.id.iv_upload_photo).setOnClickListener(PermissionUploadClickListener(this))
        findViewById<View>(R.id.iv_edit_designation).setOnClickListener(ProfileActivityProfessionalSummaryAddClickListener(this))
        findViewById<View>(R.id.iv_edit_summary).setOnClickListener(ProfileActivityProfessionalSummaryEditClickListener(this))
        findViewById<View>(R.id.iv_edit_work_preference).setOnClickListener(ProfileActivityWorkPreferenceClickListener(this))
        findViewById<View>(R.id.ll_insurance_designation_header).setOnClickListener(InsuranceDesignationToggleClickListener(this))
        findViewById<View>(R.id.ll_loss_type_header).setOnClickListener(ProfileActivityLossTypeToggleClickListener(this))
        findViewById<View>(R.id.ll_software_knowledge_header).setOnClickListener(ProfileActivitySoftKnowledgeToggleClickListener(this))
        findViewById<View>(R.id.ll_language_header).setOnClickListener(LanguageToggleClickListener(this))
        findViewById<View>(R.id.tv_see_more).setOnClickListener(SeeMoreClickListener(this))
        findViewById<View>(R.id.tv_verification_check).setOnClickListener(ProfileActivityVerificationCheckClickListener(this))
        findViewById<View>(R.id.iv_edit_professional_information).setOnClickListener(ProfileActivityProfessionalInformationClickListener(this))
        findViewById<View>(R.id.iv_edit_insurance_designation).setOnClickListener(ProfileActivityInsuranceDesignationClickListener(this))
        findViewById<View>(R.id.iv_edit_loss_type_expertise).setOnClickListener(ProfileActivityLossTypeExpertiseClickListener(this))
        findViewById<View>(R.id.iv_edit_software_knowledge).setOnClickListener(ProfileActivitySoftwareKnowledgeClickListener(this))
        findViewById<View>(R.id.iv_edit_language).setOnClickListener(ProfileActivityLanguageClickListener(this))
        findViewById<View>(R.id.iv_add_certification).setOnClickListener(ProfileActivityCertificationAddClickListener(this))
        findViewById<View>(R.id.iv_add_employment).setOnClickListener(ProfileActivityEmploymentAddClickListener(this))
        findViewById<View>(R.id.iv_add_education).setOnClickListener(ProfileActivityEducationAddClickListener(this))

        // Listens for the download manager's completion broadcast, which DownloadCompleteReceiver
        // handles.
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The download manager is another app: its broadcast must be let in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(downloadCompleteReceiver, filter, Context.RECEIVER_EXPORTED)
        else registerReceiver(downloadCompleteReceiver, filter)

        // The profile request comes first; the lookups and sections follow from the observers.
        dialog.show()
        profileViewModel.callProfileGetApi()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; an unregistered receiver would make this call
        // throw.
        unregisterReceiver(downloadCompleteReceiver)
        super.onDestroy()
    }

    /** Name, and the photo fetched by the download manager. */
    fun updateProfileView() {
        // The first and last name, joined by one space.
        findViewById<TextView>(R.id.tv_name).text = profileResponse.firstName + " " + profileResponse.lastName
        // With an empty photo ID nothing is downloaded. The host comes from the
        // contractors.download.host system property, with a built-in default.
        if (profileResponse.profileImageID.isNotEmpty()) {
            val request = DownloadManager.Request(Uri.parse(System.getProperty("contractors.download.host",
                "https://api.downloads.example/") + "adjustercommand/api/FileManager/" + profileResponse.profileImageID))
            // The file endpoint is called with the stored token as a Bearer header.
            request.addRequestHeader("Authorization", "Bearer " + PrefUtils.getToken(this))
            // Where DownloadCompleteReceiver reads it.
            request.setDestinationUri(Uri.fromFile(File(Environment.getExternalStorageDirectory().toString() + "/IndeHireProfile",
                "ProfilePicture.jpg")))
            (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        }
    }

    fun setProfessionalSummaryView() {
        findViewById<TextView>(R.id.tv_summary).text = profileResponse.profileDescription
    }

    /** Desk (the first work type) with its hourly rate, field (the second) with its rate per claim and commission. */
    fun setJobTypeView() {
        // Both lines are hidden first, so a job type missing from the profile stays hidden when
        // the view is redrawn. Example: work types "Desk" and "Field", with the profile holding
        // the second and rates 40 and 10, give "Field: $40 per claim, 10% commission".
        val desk = findViewById<TextView>(R.id.tv_job_type_desk)
        val field = findViewById<TextView>(R.id.tv_job_type_field)
        desk.visibility = View.GONE
        field.visibility = View.GONE
        for (item in Singleton.instance.preferredJobTypeViewItem) {
            val rate = item.preferredRateTypeView
            if (workType.size > 0 && item.workEnvironmentTypeID == workType[0].key) {
                desk.visibility = View.VISIBLE
                desk.text = workType[0].value + ": $" + rate.rateAmount + " per hour"
            } else if (workType.size > 1 && item.workEnvironmentTypeID == workType[1].key) {
                field.visibility = View.VISIBLE
                field.text = workType[1].value + ": $" + rate.rateAmount + " per claim, " + rate.ratePercentage + "% commission"
            }
        }
    }

    fun setAvailabilityStatusView() {
        // The first lookup entry whose key equals the profile's availability ID, or null when none
        // matches.
        val status = lookupsAvailabilityStatus.firstOrNull { it.key == profileResponse.contractorAvailablityTypeID }
        availabilityStatus_key = status?.key
        availabilityStatus_value = status?.value
        findViewById<TextView>(R.id.tv_availability_status).text = ProfileSections.availability(status, profileResponse)
    }

    /** Each experience type with the years the profile gives it. */
    fun updateExperienceView() {
        // Types missing from the profile are skipped, and so are years that match no lookup entry,
        // so such items keep any earlier selectedYear.
        for (item in experienceList) {
            val chosen = Singleton.instance.experiencesViewItemList.firstOrNull { it.experienceTypeID == item.key } ?: continue
            experienceYearList.firstOrNull { it.key == chosen.experienceYearTypeID }?.let { item.selectedYear = it }
        }
        experienceAdapter.notifyDataSetChanged()
    }

    fun filterAutoList(): ArrayList<LookupsSpecialityType> = filterSpecialities("Auto")

    fun filterPropertyList(): ArrayList<LookupsSpecialityType> = filterSpecialities("Property")

    /** Copies of the specialities, checked where the profile has them under the sub type named [subType]. */
    private fun filterSpecialities(subType: String): ArrayList<LookupsSpecialityType> {
        // When no sub type has that name, subTypeKey is null. Only profile items whose sub type ID
        // is also null then count as a match.
        val subTypeKey = specialitySubTypeList.firstOrNull { it.value == subType }?.key
        // The data-class copies leave specialityList untouched, so the Auto and Property lists can
        // hold different check states for the same speciality.
        return ArrayList(specialityList.map { s ->
            s.copy(isChecked = Singleton.instance.specialityViewItemList.any {
                it.specialitiesTypeID == s.key && it.specialitiesSubTypeID == subTypeKey
            })
        })
    }

    fun updateAutoSpecialityView() {
        // A new adapter is built on each call, over only the checked entries.
        ProfileSections.setRecycler(this, R.id.rv_auto_specialities,
            ProfileSpecialitiesAdapter(this, ArrayList(specialityAutoList.filter { it.isChecked }), this))
    }

    fun updatePropertySpecialityView() {
        ProfileSections.setRecycler(this, R.id.rv_property_specialities,
            ProfileSpecialitiesAdapter(this, ArrayList(specialityPropertyList.filter { it.isChecked }), this))
    }

    fun updateAInsuranceDesignationView() {
        // The keys of the designations the profile holds. The lookup entries with those keys are
        // listed in lookup order.
        val keys = Singleton.instance.insuranceDesignationViewsItem.map { it.isnuranceDesignationTypeID }
        ProfileSections.setRecycler(this, R.id.rv_insurance_designation,
            ProfileInsuranceDesignationAdapter(this, ArrayList(insuranceDesignationList.filter { it.key in keys }), this))
    }

    fun updateLossTypeExpertiseView() {
        // Same approach as the designations: the lookup expertise entries whose keys appear in the
        // profile.
        val keys = Singleton.instance.lossTypeExpertisesViewItem.map { it.lossTypeExpertiseID }
        ProfileSections.setRecycler(this, R.id.rv_loss_type_expertise,
            ProfileLossTypeExpertiseAdapter(this, ArrayList(lossTypeExpertiseList.filter { it.key in keys })))
    }

    fun setSoftKnowledgeRecycler() {
        // Replaces the adapter, and updateSoftwareKnowledgeView notifies whichever adapter is
        // current.
        softwareKnowledgeAdapter = SoftwareKnowedgeAdapter(this, softwareKnowledgeList, this)
        ProfileSections.setRecycler(this, R.id.rv_software_knowledge, softwareKnowledgeAdapter)
    }

    /** Each software with the experience the profile gives it. */
    fun updateSoftwareKnowledgeView() {
        // Software types missing from the profile keep their earlier experience, and so do
        // experience IDs that match no lookup entry.
        for (item in softwareKnowledgeList) {
            val chosen = Singleton.instance.softwareKnowledgeViewsItem.firstOrNull { it.softwareKnowledgeTypeID == item.key } ?: continue
            softwareKnowledgeExperienceList.firstOrNull { it.key == chosen.softwareKnowledgeExperienceTypeID }?.let { item.experience = it }
        }
        softwareKnowledgeAdapter.notifyDataSetChanged()
    }

    /** Whether the contractor speaks the language shown (the first of the lookup). */
    fun updateLanguageView() {
        // The text is only ever set to "Yes". Otherwise the view keeps its current text, for
        // example the layout's default.
        if (languageTypeList.size > 0 && Singleton.instance.languageTypeViewItem.any { it.languageTypeID == languageTypeList[0].key && it.isSpeak }) {
            findViewById<TextView>(R.id.tv_language_value).text = "Yes"
        }
    }

    fun updateCertificationView() {
        // The IDs are refreshed each time, so the certificate editor gets the current set.
        parentCertificationIDList = ProfileSections.parentCertificationIDs(profileResponse.certificationViews)
        ProfileSections.setRecycler(this, R.id.rv_certification,
            CertificationAdapter(this, ProfileSections.certificates(profileResponse.certificationViews), this, childCertificationList))
    }

    /** The first rows of the employment history, or all of it after "See more". */
    fun updateEmploymentView(isSeeMore: Boolean) {
        // Example: with 5 jobs and See more off, 2 are shown and See more appears. With 2 or fewer
        // jobs, it is hidden.
        val all = ProfileSections.employments(profileResponse.employmentViews, states, countries)
        val shown = if (isSeeMore) all else ArrayList(all.take(EMPLOYMENT_ROWS))
        findViewById<View>(R.id.tv_see_more).visibility = if (shown.size < all.size) View.VISIBLE else View.GONE
        ProfileSections.setRecycler(this, R.id.rv_employment, EmploymentAdapter(this, shown, this))
    }

    fun updateEducationView() {
        ProfileSections.setRecycler(this, R.id.rv_education,
            EducationAdapter(this, ProfileSections.educations(profileResponse.educationViews, states, countries), this))
    }

    /**
     * Each header shows or hides its section and flips its arrow through ProfileSections.toggle.
     */
    fun toggleInsuranceDesignationView() = ProfileSections.toggle(this, R.id.rv_insurance_designation, R.id.iv_insurance_designation_arrow)

    fun toggleLosstypeExpertiseView() = ProfileSections.toggle(this, R.id.rv_loss_type_expertise, R.id.iv_loss_type_arrow)

    fun toggleSoftKnowledgeView() = ProfileSections.toggle(this, R.id.rv_software_knowledge, R.id.iv_software_knowledge_arrow)

    fun toggleLanguageView() = ProfileSections.toggle(this, R.id.ll_language, R.id.iv_language_arrow)

    /**
     * The result reports whether the image permissions are already granted.
     */
    fun checkAndRequestPermissions(): Boolean = ImagePicker.checkAndRequestPermissions(this)

    fun uploadPituredialog() {
        // The source dialog comes from ImagePicker; this method adds only the Cancel button.
        val builder = ImagePicker.sourceDialog(this)
        builder.setNegativeButton("Cancel", ProfileActivityAlertDialogClickListener(builder))
        builder.show()
    }

    /** A picked photo is uploaded; an editor that saved (RESULT_OK) reloads the profile. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pick results are handled first. A null pick, such as a cancelled one, returns without
        // showing the dialog.
        if (ImagePicker.isPickResult(requestCode)) {
            val picked = ImagePicker.picked(this, requestCode, resultCode, data) ?: return
            dialog.show()
            profileViewModel.callUploadProfileImage(ImagePicker.part(picked))
        } else if (resultCode == Activity.RESULT_OK) {
            dialog.show()
            profileViewModel.callProfileGetApi()
        }
    }

    /**
     * Taps on experience, software, speciality and designation rows do nothing on this screen.
     */
    override fun onItemClick(item: LookupsExperience, position: Int) {
    }

    override fun onItemClick(item: LookupsSoftwareKnowledge, position: Int) {
    }

    override fun onCheckboxClick(item: LookupsSpecialityType, position: Int) {
    }

    override fun onInsuranceCheckboxClick(item: InsuranceDesignation, position: Int) {
    }

    override fun onItemClick(item: Certificate, position: Int, isEdit: Boolean) {
        // In edit mode the certificate is passed through Singleton, not the intent, and the parent
        // IDs go as an extra. Otherwise its document is downloaded with the stored token.
        if (isEdit) {
            Singleton.instance.certificate = item
            ProfileSections.edit(this, CertificationsActivity::class.java, "certificate_type", "Edit Certificate", CERTIFICATION_REQUEST_CODE) {
                putExtra("parentCertificatelist", parentCertificationIDList as Serializable)
            }
        } else {
            downloadFiles(this, item.documentID, "", item.documentFileName, PrefUtils.getToken(this)!!)
        }
    }

    override fun onItemClick(item: Employment, position: Int) {
        // The tapped entry is passed to the editor through Singleton.instance.
        Singleton.instance.employment = item
        ProfileSections.edit(this, EmploymentActivity::class.java, "employment_type", "Edit Employment", EMPLOYMENT_ADD_REQUEST_CODE)
    }

    override fun onItemClick(item: Education, position: Int) {
        // The education editor is opened the same way, with the tapped entry in
        // Singleton.instance.
        Singleton.instance.education = item
        ProfileSections.edit(this, EducationActivity::class.java, "education_type", "Edit Education", EDUCATION_ADD_REQUEST_CODE)
    }
}
