/*
 * Keeps one shared object holding lookup lists, profile view lists and a few session values, so
 * that one part of the app can read what another part stored. Every field is a public mutable var
 * that starts empty or at a default value, and nothing in this class loads data. Callers fill the
 * lists and read them later, and a read before that returns an empty list. The single instance
 * comes from the companion's instance property or from getInstance, and both return the object
 * created inside HOLDER. The extra accessor functions reach the same fields under other JVM names.
 */
package com.zalroro.contractors.utils

import com.zalroro.contractors.model.assignment.LookupsPropertyType
import com.zalroro.contractors.model.assignment.LookupsRequirementTypes
import com.zalroro.contractors.model.assignment.LookupsTerminateReason
import com.zalroro.contractors.model.notification.NotificationResult
import com.zalroro.contractors.model.payment.LookupsAccountType
import com.zalroro.contractors.model.payment.LookupsPersonTaxType
import com.zalroro.contractors.model.prelim.LookupsContractorType
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.prelim.LookupsCountriesCodes
import com.zalroro.contractors.model.prelim.LookupsEquipments
import com.zalroro.contractors.model.prelim.LookupsExperience
import com.zalroro.contractors.model.prelim.LookupsExperienceYearType
import com.zalroro.contractors.model.prelim.LookupsIndustryType
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType
import com.zalroro.contractors.model.prelim.LookupsLanguageType
import com.zalroro.contractors.model.prelim.LookupsLossExpertise
import com.zalroro.contractors.model.prelim.LookupsSignupReference
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience
import com.zalroro.contractors.model.prelim.LookupsSpecialitiessubType
import com.zalroro.contractors.model.prelim.LookupsSpecialityType
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.model.prelim.LookupsWorkType
import com.zalroro.contractors.model.profile.Certificate
import com.zalroro.contractors.model.profile.Education
import com.zalroro.contractors.model.profile.Employment
import com.zalroro.contractors.model.profile.EquiepmentViewItem
import com.zalroro.contractors.model.profile.ExperienceViewsItem
import com.zalroro.contractors.model.profile.InsuranceDesignationViewsItem
import com.zalroro.contractors.model.profile.LanguageViewsItem
import com.zalroro.contractors.model.profile.LookupsAvailabilityStatus
import com.zalroro.contractors.model.profile.LookupsChildCertification
import com.zalroro.contractors.model.profile.LookupsClientReviewReason
import com.zalroro.contractors.model.profile.LookupsDegreeTypes
import com.zalroro.contractors.model.profile.LookupsParentCertification
import com.zalroro.contractors.model.profile.LossTypeExpertiseViewsItem
import com.zalroro.contractors.model.profile.PreferredJobTypeViewItem
import com.zalroro.contractors.model.profile.ProfileResponse
import com.zalroro.contractors.model.profile.ProfileSettingModel
import com.zalroro.contractors.model.profile.SoftwareKnowledgeViewsItem
import com.zalroro.contractors.model.profile.SpecialityViewsItem

import java.util.ArrayList

/**
 * The private constructor leaves HOLDER as the only place that builds an instance, so every caller
 * shares one set of fields.
 */
class Singleton private constructor() {

    /**
     * states and states_profile have the same element type but are separate lists, so filling one
     * leaves the other unchanged.
     */
    var states: ArrayList<LookupsState> = ArrayList()
    var signupReference: ArrayList<LookupsSignupReference> = ArrayList()
    var states_profile: ArrayList<LookupsState> = ArrayList()
    var degreeTypes: ArrayList<LookupsDegreeTypes> = ArrayList()
    var countries: ArrayList<LookupsCountries> = ArrayList()
    var countriesCodes: ArrayList<LookupsCountriesCodes> = ArrayList()
    var parentCertificationList: ArrayList<LookupsParentCertification> = ArrayList()
    var childCertificationList: ArrayList<LookupsChildCertification> = ArrayList()
    var experienceList: ArrayList<LookupsExperience> = ArrayList()
    var experienceYearList: ArrayList<LookupsExperienceYearType> = ArrayList()
    /**
     * specialityList, specialityAutoList and specialityPropertyList are three independent lists of
     * the same type, and each must be filled on its own.
     */
    var specialityList: ArrayList<LookupsSpecialityType> = ArrayList()
    var specialityAutoList: ArrayList<LookupsSpecialityType> = ArrayList()
    var specialityPropertyList: ArrayList<LookupsSpecialityType> = ArrayList()
    var specialitySubTypeList: ArrayList<LookupsSpecialitiessubType> = ArrayList()
    var insuranceDesignationList: ArrayList<LookupsInsuranceDesignationsType> = ArrayList()
    var lossTypeExpertiseList: ArrayList<LookupsLossExpertise> = ArrayList()
    var softwareKnowledgeList: ArrayList<LookupsSoftwareKnowledge> = ArrayList()
    var softwareKnowledgeExperienceList: ArrayList<LookupsSoftwareKnowledgeExperience> =
        ArrayList()
    var languageTypeList: ArrayList<LookupsLanguageType> = ArrayList()
    var workType: ArrayList<LookupsWorkType> = ArrayList()
    var accountType: ArrayList<LookupsAccountType> = ArrayList()
    var personTaxTypeLookups: ArrayList<LookupsPersonTaxType> = ArrayList()

