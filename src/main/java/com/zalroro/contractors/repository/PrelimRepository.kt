/*
 * Wraps a set of Retrofit calls for a multi-step profile form and exposes each result through its
 * own MutableLiveData. A caller starts a request with one method and reads the outcome by
 * observing the holder returned by the matching getter. Profile reads and submissions first read
 * the stored sign-in data through PrefUtils, and they enqueue only when an access token with a
 * non-null token is present. Lookup fetches skip that check and pass two fixed literals, plus a
 * caller-supplied code for some of them. Every callback posts a successful body to its own holder
 * and any failure or non-2xx reply to the one shared apiErrorData holder; nothing is cached, so
 * each call starts a fresh request and a later reply overwrites the earlier value.
 */
package com.zalroro.contractors.repository

import android.app.Application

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
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import com.zalroro.contractors.utils.PrefUtils

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback

/**
 * context is typed as Application, so no Activity reference is kept here. It is passed to
 * PrefUtils for the sign-in check and to every ApiCallback wrapper. Apart from the LiveData fields
 * below, the class holds no request state, so several requests of different kinds can be in flight
 * at once.
 */
class PrelimRepository(var context: Application) {

    /**
     * This is the single error sink for every request in the class. It receives either the
     * Throwable message from onFailure or the HTTP reason phrase from a non-2xx reply, so an
     * observer cannot tell from the value which request failed. It can also receive null when the
     * Throwable carries no message.
     */
    private var apiErrorData = MutableLiveData<String>()
    /**
     * Written only by getPrelimGetInfo. It stays unset until the first successful reply, and a
     * successful reply with no body posts null.
     */
    private var prelimGetData = MutableLiveData<PrelimGetResponse>()
    /**
     * Each ArrayList holder in this class is written by exactly one lookup method. Each successful
     * reply replaces the held list as a whole, with no merging into the earlier list.
     */
    private var lookupStateData = MutableLiveData<ArrayList<LookupsState>>()
    private var lookupWorkTypesData = MutableLiveData<ArrayList<LookupsWorkType>>()
    private var lookupExperienceTypeData = MutableLiveData<ArrayList<LookupsExperience>>()
    private var lookupExperienceYearTypeData = MutableLiveData<ArrayList<LookupsExperienceYearType>>()
    private var lookupSpecialityTypeData = MutableLiveData<ArrayList<LookupsSpecialityType>>()
    private var lookupInsuranceDesignationData = MutableLiveData<ArrayList<LookupsInsuranceDesignationsType>>()
    private var lookupsLossExpertiseData = MutableLiveData<ArrayList<LookupsLossExpertise>>()
    private var lookupsSoftwareKnowledgeData = MutableLiveData<ArrayList<LookupsSoftwareKnowledge>>()
    private var lookupsSoftwareKnowledgeExperienceData = MutableLiveData<ArrayList<LookupsSoftwareKnowledgeExperience>>()
    private var lookupsLanguageTypeData = MutableLiveData<ArrayList<LookupsLanguageType>>()
    private var lookupsSpecialitiessubTypeData = MutableLiveData<ArrayList<LookupsSpecialitiessubType>>()
    private var lookupsCountriesData = MutableLiveData<ArrayList<LookupsCountries>>()
    private var lookupsCountriesCodesData = MutableLiveData<ArrayList<LookupsCountriesCodes>>()
    private var lookupsSignUpTypeData = MutableLiveData<ArrayList<LookupsSignupReference>>()
    /**
     * Written only by sendPersonalInfoData.
     */
    private var personalInfoPostData = MutableLiveData<PersonalInformationPostResponse>()
    /**
     * Written by both sendProfessionalInfo1Data and sendProfessionalInfo2Data, so an observer sees
     * the reply of whichever step answered last and cannot tell the two apart from the value
     * alone. If both replies are posted before the main thread runs, LiveData delivers only the
     * latter.
     */
    private var professionalInfoPostData = MutableLiveData<ProfessionalInformationPostResponse>()
    /**
     * Shares its name with the method updateProfileWorkExpirenceData. Kotlin keeps properties and
     * functions apart, so the bare name without parentheses refers to this holder. Because it is
     * separate, its replies never reach observers of professionalInfoPostData, even though the
     * response type is the same.
     */
    private var updateProfileWorkExpirenceData = MutableLiveData<ProfessionalInformationPostResponse>()
    private var lookupsContractorTypeData = MutableLiveData<ArrayList<LookupsContractorType>>()
    private var lookupsIndustryTypeData = MutableLiveData<ArrayList<LookupsIndustryType>>()
    private var lookupsEquipmentsTypeData = MutableLiveData<ArrayList<LookupsEquipments>>()
    /**
     * Written only by callPhoneNumberExistApi and read back through getPhoneNumberExistData; the
     * capitalised name is used as it stands.
     */
    private var PhoneNumberExistData = MutableLiveData<PhoneNumberExistResponse>()



