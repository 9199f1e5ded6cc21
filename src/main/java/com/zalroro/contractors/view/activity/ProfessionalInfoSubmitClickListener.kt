/*
 * Builds and sends the step-2 professional-information submission when submit is tapped. Both
 * validations must pass first. It then copies personal fields from prelimResponse into an inner
 * JSON object. It adds one experience entry per experience item and one speciality entry per
 * checked Auto or Property item. That object is serialized into an outer form, the dialog is
 * shown, and the view model sends it. Dismissing the dialog is left to the activity's post and
 * error observers.
 */
package com.zalroro.contractors.view.activity

import android.view.View

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ProfessionalInfoSubmitClickListener(
    private val activity: ProfessionalInformationActivity1
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // && short-circuits, so the specialist check runs only after the year check passes.
        if (activity.selectYearValidation() && activity.selectSpecialistValidation()) {

            val submitJsonMain = JsonObject()
            submitJsonMain.addProperty("firstName", activity.prelimResponse.firstName)
            submitJsonMain.addProperty("lastName", activity.prelimResponse.lastName)
            submitJsonMain.addProperty("emailAddress", activity.prelimResponse.emailAddress)
            // Same step ID as the outer form's preliminaryStepID below.
            submitJsonMain.addProperty("preliminaryStepID", 2)
            submitJsonMain.addProperty("phoneNumber", activity.prelimResponse.phoneNumber)
            submitJsonMain.addProperty("address1", activity.prelimResponse.address1)
            submitJsonMain.addProperty("address2", activity.prelimResponse.address2)
            submitJsonMain.addProperty("city", activity.prelimResponse.city)
            submitJsonMain.addProperty("state", activity.prelimResponse.state)
            // The country is fixed to "US" whatever the record holds.
            submitJsonMain.addProperty("countryID", "US")
            submitJsonMain.addProperty("postalCode", activity.prelimResponse.postalCode)
            submitJsonMain.addProperty(
                "signupReferenceTypeID", activity.prelimResponse.signupReferenceTypeID
            )
            // Type IDs come from the activity fields set when the record loaded, not from
            // prelimResponse directly.
            submitJsonMain.addProperty("contractorTypeID", activity.contractorTypeId)
            submitJsonMain.addProperty("industryTypeID", activity.industryTypeId)

            // Null or empty reference info is sent as an empty string rather than as a Gson JSON
            // null.
            if (activity.prelimResponse.signupReferenceInfo.isNullOrEmpty()) {
                submitJsonMain.addProperty("signupReferenceInfo", "")
            } else {
                submitJsonMain
                    .addProperty("signupReferenceInfo", activity.prelimResponse.signupReferenceInfo)
            }

            val experienceList = JsonArray()
            val specialityList = JsonArray()

            // Every experience is sent, checked or not, and a missing selectedYear gives a JSON
            // null experienceYearTypeID.
            for (experiences in activity.experienceList) {
                val experienceListObject = JsonObject()
                experienceListObject.addProperty("experienceTypeID", experiences.key)
                experienceListObject.addProperty(
                    "experienceYearTypeID", experiences.selectedYear?.key
                )

                experienceList.add(experienceListObject)
            }

            submitJsonMain.add("experiencesView", experienceList)

            // Each checked Auto item gets the Auto sub-type key and each checked Property item
            // gets the Property key, so two Auto and one Property checked gives three entries.
            for (specialists in activity.specialityAutoList) {
                if (specialists.isChecked) {
                    val specialitiesObject = JsonObject()
                    specialitiesObject.addProperty("specialitiesTypeID", specialists.key)
                    specialitiesObject.addProperty(
                        "specialitiesSubTypeID", activity.getSpecialitySubTypeKey("Auto")
                    )
                    specialityList.add(specialitiesObject)
                }
            }

            for (specialists in activity.specialityPropertyList) {
                if (specialists.isChecked) {
                    val specialitiesObject = JsonObject()
                    specialitiesObject.addProperty("specialitiesTypeID", specialists.key)
                    specialitiesObject.addProperty(
                        "specialitiesSubTypeID", activity.getSpecialitySubTypeKey("Property")
                    )
                    specialityList.add(specialitiesObject)
                }
            }
            submitJsonMain.add("specialitiesView", specialityList)


            // The dialog is shown only once validation has passed and the payload is built.
            activity.dialog.show()
            // The outer form carries the routing fields and embeds the inner object as a
            // serialized string in jsonData, not as nested JSON.
            val submitForm = JsonObject()
            submitForm.addProperty("preliminaryStepID", 2)
            submitForm.addProperty("industryType", "IINS")
            submitForm.addProperty("contractorType", activity.contractorTypeId)
            submitForm.addProperty("isFinalSubmit", false)
            submitForm.addProperty("jsonData", submitJsonMain.toString())

            activity.prelimViewModel.callSendProfessionalInfo1Api(submitForm)
        }
    }
}
