/*
 * Runs the first onboarding form: name, phone, address, state, industry, contractor type and how
 * the contractor heard about the service. onCreate chains the lookup requests so each list is
 * stored before the next is requested, and the saved form is fetched last. setGetData then maps
 * the stored keys to those lists, keeping each key in a field and showing its value. The picker
 * dialogs do the same mapping for new choices. Submitting is handled by a separate listener, and
 * results by observer classes; startProfessionalInformationActivity1 opens the next step and
 * closes this one.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsContractorType
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.prelim.LookupsIndustryType
import com.zalroro.contractors.model.prelim.LookupsSignupReference
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.model.prelim.PrelimGetResponse
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.viewmodel.PrelimViewModel

/** Onboarding step 1: the contractor's personal information. */
class PersonalInformationActivity : AppCompatActivity() {

    /**
     * The field is nullable but used with !! throughout; onCreate assigns it before any use shown
     * here.
     */
    var dialog: Dialog? = null
    lateinit var view: View
    lateinit var prelimViewModel: PrelimViewModel
    lateinit var prelimResponse: PrelimGetResponse
    /**
     * These IDs hold lookup keys; the matching EditText shows only the lookup's display value.
     */
    var stateId: String? = null
    var referenceId: String? = null
    var industryTypeId: String? = null
    var contractorTypeId: String? = null