    /**
     * Fetches profile data through ApiClient.getGetInstance. The four nested checks act only as a
     * gate: the token itself is not passed to the call here, it only decides whether the request
     * is made. When any link in signInData.result.accessToken.token is null, the method returns
     * without posting anything, not even to apiErrorData, so a caller waiting on either holder
     * gets no signal.
     */
    fun getPrelimGetInfo() {
        // PrefUtils returns the stored sign-in data directly, so this read finishes before any
        // network work is queued.
        val signInData = PrefUtils.getSignInData(context)
        if (signInData != null) {
            if (signInData.result != null) {
                val accessTokenObj = signInData.result?.accessToken
                if (accessTokenObj != null && accessTokenObj.token != null) {
                    // enqueue returns at once and the reply arrives later through the callback.
                    // The Callback is wrapped in ApiCallback together with the Application context
                    // before it is handed to Retrofit.
                    ApiClient.getGetInstance().getPrelimGetData().enqueue(
                        ApiCallback(
                        context,
                        object : Callback<PrelimGetResponse> {
                            // Runs for transport problems, such as no connection or a timeout, and
                            // for exceptions while reading or converting the reply. t.message is
                            // posted as the error text and may be null.
                            override fun onFailure(call: Call<PrelimGetResponse>, t: Throwable) {
                                apiErrorData.postValue(t.message)
                            }

                            // Any HTTP status can arrive here, not only 2xx, so isSuccessful
                            // (codes 200 to 299) splits the outcome. For example, a 200 posts the
                            // parsed body to prelimGetData, while a 401 posts its reason phrase to
                            // apiErrorData.
                            override fun onResponse(call: Call<PrelimGetResponse>, response: retrofit2.Response<PrelimGetResponse>) {
                                if (response.isSuccessful)
                                    // postValue lets this callback run on any thread; observers
                                    // receive the value on the main thread.
                                    prelimGetData.postValue(response.body())
                                else
                                    apiErrorData.postValue(response.message())
                            }
                        }
                    ))
                }
            }
        }
    }

    /**
     * Submits the personal-information step through ApiClient.getPostInstance, passing objects
     * unchanged; the JSON is built by the caller and is not inspected here. It uses the same
     * sign-in gate as getPrelimGetInfo, so without a stored token nothing is sent and nothing is
     * posted.
     */
    fun sendPersonalInfoData(objects: JsonObject) {
        val signInData = PrefUtils.getSignInData(context)
        if (signInData != null) {
            if (signInData.result != null) {
                val accessTokenObj = signInData.result?.accessToken
                if (accessTokenObj != null && accessTokenObj.token != null) {
                    ApiClient.getPostInstance().sendPersonalInformation(objects).enqueue(
                        ApiCallback(
                        context,
                        object : Callback<PersonalInformationPostResponse> {
                            // The failure text lands in the shared error holder, where it replaces
                            // any earlier error, including one from an unrelated lookup.
                            override fun onFailure(call: Call<PersonalInformationPostResponse>, t: Throwable) {
                                apiErrorData.postValue(t.message)
                            }

                            override fun onResponse(call: Call<PersonalInformationPostResponse>, response: retrofit2.Response<PersonalInformationPostResponse>) {
                                if (response.isSuccessful)
                                    // body() can be null even on success, for example with an
                                    // empty 204 reply, and that null is posted unchanged.
                                    personalInfoPostData.postValue(response.body())
                                else
                                    apiErrorData.postValue(response.message())
                            }
                        }
                    )
                    )
                }
            }
        }
    }

