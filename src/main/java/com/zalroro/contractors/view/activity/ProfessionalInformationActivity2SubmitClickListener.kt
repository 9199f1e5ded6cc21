/*
 * Validates the last onboarding form, then sends it through PrelimViewModel. The checks run in a
 * fixed order, and the first one that fails shows a snackbar and returns. When all pass, two Gson
 * objects are built. The profile object combines the activity's prelimResponse with this screen's
 * selections. The wrapper object carries the step metadata and the digits-only SSN, and holds the
 * profile serialized to a string. All state comes from the activity's public lists and fields and
 * from views found on it. The progress dialog is shown just before the request.
 */
package com.zalroro.contractors.view.activity

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

/**
 * Holds the activity and reads its state only when the button is clicked, so every selection made
 * up to then counts.
 */
class ProfessionalInformationActivity2SubmitClickListener(private val activity: ProfessionalInformationActivity2) :
    View.OnClickListener {

    /**
     * Checks run in order. The first one that fails shows a snackbar and returns, so nothing is
     * sent.
     */
    override fun onClick(v: View) {
        // At least one loss-type expertise must be checked, whatever the contractor type.
        if (activity.getSelectedExpertiseCount(activity.lossTypeExpertiseList) <= 0) {
            showSnackbar(activity.view, "Please select Loss type Expertise")
            return
        }

        // Read from stored preferences. The !! throws if nothing is stored. The value also picks
        // the payload branch and is sent in the wrapper.
        val contractorType = PrefUtils.getContractorType(activity)!!
        // A ladder is required only for "CTLA", and an insurance designation only for "CTAD".
        if (contractorType == "CTLA") {
            if (activity.getSelectedEquipmentsCount(activity.equipmentsTypeList) <= 0) {
                showSnackbar(activity.view, "Please select atleast one ladder")
                return
            }
        }

        // A second read of the same preference, used only for the designation check.
        val contractorTypeForInsurance = PrefUtils.getContractorType(activity)!!

        if (contractorTypeForInsurance == "CTAD") {
            if (activity.getSelectedInsuranceDesignationCount(activity.insuranceDesignationList) <= 0) {
                showSnackbar(activity.view, "Please select Loss type Insurance Designation")
                return
            }
        }

        // Kept for the isSpeak flag later in this method.
        val languageValue = activity.findViewById<View>(R.id.tv_language_value) as TextView
        // An exact match on the placeholder text; any other text counts as answered.
        if (languageValue.text == "Select") {
            showSnackbar(activity.view, "Please Select Language")
            return
        } else {
            // The "others" text fields are required only while visible.
            if (activity.findViewById<EditText>(R.id.et_others_equi).visibility == View.VISIBLE) {
                val othersEquipment =
                    activity.findViewById<View>(R.id.et_others_equi) as EditText
                // Trimming makes whitespace-only text count as empty.
                if (othersEquipment.text.toString().trim().isEmpty()) {
                    showSnackbar(activity.view, activity.getString(R.string.others_equipment_error_msg))
                    return
                }
            }

            if (activity.findViewById<EditText>(R.id.et_others_software).visibility == View.VISIBLE) {
                val othersSoftware =
                    activity.findViewById<View>(R.id.et_others_software) as EditText
                if (othersSoftware.text.toString().trim().isEmpty()) {
                    showSnackbar(activity.view, activity.getString(R.string.others_software_error_msg))
                    return
                }
            }


            // The group's checked id is all that is tested here; isWillingRelocate itself is set
            // by the activity's relocation listener.
            val rgChangeState =
                activity.findViewById<View>(R.id.rg_chnage_state) as RadioGroup
            // -1 means no button in the group is checked.
            if (rgChangeState.checkedRadioButtonId == -1) {
                showSnackbar(activity.view, activity.getString(R.string.please_select_state_relocation_option))
                return
            } else {
                // The state text is required only while et_select_state is visible.
                if (activity.findViewById<EditText>(R.id.et_select_state).visibility == View.VISIBLE) {
                    val othersState =
                        activity.findViewById<View>(R.id.et_select_state) as EditText
                    if (othersState.text.toString().trim().isEmpty()) {
                        showSnackbar(activity.view, activity.getString(R.string.please_select_state))
                        return
                    }
                }
            }

            val rgCrawfordEmp =
                activity.findViewById<View>(R.id.rg_crawford_employee) as RadioGroup
            // The same -1 test applies to the employee question.
            if (rgCrawfordEmp.checkedRadioButtonId == -1) {
                showSnackbar(activity.view, activity.getString(R.string.please_select_crawford_emp_option))
                return
            } else {
                // Once either answer is picked, the SSN must not be blank, whichever answer it is.
                if (activity.findViewById<EditText>(R.id.et_ssn_number).text.toString().trim()
                        .isEmpty()
                ) {
                    showSnackbar(activity.view, activity.getString(R.string.please_enter_ssn_number))
                    return
                }
            }

            // Length counts the digits, without the spaces and dashes that the payload drops too.
            if (activity.findViewById<EditText>(R.id.et_ssn_number).text.toString().replace(" ","").replace("-","").length < 9) {
                // Example: "123-45-678" leaves 8 digits and stops here, while "123-45-6789" leaves
                // 9 and passes. Only a minimum length is tested, so 10 or more digits also pass.
                showSnackbar(activity.view, activity.getString(R.string.ssn_number_cannot_less_then_9_digit))
                return
            }

            // Most identity and address values are copied from prelimResponse; this screen adds
            // only its own selections.
            val profileObject = JsonObject()

            profileObject.addProperty("firstName", activity.prelimResponse.firstName)
            profileObject.addProperty("lastName", activity.prelimResponse.lastName)
            profileObject.addProperty("emailAddress", activity.prelimResponse.emailAddress)
            // The nested profile carries step 2, while the wrapper below carries step 3.
            profileObject.addProperty("preliminaryStepID", 2)
            profileObject.addProperty("phoneNumber", activity.prelimResponse.phoneNumber)
            profileObject.addProperty("address1", activity.prelimResponse.address1)

            profileObject.addProperty("address2", activity.prelimResponse.address2)

            profileObject.addProperty("city", activity.prelimResponse.city)
            profileObject.addProperty("state", activity.prelimResponse.state)
            // The country is fixed and not taken from prelimResponse.
            profileObject.addProperty("countryID", "US")
            profileObject.addProperty("postalCode", activity.prelimResponse.postalCode)
            profileObject.addProperty(
                "signupReferenceTypeID",
                activity.prelimResponse.signupReferenceTypeID
            )
            profileObject.addProperty(
                "contractorTypeID",
                activity.prelimResponse.contractorTypeID
            )
            profileObject.addProperty("industryTypeID", activity.prelimResponse.industryTypeID)

            // A null or empty value is sent as "", so the key is always a string.
            if (!activity.prelimResponse.signupReferenceInfo.isNullOrEmpty()) {
                profileObject.addProperty(
                    "signupReferenceInfo",
                    activity.prelimResponse.signupReferenceInfo
                )
            } else {
                profileObject.addProperty("signupReferenceInfo", "")
            }

            // Built from the lossTypeExpertiseList items the adapter checked.
            var lossTypeExpertiseID = ""

            // Joins the checked keys with " , ", so k1 and k2 give "k1 , k2". With none checked
            // the result is "".
            for (lossTypeExpertise in activity.lossTypeExpertiseList) {
                if (lossTypeExpertise.isChecked) {
                    if (lossTypeExpertiseID.isNotEmpty())
                        lossTypeExpertiseID = lossTypeExpertiseID + " , " + lossTypeExpertise.key
                    else
                        lossTypeExpertiseID = lossTypeExpertise.key
                }
            }


            // Sent as one joined string, not as an array.
            profileObject.addProperty("lossTypeExpertiseID", lossTypeExpertiseID)


            // "CTAD" sends designation keys and no equipmentsView. Other types send equipmentsView
            // and an empty designation string.
            if (contractorType == "CTAD") {
                // The same " , " join as the expertise keys, over the checked designations.
                var insuranceDesignationTypeID = ""
                for (insuranceDesignationType in activity.insuranceDesignationList) {
                    if (insuranceDesignationType.isChecked) {
                        if (insuranceDesignationTypeID.isNotEmpty())
                            insuranceDesignationTypeID =
                                insuranceDesignationTypeID + " , " + insuranceDesignationType.key
                        else
                            insuranceDesignationTypeID = insuranceDesignationType.key
                    }
                }


                profileObject.addProperty("insuranceDesignationTypeID", insuranceDesignationTypeID)

            } else {
                // One object per checked equipment, holding its key and its notes.
                val equipmentsArray = JsonArray()

                for (equipments in activity.equipmentsTypeList) {
                    if (equipments.isChecked) {
                        val equipmentsObject = JsonObject()
                        equipmentsObject.addProperty("equipmentTypeID", equipments.key)
                        // Every equipment starts with empty notes.
                        equipmentsObject.addProperty("optionNotes","")

                        // addProperty replaces the "" set above, so only "EOTH" carries the typed
                        // notes.
                        if (equipments.key == "EOTH"){
                            activity.findViewById<EditText>(R.id.et_others_equi).visibility = View.VISIBLE
                            equipmentsObject.addProperty("optionNotes", activity.findViewById<EditText>(
                                R.id.et_others_equi).text.toString())
                        }

                        equipmentsArray.add(equipmentsObject)
                    }
                }

                // A "CTLA" contractor has at least one entry here, because of the ladder check
                // above.
                profileObject.add("equipmentsView", equipmentsArray)
                profileObject.addProperty("insuranceDesignationTypeID", "")
            }

            // Unlike equipment, this array has one entry per item of softwareKnowledgeList.
            val softwareKnowledgeArray = JsonArray()

            // Every software item is sent, checked or not. A null experience sends a null key.
            for (softwareKnowledge in activity.softwareKnowledgeList) {
                val softwareKnowledgeObject = JsonObject()

                softwareKnowledgeObject.addProperty(
                    "softwareKnowledgeTypeID",
                    softwareKnowledge.key
                )
                softwareKnowledgeObject.addProperty(
                    "softwareKnowledgeExpTypeID",
                    softwareKnowledge.experience?.key
                )

                // Every software starts with empty notes; only SKOT takes the typed text.
                softwareKnowledgeObject.addProperty("optionNotes","")

                if (softwareKnowledge.key == "SKOT"){
                    activity.findViewById<EditText>(R.id.et_others_software).visibility = View.VISIBLE
                    softwareKnowledgeObject.addProperty("optionNotes", activity.findViewById<EditText>(
                        R.id.et_others_software).text.toString())
                }else{
                    activity.findViewById<EditText>(R.id.et_others_software).visibility = View.GONE
                }


                softwareKnowledgeArray.add(softwareKnowledgeObject)


            }


            // Sent as an array of objects; the only text it carries is the SKOT notes.
            profileObject.add("softwareKnowledgesView", softwareKnowledgeArray)


            // Holds exactly one object, the first language type.
            val languagesArray = JsonArray()

            val languageObject = JsonObject()
            // Only the first language type is sent. This throws if languageTypeList is empty.
            languageObject.addProperty("languageTypeID", activity.languageTypeList[0].key)
            // isSpeak is true only when the text is exactly "Yes".
            if (languageValue.text == "Yes") {
                languageObject.addProperty("isSpeak", true)
            } else {
                languageObject.addProperty("isSpeak", false)
            }
            languagesArray.add(languageObject)

            profileObject.add("languagesView", languagesArray)

            // The experiences are copied unchanged from the prelim response; this screen does not
            // edit them.
            val experiencesArray = JsonArray()

            // A null or empty list still sends an empty array under the key.
            if (!activity.prelimResponse.experiencesView.isNullOrEmpty()) {
                if (activity.prelimResponse.experiencesView!!.size > 0) {
                    for (experienceItem in activity.prelimResponse.experiencesView!!) {
                        val experienceObject = JsonObject()
                        experienceObject.addProperty(
                            "experienceID",
                            experienceItem.experienceID
                        )
                        experienceObject.addProperty(
                            "experienceTypeID",
                            experienceItem.experienceTypeID
                        )
                        experienceObject.addProperty(
                            "experienceYearTypeID",
                            experienceItem.experienceYearTypeID
                        )

                        experiencesArray.add(experienceObject)
                    }
                }
            }

            profileObject.add("experiencesView", experiencesArray)


            // The specialities are also copied from the prelim response, with the type and sub
            // type IDs as given.
            val specialitiesArray = JsonArray()

            if (!activity.prelimResponse.specialitiesView.isNullOrEmpty()) {
                if (activity.prelimResponse.specialitiesView!!.size > 0) {

                    for (specialityItem in activity.prelimResponse.specialitiesView!!) {
                        val specialityObject = JsonObject()
                        // specialitiesID is always sent as 0. The type IDs come from the prelim
                        // response.
                        specialityObject.addProperty("specialitiesID", 0)
                        specialityObject.addProperty(
                            "specialitiesTypeID",
                            specialityItem.specialitiesTypeID
                        )
                        specialityObject.addProperty(
                            "specialitiesSubTypeID",
                            specialityItem.specialitiesSubTypeID
                        )


                        specialitiesArray.add(specialityObject)
                    }
                }
            }

            profileObject.add("specialitiesView", specialitiesArray)
            // The seek-bar value, as held on the activity.
            profileObject.addProperty("travelDistance", activity.travelDistance)
            // Set by the activity's relocation radio listener.
            profileObject.addProperty("isWillingRelocate", activity.isWillingRelocate)

            // relocateState holds the selected state only when relocation is chosen, and ""
            // otherwise.
            if (activity.isWillingRelocate) {
                profileObject.addProperty("relocateState", activity.selectedStateId)
            } else {
                profileObject.addProperty("relocateState", "")
            }

            // Set by the activity's employee radio listener.
            profileObject.addProperty("isCrawfordEmployee", activity.isCrawfordEmployee)


            // The SSN is not part of this object; it goes only in the wrapper below.
            Log.d("page_three", profileObject.toString())

            // The dialog is dismissed by the success observer or by the error observer.
            activity.dialog.show()

            // The wrapper that the request sends; it holds the profile only as the jsonData
            // string.
            val userObject = JsonObject()
            userObject.addProperty("preliminaryStepID", 3)
            // The industry type is fixed here and not read from prelimResponse.
            userObject.addProperty("industryType", "IINS")
            userObject.addProperty("contractorType", contractorType)
            // Marks this request as the final onboarding submit.
            userObject.addProperty("isFinalSubmit", true)
            // Trimmed, and stripped of spaces and dashes, so "123-45-6789" is sent as "123456789".
            userObject.addProperty("ssnNumber", activity.findViewById<EditText>(R.id.et_ssn_number)
                .text.toString().trim().replace(" ","").replace("-",""))
            // The profile is nested as a JSON string, not as an object.
            userObject.addProperty("jsonData", profileObject.toString())

            // The activity observes getSendProfessionalInfoData and getApiErrorData, and those
            // observers dismiss the dialog.
            activity.prelimViewModel.callSendProfessionalInfo2Api(userObject)


        }
    }

}