    /**
     * Each list is replaced when its lookup arrives; a picker opened before then lists nothing.
     */
    private var stateList = ArrayList<LookupsState>()
    private var referenceList = ArrayList<LookupsSignupReference>()
    private var industryTypeList = ArrayList<LookupsIndustryType>()
    private var countryList = ArrayList<LookupsCountries>()
    private var contractorTypeList = ArrayList<LookupsContractorType>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_information)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)

        prelimViewModel.getPrelimGetData().observe(this, PrelimResponseObserver(this))
        prelimViewModel.getPhoneNumberExistData().observe(this, PhoneNumberExistObserver(this))
        prelimViewModel.getSendPersonalInfoData().observe(this, PersonalInfoSavedObserver(this))
        prelimViewModel.getApiErrorData().observe(this, PersonalInformationActivityErrorMessageObserver(this))
        // The lookups load one after the other, then the saved form, whose keys they name.
        prelimViewModel.getStatesData().observe(this, Observer { list ->
            stateList = list ?: ArrayList()
            prelimViewModel.callSignUpReferenceTypesApi()
        })
        prelimViewModel.getSignUpReferenceData().observe(this, Observer { list ->
            referenceList = list ?: ArrayList()
            prelimViewModel.callIndustryTypeApi()
        })
        prelimViewModel.getLookupsIndustryTypeData().observe(this, Observer { list ->
            industryTypeList = list ?: ArrayList()
            prelimViewModel.callCountriesApi()
        })
        prelimViewModel.getCountriesData().observe(this, Observer { list ->
            countryList = list ?: ArrayList()
            prelimViewModel.callContractorTypeApi()
        })
        prelimViewModel.getLookupsContractorTypeData().observe(this, Observer { list ->
            contractorTypeList = list ?: ArrayList()
            // The saved form is requested only after the last lookup, so setGetData can resolve
            // every key.
            prelimViewModel.callPrelimGetApi()
        })

        findViewById<View>(R.id.btn_submit).setOnClickListener(PersonalInformationActivitySubmitClickListener(this))
        findViewById<View>(R.id.et_state).setOnClickListener(PersonalInformationActivityStatesClickListener(this))
        findViewById<View>(R.id.et_industry).setOnClickListener(IndustryTypeClickListener(this))
        findViewById<View>(R.id.et_reference).setOnClickListener(ReferenceClickListener(this))
        findViewById<View>(R.id.iv_address_info).setOnClickListener(AddressTooltipClickListener(this))
        // PhoneNumberFormattingTextWatcher reformats US input as it is typed, e.g. "5551234567" to
        // "(555) 123-4567", the 14-character form the submit check expects.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(PhoneInputWatcher())
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))

        // The dialog stays up through the whole lookup chain and is dismissed at the end of
        // setGetData.
        dialog!!.show()
        prelimViewModel.callGetSatesApi()
    }

    /** Fills the form from prelimResponse. */
    fun setGetData() {
        findViewById<EditText>(R.id.et_first_name).setText(prelimResponse.firstName)
        findViewById<EditText>(R.id.et_last_name).setText(prelimResponse.lastName)
        findViewById<EditText>(R.id.et_phone).setText(
            prelimResponse.phoneNumber?.let { PhoneNumberUtils.formatNumber(it, "US") ?: it })
        findViewById<EditText>(R.id.et_address1).setText(prelimResponse.address1)
        findViewById<EditText>(R.id.et_address2).setText(prelimResponse.address2)
        findViewById<EditText>(R.id.et_city).setText(prelimResponse.city)
        findViewById<EditText>(R.id.et_zip).setText(prelimResponse.postalCode)
        // If no state matches, stateId and the field keep whatever they held before.
        stateList.firstOrNull { it.key == prelimResponse.state }?.let {
            stateId = it.key
            findViewById<EditText>(R.id.et_state).setText(it.value)
        }
        industryTypeList.firstOrNull { it.key == prelimResponse.industryTypeID }?.let {
            industryTypeId = it.key
            findViewById<EditText>(R.id.et_industry).setText(it.value)
        }
        // The contractor type ID is kept even without a lookup match; the field is then set to
        // null and shows empty.
        contractorTypeId = prelimResponse.contractorTypeID
        findViewById<EditText>(R.id.et_service).setText(contractorTypeList.firstOrNull { it.key == contractorTypeId }?.value)
        // This goes through setReference so the visibility of the others field follows the saved
        // reference.
        referenceList.firstOrNull { it.key == prelimResponse.signupReferenceTypeID }?.let { setReference(it) }
        findViewById<EditText>(R.id.et_others).setText(prelimResponse.signupReferenceInfo)
        dialog!!.dismiss()
    }

    /**
     * It matches on the display value, not the key, and returns null when no country has that
     * name.
     */
    fun getUSCountry(name: String): LookupsCountries? = countryList.firstOrNull { it.value == name }

    /**
     * The zip is trimmed first. all() is true for an empty string, so an empty field counts too,
     * which is why the submit listener checks for empty first. "00000" gives true and "00100"
     * gives false.
     */
    fun isAllZero(): Boolean = findViewById<EditText>(R.id.et_zip).text.toString().trim().all { it == '0' }

    fun showStatesDialog() {
        AlertDialog.Builder(this)
            .setTitle("State")
            .setItems(stateList.map { it.value }.toTypedArray()) { _, which ->
                stateId = stateList[which].key
                findViewById<EditText>(R.id.et_state).setText(stateList[which].value)
            }
            .show()
    }

    fun showIndustryTypeDialog() {
        AlertDialog.Builder(this)
            .setTitle("Industry")
            .setItems(industryTypeList.map { it.value }.toTypedArray()) { _, which ->
                industryTypeId = industryTypeList[which].key
                findViewById<EditText>(R.id.et_industry).setText(industryTypeList[which].value)
            }
            .show()
    }

    fun showReferenceDialog() {
        AlertDialog.Builder(this)
            .setTitle("How did you hear about us?")
            .setItems(referenceList.map { it.value }.toTypedArray()) { _, which -> setReference(referenceList[which]) }
            .show()
    }

    /** An "Other" source asks where, in et_others. */
    private fun setReference(reference: LookupsSignupReference) {
        referenceId = reference.key
        findViewById<EditText>(R.id.et_reference).setText(reference.value)
        findViewById<View>(R.id.et_others).visibility =
            if (reference.value.startsWith("Other", true)) View.VISIBLE else View.GONE
    }

    fun startProfessionalInformationActivity1() {
        startActivity(Intent(this, ProfessionalInformationActivity1::class.java))
        // Finishing removes this step from the back stack, so going back from the next screen does
        // not return here.
        finish()
    }
}