    /**
     * Sends objects to the phoneNumberExist call of ApiClient.getInstance, not the GET or POST
     * instance used by the other profile calls. It still requires a stored token before sending,
     * so it does nothing until sign-in data with a token exists.
     */
    fun callPhoneNumberExistApi(objects: JsonObject) {
        val signInData = PrefUtils.getSignInData(context)
        if (signInData != null) {
            if (signInData.result != null) {
                val accessTokenObj = signInData.result?.accessToken
                if (accessTokenObj != null && accessTokenObj.token != null) {
                    ApiClient.getInstance().phoneNumberExist(objects).enqueue(
                        ApiCallback(
                        context,
                        object : Callback<PhoneNumberExistResponse> {
                            override fun onFailure(call: Call<PhoneNumberExistResponse>, t: Throwable) {
                                apiErrorData.postValue(t.message)
                            }

                            // The reply is routed to PhoneNumberExistData; interpreting its
                            // content is left to whoever observes that holder.
                            override fun onResponse(call: Call<PhoneNumberExistResponse>, response: retrofit2.Response<PhoneNumberExistResponse>) {
                                if (response.isSuccessful)
                                    PhoneNumberExistData.postValue(response.body())
                                else
                                    apiErrorData.postValue(response.message())
                            }
                        }
                    )
                    )
                }
            }
        }
    }

    /**
     * The first of two professional-information submissions. Both use getPostInstance and both
     * post successes into the same professionalInfoPostData holder. Nothing here requires step 1
     * to be sent before step 2; any ordering is up to the caller.
     */
    fun sendProfessionalInfo1Data(objects: JsonObject) {
        val signInData = PrefUtils.getSignInData(context)
        if (signInData != null) {
            if (signInData.result != null) {
                val accessTokenObj = signInData.result?.accessToken
                if (accessTokenObj != null && accessTokenObj.token != null) {
                    ApiClient.getPostInstance().sendProfessionalInformation1(objects).enqueue(
                        ApiCallback(
                        context,
                        object : Callback<ProfessionalInformationPostResponse> {
                            // The error is not tagged with the step that failed. A failure from
                            // step 1 and one from step 2 look the same to the observer of
                            // apiErrorData.
                            override fun onFailure(call: Call<ProfessionalInformationPostResponse>, t: Throwable) {
                                apiErrorData.postValue(t.message)
                            }

                            override fun onResponse(call: Call<ProfessionalInformationPostResponse>, response: retrofit2.Response<ProfessionalInformationPostResponse>) {
                                if (response.isSuccessful)
                                    // This holder is shared with sendProfessionalInfo2Data. A
                                    // quick second submission can replace this value before an
                                    // observer reads it, because postValue keeps only the latest
                                    // pending value.
                                    professionalInfoPostData.postValue(response.body())
                                else
                                    apiErrorData.postValue(response.message())
                            }
                        }
                    )
                    )
                }
            }
        }
    }

    /**
     * The second professional-information submission. It is the same as sendProfessionalInfo1Data
     * except for the Retrofit method called, so a change to the gate or the error handling has to
     * be made in both.
     */
    fun sendProfessionalInfo2Data(objects: JsonObject) {
        val signInData = PrefUtils.getSignInData(context)
        if (signInData != null) {
            if (signInData.result != null) {
                val accessTokenObj = signInData.result?.accessToken
                if (accessTokenObj != null && accessTokenObj.token != null) {
                    ApiClient.getPostInstance().sendProfessionalInformation2(objects).enqueue(
                        ApiCallback(
                        context,
                        object : Callback<ProfessionalInformationPostResponse> {
                            override fun onFailure(call: Call<ProfessionalInformationPostResponse>, t: Throwable) {
                                apiErrorData.postValue(t.message)
                            }

                            override fun onResponse(call: Call<ProfessionalInformationPostResponse>, response: retrofit2.Response<ProfessionalInformationPostResponse>) {
                                if (response.isSuccessful)
                                    // Same destination as step 1. An observer that needs to know
                                    // which step answered has to track which method it called
                                    // last.
                                    professionalInfoPostData.postValue(response.body())
                                else
                                    apiErrorData.postValue(response.message())
                            }
                        }
                    )
                    )
                }
            }
        }
    }

