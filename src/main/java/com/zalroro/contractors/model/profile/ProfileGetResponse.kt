/*
 * Holds a contractor's profile as read from JSON with Gson: personal and contact details, status
 * strings, verification and agreement flags, and lists of sub-records such as employment,
 * education, certifications, addresses and phone numbers. Every constructor parameter is mapped to
 * a JSON key by its SerializedName annotation, so the key strings, not the Kotlin names, decide
 * which value lands where.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class ProfileGetResponse(

	@field:SerializedName("firstName")
	val firstName: String = "",

	@field:SerializedName("lastName")
	val lastName: String = "",

	@field:SerializedName("profileDescription")
	val profileDescription: String = "",

	@field:SerializedName("contractorAvailablityTypeID")
	val contractorAvailablityTypeID: String = "",

	@field:SerializedName("profileImageID")
	val profileImageID: String = "",

	@field:SerializedName("employmentViews")
	val employmentViews: List<EmploymentViewsItem>?,

	@field:SerializedName("specialityViews")
	val specialityViews: List<SpecialityViewsItem>?,

	@field:SerializedName("isProfilePublic")
	val isProfilePublic: Boolean? = null,

	@field:SerializedName("isAdminAction")
	val isAdminAction: Boolean? = null,

	@field:SerializedName("isAcceptAgreement")
	val isAcceptAgreement: Boolean? = null,

	@field:SerializedName("isApplicableIndehire")
	val isApplicableIndehire: Boolean? = null,

	@field:SerializedName("totalReviewCount")
	val totalReviewCount: String = "",

	@field:SerializedName("documentPath")
	val documentPath: String = "",

	@field:SerializedName("isVerified")
	val isVerified: Boolean = false,

	@field:SerializedName("rejection_Reason")
	val rejection_Reason: String = "",

	@field:SerializedName("lossTypeExpertiseViews")
	val lossTypeExpertiseViews: List<LossTypeExpertiseViewsItem>?,

	@field:SerializedName("contractorEmailViews")
	val contractorEmailViews: List<ContractorEmailViewsItem>?,

	@field:SerializedName("equipmentViews")
	val equipmentViews: List<EquiepmentViewItem>?,

	@field:SerializedName("xactStatus")
	val xactStatus: String = "",

	@field:SerializedName("id")
	val id: Int = 0,

	@field:SerializedName("experienceViews")
	val experienceViews: List<ExperienceViewsItem>?,

	@field:SerializedName("starRating")
	val starRating: String? = null,

	@field:SerializedName("educationViews")
	val educationViews: List<EducationViewsItem>?,

	@field:SerializedName("languageViews")
	val languageViews: List<LanguageViewsItem>?,

	@field:SerializedName("preliminaryStepID")
	val preliminaryStepID: Int = 0,

	@field:SerializedName("contractorAvailablityID")
	val contractorAvailablityID: String = "",

	@field:SerializedName("certificationViews")
	val certificationViews: List<CertificationViewsItem>?,

	@field:SerializedName("fountainStage")
	val fountainStage: String = "",

	@field:SerializedName("ssnStatus")
	val ssnStatus: String = "",

	@field:SerializedName("contractorID")
	val contractorID: Int = 0,

	@field:SerializedName("travelDistance")
	val travelDistance: Int = 0,

	@field:SerializedName("addressViews")
	val addressViews: List<AddressViewsItem>?,

	@field:SerializedName("completionStatusID")
	val completionStatusID: String? = null,

	@field:SerializedName("softwareKnowledgeViews")
	val softwareKnowledgeViews: List<SoftwareKnowledgeViewsItem>?,

	@field:SerializedName("profilecompletionValue")
	val profilecompletionValue: Int = 0,

	@field:SerializedName("contractorTypeID")
	val contractorTypeID: String? = null,

	@field:SerializedName("availablityDate")
	val availablityDate: String = "",

	@field:SerializedName("insuranceStatus")
	val insuranceStatus: String = "",

	@field:SerializedName("preferredJobTypeView")
	val preferredJobTypeView: List<PreferredJobTypeViewItem>?,

	@field:SerializedName("npnStatus")
	val npnStatus: String = "",

	@field:SerializedName("contractorPhoneViews")
	val contractorPhoneViews: List<ContractorPhoneViewsItem>?,

	@field:SerializedName("insuranceDesignationViews")
	val insuranceDesignationViews: List<InsuranceDesignationViewsItem>?,

	@field:SerializedName("profileTitle")
	val profileTitle: String = "",

	@field:SerializedName("applicantID")
	val applicantID: String = "",

	@field:SerializedName("acceptAgreementDocumentID")
	val acceptAgreementDocumentID: String = "",

	@field:SerializedName("lawsonStatus")
	val lawsonStatus: String = "",

	@field:SerializedName("isWillingRelocate")
	val isWillingRelocate: Boolean = false,

	@field:SerializedName("isCrawfordEmployee")
	val isCrawfordEmployee: Boolean = false,

	@field:SerializedName("relocateState")
	val relocateState: String = ""
)
