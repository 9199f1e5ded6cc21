/*
 * Validates the year and specialist selections, then builds one JSON body with an "experiences"
 * array and a "speciallities" array. It sends that body through two prelim view model calls while
 * the progress dialog shows. Experience entries are all sent, while speciality entries are sent
 * only when checked, tagged by the list they came from.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class ProfileProfessionalInformationActivitySaveClickListener(private val activity: ProfileProfessionalInformationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The && short-circuits, so specialist validation runs only when year validation passes.
        // If either fails, nothing is built or sent.
        if (activity.selectYearValidation() && activity.selectSpecialistValidation()) {
            val experience = JsonObject()
            val experienceArray = JsonArray()
            val specializeArray = JsonArray()
            // Every experience entry goes in, checked or not. If selectedYear is null, Gson writes
            // a JSON null for experienceYearTypeID.
            activity.experienceList.forEach {
                val experienceObject = JsonObject()
                experienceObject.addProperty(
                    "experienceTypeID",
                    it.key
                )
                experienceObject.addProperty(
                    "experienceYearTypeID",
                    it.selectedYear?.key
                )
                experienceArray.add(experienceObject)
            }
            experience.add("experiences", experienceArray)
            // Checked Auto entries get the sub type key looked up for "Auto", and checked Property
            // entries get the one for "Property", so both lists merge into one array. For example,
            // one Auto and two Property checks give three objects.
            activity.specialityAutoList.forEach { speciality ->
                if (speciality.isChecked) {
                    val specializeObject = JsonObject()
                    specializeObject.addProperty(
                        "speciallitiesTypeID",
                        speciality.key
                    )
                    specializeObject.addProperty(
                        "speciallitiesSubTypeID",
                        activity.getSpecialitySubTypeKey("Auto")
                    )
                    specializeArray.add(specializeObject)
                }
            }
            activity.specialityPropertyList.forEach { speciality ->
                if (speciality.isChecked) {
                    val specializeObject = JsonObject()
                    specializeObject.addProperty(
                        "speciallitiesTypeID",
                        speciality.key
                    )
                    specializeObject.addProperty(
                        "speciallitiesSubTypeID",
                        activity.getSpecialitySubTypeKey("Property")
                    )
                    specializeArray.add(specializeObject)
                }
            }
            experience.add("speciallities", specializeArray)
            activity.dialog.show()
            // The same body object is passed to both calls, one after the other, without waiting
            // for the first.
            activity.prelimViewModel.callSendProfessionalInfo1Api(experience)
            activity.prelimViewModel.callUpdateProfileWorkExpirenceApi(experience)
        }
    }
}
