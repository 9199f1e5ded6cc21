/*
 * Holds the data returned by a prelim GET request, as decoded by Gson. Each property takes the
 * JSON key named in its SerializedName. IDs and address parts arrive as nullable strings, and
 * repeated selections arrive as nullable lists of item types defined alongside this class.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

/**
 * lossTypeExpertisesView has no default, so Kotlin generates no no-argument constructor and Gson
 * creates instances without running this one. Keys missing from the JSON therefore leave strings
 * and lists null and travelDistance 0, whatever the declared defaults say. Only experiencesView
 * and specialitiesView are var, so only those two lists can be replaced after parsing.
 */
data class PrelimGetResponse(

	@SerializedName("firstName")
	val firstName: String? = null,

	@SerializedName("lastName")
	val lastName: String? = null,

	@SerializedName("emailAddress")
	val emailAddress: String? = null,

	@SerializedName("phoneNumber")
	val phoneNumber: String? = null,

	@SerializedName("preliminaryStepID")
	val preliminaryStepID: String? = null,

	@SerializedName("city")
	val city: String? = null,

	@SerializedName("address1")
	val address1: String? = null,

	@SerializedName("address2")
	val address2: String? = null,

	@SerializedName("equipmentTypeID")
	val equipmentTypeID: String? = null,

	@SerializedName("contractorTypeID")
	val contractorTypeID: String? = null,

	@SerializedName("industryTypeID")
	val industryTypeID: String? = null,

	@SerializedName("insuranceDesignationTypeID")
	val insuranceDesignationTypeID: String? = null,

	@SerializedName("travelDistance")
	val travelDistance: Int = 0,

	@SerializedName("lossTypeExpertiseID")
	val lossTypeExpertiseID: String? = null,

	@SerializedName("experiencesView")
	var experiencesView: List<ExperiencesViewItem>? = null,

	@SerializedName("postalCode")
	val postalCode: String? = null,

	@SerializedName("specialitiesView")
	var specialitiesView: List<SpecialitiesViewItem>? = null,

	@SerializedName("softwareKnowledgeView")
	val softwareKnowledgeView: List<SoftwareKnowledgeViewItem>? = null,

	@SerializedName("preferredJobTypeView")
	val preferredJobTypeView: List<PreferredJobTypeViewItem>? = null,

	@SerializedName("countryID")
	val countryID: String? = null,

	@SerializedName("languageTypeView")
	val languageTypeView: List<LanguageTypeViewItem>? = null,

	@SerializedName("signupReferenceTypeID")
	val signupReferenceTypeID: String? = null,

	@SerializedName("signupReferenceInfo")
	val signupReferenceInfo: String? = null,

	@SerializedName("state")
	val state: String? = null,

	@SerializedName("lossTypeExpertisesView")
	val lossTypeExpertisesView: List<LossTypeExpertisesViewItem>?
)