    /**
     * Sends a work-experience update with the same sign-in gate and POST instance as the
     * professional steps. Its success goes to its own holder, so observers of the professional
     * steps are not triggered by it.
     */
    fun updateProfileWorkExpirenceData(objects: JsonObject) {
        val signInData = PrefUtils.getSignInData(context)
        if (signInData != null) {
            if (signInData.result != null) {
                val accessTokenObj = signInData.result?.accessToken
                if (accessTokenObj != null && accessTokenObj.token != null) {
                    ApiClient.getPostInstance().updateProfileWorkExpirence(objects).enqueue(
                        ApiCallback(
                        context,
                        object : Callback<ProfessionalInformationPostResponse> {
                            // A failure here still goes to the shared apiErrorData, so observers
                            // of the professional steps that also watch errors will see it.
                            override fun onFailure(call: Call<ProfessionalInformationPostResponse>, t: Throwable) {
                                apiErrorData.postValue(t.message)
                            }

                            override fun onResponse(call: Call<ProfessionalInformationPostResponse>, response: retrofit2.Response<ProfessionalInformationPostResponse>) {
                                if (response.isSuccessful)
                                    // Without parentheses, this name resolves to the private
                                    // property, not to the enclosing method of the same name.
                                    updateProfileWorkExpirenceData.postValue(response.body())
                                else
                                    apiErrorData.postValue(response.message())
                            }
                        }
                    )
                    )
                }
            }
        }
    }

    /**
     * Loads the state list. Unlike the profile methods, it has no sign-in check, so it runs
     * whether or not sign-in data is stored. The literals "IndeHire" and "US" are passed as the
     * first two arguments here and in every lookup method below, so changing them means editing
     * each call.
     */
    fun getLookupsStates() {
        // The safe call shows that getStates returns a nullable Call. If it returns null, nothing
        // is enqueued and no holder is posted, not even the error holder.
        ApiClient.getLookpsInstance().getStates("IndeHire", "US")?.enqueue(
            ApiCallback(
            context,
            object : Callback<ArrayList<LookupsState>> {
                override fun onFailure(call: Call<ArrayList<LookupsState>>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }

                override fun onResponse(call: Call<ArrayList<LookupsState>>, response: retrofit2.Response<ArrayList<LookupsState>>) {
                    if (response.isSuccessful) {
                        // The list is posted as received, with no sorting or filtering, and is
                        // null when a successful reply has no body.
                        val list = response.body()
                        lookupStateData.postValue(list)
                    } else
                        apiErrorData.postValue(response.message())
                }
            }
        )
        )
    }

