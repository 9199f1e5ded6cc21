/*
 * Backs the preliminary sign-up and profile flow. It fetches the existing prelim record and
 * seventeen lookup lists for form choices, checks whether a phone number exists, and sends
 * personal, professional and work-experience data. Every call method forwards to one
 * PrelimRepository built from the application context, and every getter replaces its field with
 * the LiveData the repository returns and hands that back. Four lookups need a contractor type
 * code from the caller, while the others take no arguments. onCleared only writes a log line.
 */
package com.zalroro.contractors.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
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
import com.zalroro.contractors.model.prelim.PersonalInformationPostResponse
import com.zalroro.contractors.model.prelim.PhoneNumberExistResponse
import com.zalroro.contractors.model.prelim.PrelimGetResponse
import com.zalroro.contractors.model.prelim.ProfessionalInformationPostResponse
import com.zalroro.contractors.repository.PrelimRepository

import java.util.ArrayList

/**
 * Because this is an AndroidViewModel, the lookup LiveData and the repository live as long as the
 * owning screen scope, not just one Activity instance.
 */
class PrelimViewModel(application: Application):
    AndroidViewModel(application) {
    /**
     * This tag is used only by the log line in onCleared.
     */
    private val TAG = "PrelimViewModel"

    /**
     * Declared before repository because initializers run top to bottom, and
     * PrelimRepository(context) needs this value already set.
     */
    private var context: Application = application
    /**
     * This is a starting value only. getApiErrorData swaps it for the repository's error LiveData,
     * and the other result fields below are swapped the same way by their getters.
     */
    private var apiErrorData: MutableLiveData<String> = MutableLiveData<String>()
    private var prelimGetData: MutableLiveData<PrelimGetResponse> = MutableLiveData()
    private var lookupStateData: MutableLiveData<ArrayList<LookupsState>> = MutableLiveData<ArrayList<LookupsState>>()
    private var lookupWorkTypesData: MutableLiveData<ArrayList<LookupsWorkType>> = MutableLiveData<ArrayList<LookupsWorkType>>()
    private var personalInfoPostData: MutableLiveData<PersonalInformationPostResponse> = MutableLiveData<PersonalInformationPostResponse>()
    private var professionalInfoPostData: MutableLiveData<ProfessionalInformationPostResponse> = MutableLiveData<ProfessionalInformationPostResponse>()
    private var lookupExperienceTypeData: MutableLiveData<ArrayList<LookupsExperience>> = MutableLiveData<ArrayList<LookupsExperience>>()
    private var lookupExperienceYearTypeData: MutableLiveData<ArrayList<LookupsExperienceYearType>> = MutableLiveData<ArrayList<LookupsExperienceYearType>>()
    private var lookupSpecialityTypeData: MutableLiveData<ArrayList<LookupsSpecialityType>> = MutableLiveData<ArrayList<LookupsSpecialityType>>()
    private var lookupInsuranceDesignationData: MutableLiveData<ArrayList<LookupsInsuranceDesignationsType>> = MutableLiveData<ArrayList<LookupsInsuranceDesignationsType>>()
    private var lookupsLossExpertiseData: MutableLiveData<ArrayList<LookupsLossExpertise>> = MutableLiveData<ArrayList<LookupsLossExpertise>>()
    private var lookupsSoftwareKnowledgeData: MutableLiveData<ArrayList<LookupsSoftwareKnowledge>> = MutableLiveData<ArrayList<LookupsSoftwareKnowledge>>()
    private var lookupsSoftwareKnowledgeExperienceData: MutableLiveData<ArrayList<LookupsSoftwareKnowledgeExperience>> = MutableLiveData<ArrayList<LookupsSoftwareKnowledgeExperience>>()
    private var lookupsLanguageTypeData: MutableLiveData<ArrayList<LookupsLanguageType>> = MutableLiveData<ArrayList<LookupsLanguageType>>()
    private var lookupsSpecialitiessubTypeData: MutableLiveData<ArrayList<LookupsSpecialitiessubType>> = MutableLiveData<ArrayList<LookupsSpecialitiessubType>>()
    private var lookupsSignUpTypeData: MutableLiveData<ArrayList<LookupsSignupReference>> = MutableLiveData<ArrayList<LookupsSignupReference>>()
    private var lookupsCountriesData: MutableLiveData<ArrayList<LookupsCountries>> = MutableLiveData<ArrayList<LookupsCountries>>()
    private var lookupsCountriesCodesData: MutableLiveData<ArrayList<LookupsCountriesCodes>> = MutableLiveData<ArrayList<LookupsCountriesCodes>>()
    private var lookupsContractorTypeData: MutableLiveData<ArrayList<LookupsContractorType>> = MutableLiveData<ArrayList<LookupsContractorType>>()
    private var lookupsIndustryTypeData: MutableLiveData<ArrayList<LookupsIndustryType>> = MutableLiveData<ArrayList<LookupsIndustryType>>()
    private var lookupsEquipmentsTypeData: MutableLiveData<ArrayList<LookupsEquipments>> = MutableLiveData<ArrayList<LookupsEquipments>>()
    /**
     * The capitalized name is used as it stands. getPhoneNumberExistData overwrites it like every
     * other field.
     */
    private var PhoneNumberExistData: MutableLiveData<PhoneNumberExistResponse> = MutableLiveData<PhoneNumberExistResponse>()
    /**
     * This has the same response type as professionalInfoPostData but is a separate field with its
     * own getter, getProfileWorkExpirenceData.
     */
    private var updateProfileWorkExpirenceData: MutableLiveData<ProfessionalInformationPostResponse> = MutableLiveData<ProfessionalInformationPostResponse>()


    /**
     * The single repository for every request here. All LiveData returned by the getters comes
     * from it.
     */
    private var repository: PrelimRepository = PrelimRepository(context)

    /**
     * Starts loading the stored prelim record. The result is exposed by getPrelimGetData, and this
     * method returns nothing.
     */
    fun callPrelimGetApi() {
        repository.getPrelimGetInfo()
    }

    /**
     * Takes no arguments. The state list is exposed by getStatesData.
     */
    fun callGetSatesApi(){
        repository.getLookupsStates()
    }

    fun callWorkTypeApi(){
        repository.getLookupsWorkTypes()
    }
    /**
     * The experience list is requested for one contractor type code, which the caller must supply.
     * Nothing here stores or checks that code.
     */
    fun callExperienceTypesApi(contractTypeCode: String){
        repository.getLookupsExperienceTypes(contractTypeCode)
    }
    fun callExperienceYearTypesApi(){
        repository.getLookupsExperienceYearTypes()
    }
    /**
     * Like experience types, specialities are keyed by the caller's contractor type lookup code.
     * An empty or unknown code is forwarded unchanged.
     */
    fun callSpecialitiesTypesApi(contractorTypeLookupCode: String){
        repository.getLookupsSpecialitiesTypes(contractorTypeLookupCode)
    }

    fun callSignUpReferenceTypesApi(){
        repository.getLookupsSignupType()
    }
    /**
     * The caller-built JsonObject is sent unchanged. The answer comes through
     * getPhoneNumberExistData as a PhoneNumberExistResponse.
     */
    fun callPhoneNumberExistApi(obj:JsonObject){
        repository.callPhoneNumberExistApi(obj)
    }

    fun callInsuranceDesignationTypesApi(){
        repository.getLookupsInsuranceDesignationsType()
    }
    fun callLossTypeExpertiseApi(){
        repository.getLookupsLossType()
    }
    /**
     * This lookup and the next one take the same contractor type lookup code, so both can be fired
     * with one value the caller holds.
     */
    fun callSoftwareKnowledgeApi(contractorTypeLookupCode: String){
        repository.getLookupsSoftwareKnowledgeType(contractorTypeLookupCode)
    }
    fun callSoftwareKnowledgeExperienceApi(contractorTypeLookupCode: String){
        repository.getLookupsSoftwareKnowledgeExperienceType(contractorTypeLookupCode)
    }
    fun callLanguageTypeApi(){
        repository.getLookupsLanguageType()
    }

    /**
     * Unlike callSpecialitiesTypesApi, this sub-type lookup takes no contractor type code.
     */
    fun callSpecialitiessubTypeApi(){
        repository.getLookupsSpecialitiessubType()
    }
    fun callCountriesApi(){
        repository.getLookupsCountries()
    }

    /**
     * Country codes are a separate request from the country list above, each with its own field
     * and getter.
     */
    fun callCountriesCodesApi(){
        repository.getLookupsCountriesCodes()
    }

    /**
     * Sends the personal-information JsonObject as built by the caller. The response type is
     * PersonalInformationPostResponse, read via getSendPersonalInfoData.
     */
    fun callSendPersonalInfoApi(objects: JsonObject){
        repository.sendPersonalInfoData(objects)
    }

    /**
     * Two professional-info steps exist, this one and callSendProfessionalInfo2Api. Both forward a
     * caller-built JsonObject. The view model has only one getter for professional-info results,
     * getSendProfessionalInfoData.
     */
    fun callSendProfessionalInfo1Api(objects: JsonObject){
        repository.sendProfessionalInfo1Data(objects)
    }

    fun callSendProfessionalInfo2Api(objects: JsonObject){
        repository.sendProfessionalInfo2Data(objects)
    }


    /**
     * Takes no arguments. Its list is exposed by getLookupsContractorTypeData, while the
     * code-keyed lookups above take their code from the caller.
     */
    fun callContractorTypeApi(){
        repository.callLookupsContractorType()
    }

    fun callIndustryTypeApi(){
        repository.callLookupsIndustryType()
    }
    fun callEquipmentsTypeApi(){
        repository.callLookupsEquipmentsType()
    }

    /**
     * This update uses the same response type as the professional-info sends but is read through
     * getProfileWorkExpirenceData instead.
     */
    fun callUpdateProfileWorkExpirenceApi(objects: JsonObject){
        repository.updateProfileWorkExpirenceData(objects)
    }

    /**
     * This getter and every one below it do the same thing: store the repository's current
     * LiveData in the field and return it. Calling one twice returns whatever the repository gives
     * at each call.
     */
    fun getSignUpReferenceData(): MutableLiveData<ArrayList<LookupsSignupReference>> {
        lookupsSignUpTypeData = repository.getSignUpReferenceData()
        return lookupsSignUpTypeData
    }

    fun getCountriesData(): MutableLiveData<ArrayList<LookupsCountries>> {
        lookupsCountriesData = repository.getCountriesData()
        return lookupsCountriesData
    }

    fun getCountriesCodesData(): MutableLiveData<ArrayList<LookupsCountriesCodes>> {
        lookupsCountriesCodesData = repository.getCountriesCodesData()
        return lookupsCountriesCodesData
    }

    fun getPrelimGetData(): MutableLiveData<PrelimGetResponse> {
        prelimGetData = repository.getPrelimGetData()
        return prelimGetData
    }

    fun getSendPersonalInfoData(): MutableLiveData<PersonalInformationPostResponse> {
        personalInfoPostData = repository.getSendPersonalInfoData()
        return personalInfoPostData
    }

    /**
     * This is the only getter for professional-info send results, whichever of the two send
     * methods was called.
     */
    fun getSendProfessionalInfoData(): MutableLiveData<ProfessionalInformationPostResponse> {
        professionalInfoPostData = repository.getSendProfessionalInfoData()
        return professionalInfoPostData
    }

    fun getStatesData(): MutableLiveData<ArrayList<LookupsState>> {
        lookupStateData = repository.getStatesData()
        return lookupStateData
    }
    fun getWorkTypeData(): MutableLiveData<ArrayList<LookupsWorkType>> {
        lookupWorkTypesData = repository.getWorkTypeData()
        return lookupWorkTypesData
    }

    fun getExperienceData(): MutableLiveData<ArrayList<LookupsExperience>> {
        lookupExperienceTypeData = repository.getExperienceData()
        return lookupExperienceTypeData
    }
    fun getExperienceYearData(): MutableLiveData<ArrayList<LookupsExperienceYearType>> {
        lookupExperienceYearTypeData = repository.getExperienceYearData()
        return lookupExperienceYearTypeData
    }

    fun getSpecialityData(): MutableLiveData<ArrayList<LookupsSpecialityType>> {
        lookupSpecialityTypeData = repository.getSpecialityData()
        return lookupSpecialityTypeData
    }
    fun getInsuranceDesignationData(): MutableLiveData<ArrayList<LookupsInsuranceDesignationsType>> {
        lookupInsuranceDesignationData = repository.getInsuranceDesignationData()
        return lookupInsuranceDesignationData
    }
    fun getLossTypeExpertiseData(): MutableLiveData<ArrayList<LookupsLossExpertise>> {
        lookupsLossExpertiseData = repository.getLossTypeExpertiseData()
        return lookupsLossExpertiseData
    }

    fun getSoftwareKnowledgeData(): MutableLiveData<ArrayList<LookupsSoftwareKnowledge>> {
        lookupsSoftwareKnowledgeData = repository.getSoftwareKnowledgeData()
        return lookupsSoftwareKnowledgeData
    }

    fun getSoftwareKnowledgeExperienceData(): MutableLiveData<ArrayList<LookupsSoftwareKnowledgeExperience>> {
        lookupsSoftwareKnowledgeExperienceData = repository.getSoftwareKnowledgeExperienceData()
        return lookupsSoftwareKnowledgeExperienceData
    }

    fun getLanguageData(): MutableLiveData<ArrayList<LookupsLanguageType>> {
        lookupsLanguageTypeData = repository.getLanguageData()
        return lookupsLanguageTypeData
    }

    fun getLookupsSpecialitiessubTypeData(): MutableLiveData<ArrayList<LookupsSpecialitiessubType>> {
        lookupsSpecialitiessubTypeData = repository.getLookupsSpecialitiessubTypeData()
        return lookupsSpecialitiessubTypeData
    }

    fun getLookupsContractorTypeData(): MutableLiveData<ArrayList<LookupsContractorType>> {
        lookupsContractorTypeData = repository.getLookupsContractorTypeData()
        return lookupsContractorTypeData
    }

    fun getLookupsIndustryTypeData(): MutableLiveData<ArrayList<LookupsIndustryType>> {
        lookupsIndustryTypeData = repository.getLookupsIndustryTypeData()
        return lookupsIndustryTypeData
    }

    fun getLookupsEquipmentsTypeData(): MutableLiveData<ArrayList<LookupsEquipments>> {
        lookupsEquipmentsTypeData = repository.getLookupsEquipmentsTypeData()
        return lookupsEquipmentsTypeData
    }

    /**
     * Returns the repository's LiveData for the work-experience update, which is separate from
     * getSendProfessionalInfoData even though the element types match.
     */
    fun getProfileWorkExpirenceData(): MutableLiveData<ProfessionalInformationPostResponse> {
        updateProfileWorkExpirenceData = repository.getupdateProfileWorkExpirenceData()
        return updateProfileWorkExpirenceData
    }

    fun getPhoneNumberExistData(): MutableLiveData<PhoneNumberExistResponse> {
        PhoneNumberExistData = repository.getPhoneNumberExistData()
        return PhoneNumberExistData
    }

    /**
     * One String error stream is exposed for every request in this view model. Observers cannot
     * tell from its type which call it concerns.
     */
    fun getApiErrorData(): MutableLiveData<String> {
        apiErrorData = repository.getApiError()
        return apiErrorData
    }

    /**
     * Runs when the owning scope is finished. It adds nothing beyond the superclass call except
     * one info log line under TAG.
     */
    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "AuthViewModel destroyed!")
    }
}
