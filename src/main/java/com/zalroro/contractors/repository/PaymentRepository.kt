/*
 * Fetches the payment lookup lists and the saved payment detail, and sends new payment
 * information, through Retrofit, exposing each result as LiveData. Each request method enqueues an
 * asynchronous call wrapped in ApiCallback. On completion it posts the body into its own
 * MutableLiveData, or posts the failure text into one error LiveData that all four requests share.
 * Nothing is returned directly: callers observe the getters' LiveData, and results arrive later
 * through postValue.
 */
package com.zalroro.contractors.repository

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.zalroro.contractors.model.payment.GetPaymentDetail
import com.zalroro.contractors.model.payment.LookupsAccountType
import com.zalroro.contractors.model.payment.LookupsPersonTaxType
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import com.zalroro.contractors.utils.PrefUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds one Application context, which is passed to every ApiCallback and to PrefUtils when the
 * stored sign-in data is read.
 */
class PaymentRepository(var context:Application) {

    private var lookupsAccountType = MutableLiveData<List<LookupsAccountType>>()
    private var lookupsTaxPersonType = MutableLiveData<List<LookupsPersonTaxType>>()
    /**
     * Shared by all four requests, so a failure in any of them lands here. Because postValue keeps
     * only the latest pending value, two errors posted before the main thread runs leave observers
     * seeing just the second.
     */
    private var apiErrorData= MutableLiveData<String>()
    private var paymentDetailData=MutableLiveData<GetPaymentDetail>()
    private var insertPaymentData=MutableLiveData<UpdateDataResponse>()



    fun callLookupsAccountType() {

        // The two string arguments are fixed, so every call asks for the same lookup set. If
        // getLookpsInstance returns null, the safe calls skip the request and no LiveData changes.
        val lookupsAccountTypeListCall = ApiClient.getLookpsInstance()?.getLookupsAccountType(
            "IndeHire","US")

        lookupsAccountTypeListCall?.enqueue(ApiCallback(context,object :
            Callback<ArrayList<LookupsAccountType>> {

            override fun onFailure(call: Call<ArrayList<LookupsAccountType>>, t:Throwable) {
                apiErrorData.postValue(t.message)
            }
            override fun onResponse(
                call: Call<ArrayList<LookupsAccountType>>,
                response: Response<ArrayList<LookupsAccountType>>
            ) {
                // A non-2xx reply takes the else branch and posts the HTTP status message. A 2xx
                // reply with an empty body posts null into the list LiveData, so observers have to
                // handle null.
                if(response.isSuccessful)
                {
                    var result = response.body()
                    lookupsAccountType.postValue(result)
                }else{
                    apiErrorData.postValue(response.message())
                }

            }
        }))
    }

    /**
     * Follows the same flow as the account-type lookup, but the result goes to
     * lookupsTaxPersonType. Both lookups share apiErrorData, so an error observer cannot tell
     * which one failed.
     */
    fun callLookupsTaxPersonType() {

        val lookupsTaxPersonTypeListCall = ApiClient.getLookpsInstance()?.getLookupsTaxPersonType(
            "IndeHire","US")

        lookupsTaxPersonTypeListCall?.enqueue(ApiCallback(context,object :
            Callback<ArrayList<LookupsPersonTaxType>> {

            override fun onFailure(call: Call<ArrayList<LookupsPersonTaxType>>, t:Throwable) {
                apiErrorData.postValue(t.message)
            }
            override fun onResponse(
                call: Call<ArrayList<LookupsPersonTaxType>>,
                response: Response<ArrayList<LookupsPersonTaxType>>
            ) {
                if(response.isSuccessful)
                {
                    var result = response.body()
                    lookupsTaxPersonType.postValue(result)
                }else{
                    apiErrorData.postValue(response.message())
                }

            }
        }))
    }

    fun callPaymentDetailGetApi()
    {
        var authToken:String?=null
        var signInData = PrefUtils.getSignInData(context)
        if(signInData!=null)
        {
            authToken = signInData?.result?.accessToken?.token
        }

        // The call object comes from the GET client's paymentDetailData property and takes no
        // arguments here. A null client instance means no request and no posted value.
        val paymentDetailCall = ApiClient.getGetInstance()?.paymentDetailData
        paymentDetailCall?.enqueue(ApiCallback(context,object : Callback<GetPaymentDetail> {
            override fun onFailure(call: Call<GetPaymentDetail>, t: Throwable) {
                apiErrorData.postValue(t.message)
            }
            override fun onResponse(
                call: Call<GetPaymentDetail>,
                response: Response<GetPaymentDetail>
            ) {
                if (response.isSuccessful) {

                    paymentDetailData.postValue(response.body())
                } else {
                    apiErrorData.postValue(response.message())
                }

            }
        }))
    }

    /**
     * Sends the given JSON body as payment information. When no sign-in data or no access token is
     * stored, the method returns without making a request or posting anything, so observers of
     * insertPaymentData and apiErrorData see no change.
     */
    fun InsertPaymentData(objects:JsonObject)
    {
        var signInData = PrefUtils.getSignInData(context)
        if(signInData!=null)
        {
            // Only upload when the user has a sign-in token
            if(signInData.result?.accessToken?.token!=null)
            {
                val paymentUploadCall = ApiClient.getPostInstance()?.InsertPaymentInformationData(objects)
                paymentUploadCall?.enqueue(ApiCallback(context,object :
                    Callback<UpdateDataResponse> {

                    override fun onFailure(call: Call<UpdateDataResponse>, t:Throwable) {
                        apiErrorData.postValue(t.message)
                    }
                    override fun onResponse(
                        call: Call<UpdateDataResponse>,
                        response: Response<UpdateDataResponse>
                    ) {
                        if(response.isSuccessful)
                        {
                            var result = response.body()
                            // On success the server's UpdateDataResponse, which is null for an
                            // empty body, is delivered to getInsertPaymentdata observers.
                            insertPaymentData.postValue(result)
                        }else{
                            apiErrorData.postValue(response.message())
                        }

                    }
                }))

            }

        }

    }

    /**
     * The getters hand out the same mutable instances the callbacks post to. Each repository
     * instance therefore has a single stream per result, and a later response replaces the earlier
     * value.
     */
    fun getAccountTypeLookupsData(): MutableLiveData<List<LookupsAccountType>> {

        return lookupsAccountType
    }

    fun getPersonTaxTypeLookupsdata(): MutableLiveData<List<LookupsPersonTaxType>> {

        return lookupsTaxPersonType
    }

    fun getInsertPaymentdata(): MutableLiveData<UpdateDataResponse> {

        return insertPaymentData
    }

    fun getPaymentDetailData():MutableLiveData<GetPaymentDetail>
    {
        return paymentDetailData
    }

    fun getApiError(): MutableLiveData<String> {

        return apiErrorData
    }

}