    /**
     * Loads work types with the same two literals. It takes no parameters, so repeated calls fetch
     * the same request again and each successful reply replaces the held list.
     */
    fun getLookupsWorkTypes() {
        ApiClient.getLookpsInstance().getWorkTypes("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsWorkType>> {
                    override fun onFailure(call: Call<ArrayList<LookupsWorkType>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsWorkType>>, response: retrofit2.Response<ArrayList<LookupsWorkType>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupWorkTypesData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * contractTypeCode is passed unchanged as the third argument, so the returned list depends on
     * it. If this runs twice with different codes, say A then B, the two replies can arrive in
     * either order. Whichever is posted last stays in lookupExperienceTypeData, even if it belongs
     * to A.
     */
    fun getLookupsExperienceTypes(contractTypeCode: String) {
        ApiClient.getLookpsInstance().getExperienceTypes("IndeHire", "US",contractTypeCode)
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsExperience>> {
                    override fun onFailure(call: Call<ArrayList<LookupsExperience>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsExperience>>, response: retrofit2.Response<ArrayList<LookupsExperience>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupExperienceTypeData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * Loads the experience-year lookup into lookupExperienceYearTypeData. Unlike
     * getLookupsExperienceTypes, it sends no contractor code.
     */
    fun getLookupsExperienceYearTypes() {
        ApiClient.getLookpsInstance().getExperienceYearTypes("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsExperienceYearType>> {
                    override fun onFailure(call: Call<ArrayList<LookupsExperienceYearType>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsExperienceYearType>>, response: retrofit2.Response<ArrayList<LookupsExperienceYearType>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupExperienceYearTypeData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * contractorTypeLookupCode goes in as the third argument. The same last-reply-wins race as in
     * getLookupsExperienceTypes applies when the code changes before the earlier reply arrives.
     */
    fun getLookupsSpecialitiesTypes(contractorTypeLookupCode : String) {
        ApiClient.getLookpsInstance().getSpecialitiesTypes("IndeHire", "US",contractorTypeLookupCode)
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsSpecialityType>> {
                    override fun onFailure(call: Call<ArrayList<LookupsSpecialityType>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsSpecialityType>>, response: retrofit2.Response<ArrayList<LookupsSpecialityType>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupSpecialityTypeData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * Sends nothing beyond the two literals. The result goes to lookupInsuranceDesignationData and
     * errors go to the shared holder.
     */
    fun getLookupsInsuranceDesignationsType() {
        ApiClient.getLookpsInstance().getInsuranceDesignationsType("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsInsuranceDesignationsType>> {
                    override fun onFailure(call: Call<ArrayList<LookupsInsuranceDesignationsType>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsInsuranceDesignationsType>>, response: retrofit2.Response<ArrayList<LookupsInsuranceDesignationsType>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupInsuranceDesignationData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            ))
    }

    /**
     * Named call rather than get, but it works like the get lookups: no sign-in gate, and the
     * result is posted to lookupsEquipmentsTypeData.
     */
    fun callLookupsEquipmentsType() {
        ApiClient.getLookpsInstance().getEquipmentsType("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsEquipments>> {
                    override fun onFailure(call: Call<ArrayList<LookupsEquipments>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsEquipments>>, response: retrofit2.Response<ArrayList<LookupsEquipments>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupsEquipmentsTypeData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * The loss-type lookup. Its holder is lookupsLossExpertiseData and its getter is
     * getLossTypeExpertiseData, so the three names differ even though they belong to one flow.
     */
    fun getLookupsLossType() {
        ApiClient.getLookpsInstance().getLossType("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsLossExpertise>> {
                    override fun onFailure(call: Call<ArrayList<LookupsLossExpertise>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsLossExpertise>>, response: retrofit2.Response<ArrayList<LookupsLossExpertise>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupsLossExpertiseData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * Takes the same code parameter as getLookupsSoftwareKnowledgeExperienceType, but the two
     * write separate holders. A caller that needs both lists must call both methods.
     */
    fun getLookupsSoftwareKnowledgeType(contractorTypeLookupCode : String) {
        ApiClient.getLookpsInstance().getSoftwareKnowledgeType("IndeHire", "US",contractorTypeLookupCode)
            ?.enqueue(
                ApiCallback(
                    context,
                    object : Callback<ArrayList<LookupsSoftwareKnowledge>> {
                        override fun onFailure(call: Call<ArrayList<LookupsSoftwareKnowledge>>, t: Throwable) {
                            apiErrorData.postValue(t.message)
                        }

                        override fun onResponse(call: Call<ArrayList<LookupsSoftwareKnowledge>>, response: retrofit2.Response<ArrayList<LookupsSoftwareKnowledge>>) {
                            if (response.isSuccessful) {
                                val list = response.body()
                                lookupsSoftwareKnowledgeData.postValue(list)
                            } else
                                apiErrorData.postValue(response.message())
                        }
                    }
                )
            )
    }
    /**
     * Posts to lookupsSoftwareKnowledgeExperienceData. A failure here and a failure in
     * getLookupsSoftwareKnowledgeType end up in the same error holder, where the later one wins.
     */
    fun getLookupsSoftwareKnowledgeExperienceType(contractorTypeLookupCode : String) {
        ApiClient.getLookpsInstance().getSoftwareKnowledgeExperienceType("IndeHire", "US",contractorTypeLookupCode)
            ?.enqueue(
                ApiCallback(
                    context,
                    object : Callback<ArrayList<LookupsSoftwareKnowledgeExperience>> {
                        override fun onFailure(call: Call<ArrayList<LookupsSoftwareKnowledgeExperience>>, t: Throwable) {
                            apiErrorData.postValue(t.message)
                        }

                        override fun onResponse(call: Call<ArrayList<LookupsSoftwareKnowledgeExperience>>, response: retrofit2.Response<ArrayList<LookupsSoftwareKnowledgeExperience>>) {
                            if (response.isSuccessful) {
                                val list = response.body()
                                lookupsSoftwareKnowledgeExperienceData.postValue(list)
                            } else
                                apiErrorData.postValue(response.message())
                        }
                    }
                )
            )
    }

    /**
     * The language list is read back through getLanguageData, not through a getter named after
     * this method.
     */
    fun getLookupsLanguageType() {
        ApiClient.getLookpsInstance().getLanguageType("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                    context,
                    object : Callback<ArrayList<LookupsLanguageType>> {
                        override fun onFailure(call: Call<ArrayList<LookupsLanguageType>>, t: Throwable) {
                            apiErrorData.postValue(t.message)
                        }

                        override fun onResponse(call: Call<ArrayList<LookupsLanguageType>>, response: retrofit2.Response<ArrayList<LookupsLanguageType>>) {
                            if (response.isSuccessful) {
                                val list = response.body()
                                lookupsLanguageTypeData.postValue(list)
                            } else
                                apiErrorData.postValue(response.message())
                        }
                    }
                )
            )
    }

    /**
     * The sign-up reference lookup. Its holder is lookupsSignUpTypeData and its getter is
     * getSignUpReferenceData.
     */
    fun getLookupsSignupType() {
        ApiClient.getLookpsInstance().getSignupType("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsSignupReference>> {
                    override fun onFailure(call: Call<ArrayList<LookupsSignupReference>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsSignupReference>>, response: retrofit2.Response<ArrayList<LookupsSignupReference>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupsSignUpTypeData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * The country list. It is separate from getLookupsCountriesCodes, which calls
     * getCountriesCodes and fills another holder, and the two lists are not joined here.
     */
    fun getLookupsCountries() {
        ApiClient.getLookpsInstance().getCountries("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsCountries>> {
                    override fun onFailure(call: Call<ArrayList<LookupsCountries>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsCountries>>, response: retrofit2.Response<ArrayList<LookupsCountries>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupsCountriesData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    fun getLookupsCountriesCodes() {
        ApiClient.getLookpsInstance().getCountriesCodes("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsCountriesCodes>> {
                    override fun onFailure(call: Call<ArrayList<LookupsCountriesCodes>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsCountriesCodes>>, response: retrofit2.Response<ArrayList<LookupsCountriesCodes>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupsCountriesCodesData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * Unlike getLookupsSpecialitiesTypes, it sends no contractor code, only the two literals.
     */
    fun getLookupsSpecialitiessubType() {
        ApiClient.getLookpsInstance().getLookupsSpecialitiessubType("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsSpecialitiessubType>> {
                    override fun onFailure(call: Call<ArrayList<LookupsSpecialitiessubType>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsSpecialitiessubType>>, response: retrofit2.Response<ArrayList<LookupsSpecialitiessubType>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupsSpecialitiessubTypeData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * The Retrofit method is spelled getContactorType. The reply fills lookupsContractorTypeData
     * and is read through getLookupsContractorTypeData.
     */
    fun callLookupsContractorType() {
        ApiClient.getLookpsInstance().getContactorType("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsContractorType>> {
                    override fun onFailure(call: Call<ArrayList<LookupsContractorType>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsContractorType>>, response: retrofit2.Response<ArrayList<LookupsContractorType>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupsContractorTypeData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }


    /**
     * The industry list. Like the other lookups, it runs without a sign-in check and posts into
     * lookupsIndustryTypeData.
     */
    fun callLookupsIndustryType() {
        ApiClient.getLookpsInstance().getIndustryType("IndeHire", "US")
            ?.enqueue(
                ApiCallback(
                context,
                object : Callback<ArrayList<LookupsIndustryType>> {
                    override fun onFailure(call: Call<ArrayList<LookupsIndustryType>>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(call: Call<ArrayList<LookupsIndustryType>>, response: retrofit2.Response<ArrayList<LookupsIndustryType>>) {
                        if (response.isSuccessful) {
                            val list = response.body()
                            lookupsIndustryTypeData.postValue(list)
                        } else
                            apiErrorData.postValue(response.message())
                    }
                }
            )
            )
    }

    /**
     * This getter and the ones after it return the live holders themselves, typed MutableLiveData.
     * A caller can therefore set or post values into them, and every other observer of the same
     * repository instance sees the change.
     */
    fun getLanguageData(): MutableLiveData<ArrayList<LookupsLanguageType>> {
        return lookupsLanguageTypeData
    }

    /**
     * Observing this holder after a reply has already been posted delivers that last reply
     * straight away, because LiveData hands its current value to each new active observer.
     */
    fun getPhoneNumberExistData(): MutableLiveData<PhoneNumberExistResponse> {
        return PhoneNumberExistData
    }

    fun getLookupsContractorTypeData(): MutableLiveData<ArrayList<LookupsContractorType>> {
        return lookupsContractorTypeData
    }

    fun getLookupsIndustryTypeData(): MutableLiveData<ArrayList<LookupsIndustryType>> {
        return lookupsIndustryTypeData
    }

    fun getLookupsEquipmentsTypeData(): MutableLiveData<ArrayList<LookupsEquipments>> {
        return lookupsEquipmentsTypeData
    }

    fun getLookupsSpecialitiessubTypeData(): MutableLiveData<ArrayList<LookupsSpecialitiessubType>> {
        return lookupsSpecialitiessubTypeData
    }

    fun getStatesData(): MutableLiveData<ArrayList<LookupsState>> {
        return lookupStateData
    }

    fun getWorkTypeData(): MutableLiveData<ArrayList<LookupsWorkType>> {
        return lookupWorkTypesData
    }

    fun getExperienceData(): MutableLiveData<ArrayList<LookupsExperience>> {
        return lookupExperienceTypeData
    }

    fun getExperienceYearData(): MutableLiveData<ArrayList<LookupsExperienceYearType>> {
        return lookupExperienceYearTypeData
    }

    fun getSpecialityData(): MutableLiveData<ArrayList<LookupsSpecialityType>> {
        return lookupSpecialityTypeData
    }

    fun getInsuranceDesignationData(): MutableLiveData<ArrayList<LookupsInsuranceDesignationsType>> {
        return lookupInsuranceDesignationData
    }

    fun getLossTypeExpertiseData(): MutableLiveData<ArrayList<LookupsLossExpertise>> {
        return lookupsLossExpertiseData
    }

    fun getSoftwareKnowledgeData(): MutableLiveData<ArrayList<LookupsSoftwareKnowledge>> {
        return lookupsSoftwareKnowledgeData
    }

    fun getSoftwareKnowledgeExperienceData(): MutableLiveData<ArrayList<LookupsSoftwareKnowledgeExperience>> {
        return lookupsSoftwareKnowledgeExperienceData
    }

    fun getSignUpReferenceData(): MutableLiveData<ArrayList<LookupsSignupReference>> {
        return lookupsSignUpTypeData
    }

    fun getCountriesData(): MutableLiveData<ArrayList<LookupsCountries>> {
        return lookupsCountriesData
    }

    fun getCountriesCodesData(): MutableLiveData<ArrayList<LookupsCountriesCodes>> {
        return lookupsCountriesCodesData
    }

    /**
     * This only returns the holder. The network request is started by getPrelimGetInfo, which
     * calls an ApiClient method of the same name.
     */
    fun getPrelimGetData(): MutableLiveData<PrelimGetResponse> {
        return prelimGetData
    }

    fun getSendPersonalInfoData(): MutableLiveData<PersonalInformationPostResponse> {
        return personalInfoPostData
    }

    /**
     * Returns the holder filled by updateProfileWorkExpirenceData; the lower-case u is part of the
     * name.
     */
    fun getupdateProfileWorkExpirenceData(): MutableLiveData<ProfessionalInformationPostResponse> {
        return updateProfileWorkExpirenceData
    }

    /**
     * Serves both professional-information steps, so a value here may come from either
     * sendProfessionalInfo1Data or sendProfessionalInfo2Data.
     */
    fun getSendProfessionalInfoData(): MutableLiveData<ProfessionalInformationPostResponse> {
        return professionalInfoPostData
    }


    /**
     * Observers of this holder see failures from every method in the class. A screen that starts
     * observing later still receives the last error posted, even if it came from an earlier
     * request.
     */
    fun getApiError(): MutableLiveData<String> {
        return apiErrorData
    }
}
