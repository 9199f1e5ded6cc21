/*
 * Runs after the phone-number check answers. If the number is already registered, it closes the
 * progress dialog and shows a snackbar. Otherwise it rereads the form fields and combines them
 * with the activity's selected ids and the loaded prelimResponse into one JSON object. It then
 * shows the progress dialog and passes a wrapper object to callSendPersonalInfoApi.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.widget.EditText

import androidx.lifecycle.Observer

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.ExperiencesViewItem
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.prelim.PhoneNumberExistResponse
import com.zalroro.contractors.model.prelim.SpecialitiesViewItem
import com.zalroro.contractors.utils.showSnackbar

// Builds the full preliminary signup JSON and sends it via callSendPersonalInfoApi
internal class PhoneNumberExistObserver(private val activity: PersonalInformationActivity) : Observer<PhoneNumberExistResponse> {

    override fun onChanged(response: PhoneNumberExistResponse) {
        val status = response.result?.status
        // Both result and status must be present, because status!! throws a NullPointerException
        // if either is null; true means the number is taken.
        if (status!!) {
            activity.dialog!!.dismiss()
            showSnackbar(activity.view, "Phone number already exist")
            return
        }
        val jsonObject = JsonObject()
        val firstName = activity.findViewById<EditText>(R.id.et_first_name).text.toString()
        jsonObject.addProperty("firstName", firstName.trim())
        val lastName = activity.findViewById<EditText>(R.id.et_last_name).text.toString()
        jsonObject.addProperty("lastName", lastName.trim())
        jsonObject.addProperty("emailAddress", activity.prelimResponse.emailAddress)
        jsonObject.addProperty("preliminaryStepID", 1)
        val phone = activity.findViewById<EditText>(R.id.et_phone).text.toString()
        // Same stripping as the submit listener, so the saved number matches the one that was
        // checked, for example 1234567890.
        jsonObject.addProperty("phoneNumber", phone.trim().replace("(","").replace(")","").replace(" ","").replace("-",""))
        val address1 = activity.findViewById<EditText>(R.id.et_address1).text.toString()
        jsonObject.addProperty("address1", address1.trim())
        val address2 = activity.findViewById<EditText>(R.id.et_address2).text.toString()
        jsonObject.addProperty("address2", address2.trim())
        val city = activity.findViewById<EditText>(R.id.et_city).text.toString()
        jsonObject.addProperty("city", city.trim())

        // State, industry and reference are sent as the activity's stored ids (stateId,
        // industryTypeId, referenceId), not as the text in the matching fields.
        jsonObject.addProperty("state", activity.stateId)

        val country: LookupsCountries? = activity.getUSCountry("United States")
        // country?.key yields null when getUSCountry finds nothing, and addProperty then stores a
        // JSON null for countryID.
        jsonObject.addProperty("countryID", country?.key)

        val zip = activity.findViewById<EditText>(R.id.et_zip).text.toString()
        jsonObject.addProperty("postalCode", zip.trim())
        jsonObject.addProperty("signupReferenceTypeID", activity.referenceId)

        jsonObject.addProperty("contractorTypeID",
            "CTLA")
        jsonObject.addProperty("industryTypeID", activity.industryTypeId)
        // signupReferenceInfo comes from et_others whether or not the field is visible, trimmed,
        // or an empty string when it is blank.
        val others = activity.findViewById<EditText>(R.id.et_others).text.toString()
        if (!TextUtils.isEmpty(others.trim())) {
            val othersInfo = activity.findViewById<EditText>(R.id.et_others).text.toString()
            jsonObject.addProperty("signupReferenceInfo",
                othersInfo.trim())
        } else {
            jsonObject.addProperty("signupReferenceInfo", "")
        }
        val experienceArray = JsonArray()
        // Each loaded experience becomes one object. With no experiences, a single placeholder
        // with id 0 and empty type ids is sent, so the array is never empty.
        if (!activity.prelimResponse.experiencesView.isNullOrEmpty() && activity.prelimResponse.experiencesView!!.size > 0) {
            for (item: ExperiencesViewItem in activity.prelimResponse.experiencesView!!) {
                val experienceObject = JsonObject()
                experienceObject.addProperty("experienceID", item.experienceID)
                experienceObject.addProperty("experienceTypeID", item.experienceTypeID)
                experienceObject.addProperty("experienceYearTypeID", item.experienceYearTypeID)
                experienceArray.add(experienceObject)
            }
        } else {
            val experienceObject = JsonObject()
            experienceObject.addProperty("experienceID", 0)
            experienceObject.addProperty("experienceTypeID", "")
            experienceObject.addProperty("experienceYearTypeID", "")
            experienceArray.add(experienceObject)
        }
        jsonObject.add("experiencesView", experienceArray)
        val specialitiesArray = JsonArray()
        if (!activity.prelimResponse.specialitiesView.isNullOrEmpty() && activity.prelimResponse.specialitiesView!!.size > 0) {
            for (item: SpecialitiesViewItem in activity.prelimResponse.specialitiesView!!) {
                val specialitiesObject = JsonObject()
                // Specialities are always sent with specialitiesID 0, whatever the loaded item
                // held; the empty-list placeholder below uses empty strings instead.
                specialitiesObject.addProperty("specialitiesID", 0)
                specialitiesObject.addProperty("specialitiesTypeID",
                    item.specialitiesTypeID)
                specialitiesObject.addProperty("specialitiesSubTypeID",
                    item.specialitiesSubTypeID)
                specialitiesArray.add(specialitiesObject)
            }
        } else {
            val specialitiesObject = JsonObject()
            specialitiesObject.addProperty("specialitiesID", "")
            specialitiesObject.addProperty("specialitiesTypeID", "")
            specialitiesObject.addProperty("specialitiesSubTypeID", "")
            specialitiesArray.add(specialitiesObject)
        }
        jsonObject.add("specialitiesView", specialitiesArray)
        // Shown here, just before the save call; the success and error observers dismiss it.
        activity.dialog!!.show()
        val json = JsonObject()
        json.addProperty("preliminaryStepID", 1)
        // industryType here is a fixed code, while the inner object's industryTypeID uses the
        // activity's selection.
        json.addProperty("industryType", "IINS")
        json.addProperty("contractorType", activity.contractorTypeId)
        json.addProperty("isFinalSubmit", false)
        // The form object is embedded as a JSON string, not a nested object, so the server
        // receives it as escaped text in jsonData.
        json.addProperty("jsonData", jsonObject.toString())
        activity.prelimViewModel.callSendPersonalInfoApi(json)
    }

}