    /**
     * The lists from here on hold profile view types as well as lookups, and several of them have
     * setters below that replace the whole list reference.
     */
    var experiencesViewItemList: ArrayList<ExperienceViewsItem> = ArrayList()
    var specialityViewItemList: ArrayList<SpecialityViewsItem> = ArrayList()
    var insuranceDesignationViewsItem: ArrayList<InsuranceDesignationViewsItem> = ArrayList()
    var lossTypeExpertisesViewItem: ArrayList<LossTypeExpertiseViewsItem> = ArrayList()
    var softwareKnowledgeViewsItem: ArrayList<SoftwareKnowledgeViewsItem> = ArrayList()
    var languageTypeViewItem: ArrayList<LanguageViewsItem> = ArrayList()
    var preferredJobTypeViewItem: ArrayList<PreferredJobTypeViewItem> = ArrayList()
    var contractorTypeList: ArrayList<LookupsContractorType> = ArrayList()
    var industryTypeList: ArrayList<LookupsIndustryType> = ArrayList()
    var equipmentsTypeList: ArrayList<LookupsEquipments> = ArrayList()
    var equipmentsViewsItem: ArrayList<EquiepmentViewItem> = ArrayList()
    var availabilityStatusList: ArrayList<LookupsAvailabilityStatus> = ArrayList()
    var requiremntTypesLiat: ArrayList<LookupsRequirementTypes> = ArrayList()
    var terminateReasonList: ArrayList<LookupsTerminateReason> = ArrayList()
    /**
     * terminateReasonList and allTerminateReasonList are separate lists of one type, and only the
     * second has a read accessor below.
     */
    var allTerminateReasonList: ArrayList<LookupsTerminateReason> = ArrayList()
    var propertyTypesList: ArrayList<LookupsPropertyType> = ArrayList()
    var clientReviewReason: ArrayList<LookupsClientReviewReason> = ArrayList()
    var notificationList: ArrayList<NotificationResult> = ArrayList()

    /**
     * These start as default-constructed objects rather than null, so callers can dereference them
     * before any data is stored and get the defaults those classes provide.
     */
    var education: Education = Education()
    var employment: Employment = Employment()
    var certificate: Certificate = Certificate()
    var profileSettingResonse: ProfileSettingModel = ProfileSettingModel()
    var profileResponse: ProfileResponse = ProfileResponse()
    /**
     * travalDistance starts at 10, maxDistance at 0f and notificationCounter at -1, and each holds
     * that value until a caller writes a new one.
     */
    var  travalDistance: Int = 10
    var  currentContratorId: String = ""
    var  assignmentId: Int = 0
    var  maxDistance: Float = 0f
    var  notificationCounter: Int = -1


    /**
     * HOLDER is a nested object, so the JVM builds INSTANCE only when HOLDER is first used, and
     * here that happens inside the companion's lazy block.
     */
    private object HOLDER {
        val INSTANCE = Singleton()
    }

    /** Java-style accessors, as some callers use them. */
    @JvmName("assignTravalDistance") fun setTravalDistance(value: Int) { travalDistance = value }
    @JvmName("assignMaxDistance") fun setMaxDistance(value: Float) { maxDistance = value }
    /**
     * The read functions return the stored list itself and not a copy, so adding to or clearing
     * the result changes what every other caller sees.
     */
    @JvmName("readEquipmentsViewsItem") fun getEquipmentsViewsItem() = equipmentsViewsItem
    @JvmName("readAllTerminateReasonList") fun getAllTerminateReasonList() = allTerminateReasonList
    @JvmName("readRequiremntTypesLiat") fun getRequiremntTypesLiat() = requiremntTypesLiat
    /**
     * The assign functions replace the list reference instead of copying into it. A caller that
     * kept the earlier list still holds the old contents, and the list passed in becomes shared
     * with everyone who reads this field afterward.
     */
    @JvmName("assignPreferredJobTypeViewItem") fun setPreferredJobTypeViewItem(value: ArrayList<PreferredJobTypeViewItem>) { preferredJobTypeViewItem = value }
    @JvmName("assignExperiencesViewItemList") fun setExperiencesViewItemList(value: ArrayList<ExperienceViewsItem>) { experiencesViewItemList = value }
    @JvmName("assignSpecialityViewItemList") fun setSpecialityViewItemList(value: ArrayList<SpecialityViewsItem>) { specialityViewItemList = value }
    @JvmName("assignEquipmentsViewsItem") fun setEquipmentsViewsItem(value: ArrayList<EquiepmentViewItem>) { equipmentsViewsItem = value }
    @JvmName("assignLossTypeExpertisesViewItem") fun setLossTypeExpertisesViewItem(value: ArrayList<LossTypeExpertiseViewsItem>) { lossTypeExpertisesViewItem = value }
    @JvmName("assignSoftwareKnowledgeViewsItem") fun setSoftwareKnowledgeViewsItem(value: ArrayList<SoftwareKnowledgeViewsItem>) { softwareKnowledgeViewsItem = value }
    @JvmName("assignLanguageTypeViewItem") fun setLanguageTypeViewItem(value: ArrayList<LanguageViewsItem>) { languageTypeViewItem = value }

    companion object {
        /**
         * by lazy uses its default synchronized mode, so the first access runs the block once even
         * when several threads race, and later accesses return the cached object.
         */
        val instance: Singleton by lazy { HOLDER.INSTANCE }
        /**
         * getInstance returns the same object as instance. Its JVM name is obtainInstance because
         * the instance property already compiles to a companion method named getInstance.
         */
        @JvmName("obtainInstance") fun getInstance(): Singleton = instance
    }
}
