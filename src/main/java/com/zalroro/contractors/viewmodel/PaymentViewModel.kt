/*
 * Connects payment screens to PaymentRepository for four request kinds: the account type and tax
 * person type lookups, the stored payment detail, and saving payment information. Call methods
 * forward to the repository, and getters swap in and return the repository's LiveData. A single
 * getApiErrorData stream covers all four requests.
 */
package com.zalroro.contractors.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.zalroro.contractors.model.payment.GetPaymentDetail
import com.zalroro.contractors.model.payment.LookupsAccountType
import com.zalroro.contractors.model.payment.LookupsPersonTaxType
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.repository.PaymentRepository

class PaymentViewModel(application: Application):
    AndroidViewModel(application) {

    /**
     * Must be declared above repository, because property initializers run in order and the
     * repository is built from this value.
     */
    private var context: Application = application
    /**
     * The lookups here are typed as List rather than the ArrayList the other view models use. This
     * field, like those below, is replaced the first time its getter runs.
     */
    private var lookupsAccountType: MutableLiveData<List<LookupsAccountType>> = MutableLiveData()
    private var lookupsTaxPersonType: MutableLiveData<List<LookupsPersonTaxType>> = MutableLiveData()
    private var apiErrorData: MutableLiveData<String> = MutableLiveData()
    private var paymentDetailData: MutableLiveData<GetPaymentDetail> = MutableLiveData()
    private var insertPaymentData: MutableLiveData<UpdateDataResponse> = MutableLiveData()
    private var repository: PaymentRepository = PaymentRepository(context)

    fun callAccountTypeLookups() {
        repository.callLookupsAccountType()
    }
    fun callPersonTaxTypeLookups() {
        repository.callLookupsTaxPersonType()
    }

    /**
     * Takes no argument. The repository decides whose payment detail is fetched.
     */
    fun callPaymentDetailApi() {
        repository.callPaymentDetailGetApi()
    }
    /**
     * The caller-built JsonObject goes unchanged to the repository's InsertPaymentData. Its result
     * is exposed by getInsertPaymentInformationData.
     */
    fun callInsertPaymentInformationApi(obj: JsonObject) {
        repository.InsertPaymentData(obj)
    }

    /**
     * Each getter returns the repository's current LiveData and keeps it in the field. The initial
     * MutableLiveData is never handed out.
     */
    fun getAccountTypeLookupsData(): MutableLiveData<List<LookupsAccountType>> {
        lookupsAccountType = repository.getAccountTypeLookupsData()
        return lookupsAccountType
    }
    fun getPersonTaxTypeLookupsData(): MutableLiveData<List<LookupsPersonTaxType>> {
        lookupsTaxPersonType = repository.getPersonTaxTypeLookupsdata()
        return lookupsTaxPersonType
    }
    fun getPaymentDetailData(): MutableLiveData<GetPaymentDetail> {
        paymentDetailData = repository.getPaymentDetailData()
        return paymentDetailData
    }
    fun getInsertPaymentInformationData(): MutableLiveData<UpdateDataResponse> {
        insertPaymentData = repository.getInsertPaymentdata()
        return insertPaymentData
    }

    /**
     * One error stream is shared by the lookup, detail and insert requests of this view model.
     */
    fun getApiErrorData(): MutableLiveData<String> {
        apiErrorData = repository.getApiError()
        return apiErrorData
    }

}
