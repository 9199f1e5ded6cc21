/*
 * Wraps the message, category and notification endpoints in fire-and-forget calls whose results
 * arrive later through LiveData holders. Each call method gets a Retrofit Call from ApiClient's
 * GET, POST or notification instance. It enqueues that call inside ApiCallback with the
 * application context. On a 2xx status it posts the body into that endpoint's own holder; any
 * other status or a transport failure posts a string into the single shared apiErrorData. The
 * getter methods return those same holders, so observers should attach before the response
 * arrives.
 */
package com.zalroro.contractors.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.zalroro.contractors.model.message.GetDetailEmailMessage
import com.zalroro.contractors.model.message.GetEmailMessageList
import com.zalroro.contractors.model.message.MessageCategoryType
import com.zalroro.contractors.model.message.MessageSubCategoryType
import com.zalroro.contractors.model.notification.GetNotificationResponse
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessageRepository(context: Application) {

    /**
     * Every call method reads this field when it enqueues, so reassigning it changes only the
     * ApiCallback of later requests.
     */
    var context: Application = context

    /**
     * All eleven call methods post here on failure, so an error value does not say which request
     * failed. It can also receive null, because t.message is nullable.
     */
    private var apiErrorData = MutableLiveData<String>()
    /**
     * Both list overloads, with and without search, write here, so an unfiltered page and a search
     * result overwrite each other. Because postValue delivers on the main thread, two quick
     * responses may reach observers as only the later one.
     */
    private var messageListData = MutableLiveData<ArrayList<GetEmailMessageList>>()
    /**
     * Filled by the Int overload of callGetMessageListDataApi, not by a method named for details.
     */
    private var emailMessageDetailData = MutableLiveData<ArrayList<GetDetailEmailMessage>>()
    private var messageCategoryData = MutableLiveData<ArrayList<MessageCategoryType>>()
    private var messageSubCategoryData = MutableLiveData<ArrayList<MessageSubCategoryType>>()
    /**
     * Each UpdateDataResponse holder from here down is written by exactly one call method, so
     * observers can tell compose, reply, delete, read and notification-status results apart.
     */
    private var composeEmailMessageData = MutableLiveData<UpdateDataResponse>()
    private var replyEmailMessageData = MutableLiveData<UpdateDataResponse>()
    private var deleteEmailMessageData = MutableLiveData<UpdateDataResponse>()
    private var isReadEmailMessageData = MutableLiveData<UpdateDataResponse>()
    private var notificationListData = MutableLiveData<GetNotificationResponse>()
    private var updateNotificationStatus = MutableLiveData<UpdateDataResponse>()

    /**
     * Requests one page of the list without a search term, using the GET client. If the call comes
     * back null, the safe call skips enqueueing, and no holder, not even apiErrorData, changes.
     */
    fun callGetMessageListDataApi(placeHolder:String, pageIndex:Int,pageSize:Int) {
        val call = ApiClient.getGetInstance().getMessageList(placeHolder, pageIndex,pageSize)
        // Handlers are passed to ApiCallback with the context instead of directly to Retrofit, so
        // ApiCallback sits between the network result and these branches.
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<GetEmailMessageList>> {

                    override fun onResponse(
                        call: Call<ArrayList<GetEmailMessageList>>,
                        response: Response<ArrayList<GetEmailMessageList>>
                    ) {
                        // isSuccessful covers codes 200 to 299 only. A 2xx reply with no body,
                        // such as a 204, posts null to the list holder rather than an error, so
                        // observers must handle null.
                        if (response.isSuccessful) {
                            messageListData.postValue(response.body())
                        } else {
                            // A non-2xx reply, for example a 401, posts only the HTTP reason
                            // phrase; the response's error body is not read.
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<ArrayList<GetEmailMessageList>>,
                        t: Throwable
                    ) {
                        // Reached when no HTTP response was obtained or the body could not be
                        // converted, such as on a timeout or a JSON parse error.
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Same endpoint with an added search argument. Results land in the same messageListData as the
     * unfiltered overload.
     */
    fun callGetMessageListDataApi(placeHolder:String, pageIndex:Int,pageSize:Int, search:String) {
        val call = ApiClient.getGetInstance().getMessageList(placeHolder, pageIndex,pageSize, search)
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<GetEmailMessageList>> {

                    override fun onResponse(
                        call: Call<ArrayList<GetEmailMessageList>>,
                        response: Response<ArrayList<GetEmailMessageList>>
                    ) {
                        if (response.isSuccessful) {
                            messageListData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<ArrayList<GetEmailMessageList>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Despite the shared name, this overload calls GetEmailMessageDetail and fills
     * emailMessageDetailData rather than the list holder. Overload resolution on the single Int
     * argument is what selects it.
     */
    fun callGetMessageListDataApi(messageId:Int) {
        val call = ApiClient.getGetInstance().GetEmailMessageDetail(messageId)
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<GetDetailEmailMessage>> {

                    override fun onResponse(
                        call: Call<ArrayList<GetDetailEmailMessage>>,
                        response: Response<ArrayList<GetDetailEmailMessage>>
                    ) {
                        if (response.isSuccessful) {
                            // The detail arrives as a list, not a single object, and is posted
                            // unchanged.
                            emailMessageDetailData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<ArrayList<GetDetailEmailMessage>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Fetches the category list with no parameters. The result can supply the id that the
     * subcategory request below takes.
     */
    fun callGetMessageCategoryDataApi() {
        val call = ApiClient.getGetInstance().GetMessageCategoryTypeList()
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<MessageCategoryType>> {

                    override fun onResponse(
                        call: Call<ArrayList<MessageCategoryType>>,
                        response: Response<ArrayList<MessageCategoryType>>
                    ) {
                        if (response.isSuccessful) {
                            messageCategoryData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<ArrayList<MessageCategoryType>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Fetches subcategories for one category id. Each reply replaces the previous holder value, so
     * switching categories quickly can leave an older response showing if replies arrive out of
     * order.
     */
    fun callGetMessageSubCategoryDataApi(categoryId:Int) {
        val call = ApiClient.getGetInstance().GetMessageSubCategoryTypeList(categoryId)
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<MessageSubCategoryType>> {

                    override fun onResponse(
                        call: Call<ArrayList<MessageSubCategoryType>>,
                        response: Response<ArrayList<MessageSubCategoryType>>
                    ) {
                        if (response.isSuccessful) {
                            messageSubCategoryData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<ArrayList<MessageSubCategoryType>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Sends the caller-built JsonObject unchanged through the POST client. The JSON field names
     * and shape are entirely the caller's responsibility.
     */
    fun callComposeEmailMessageApi(obj: JsonObject) {
        val call = ApiClient.getPostInstance().composeEmailMessage(obj)
        call?.enqueue(
                ApiCallback(
                    context,
                    object : Callback<UpdateDataResponse> {

                        override fun onResponse(
                            call: Call<UpdateDataResponse>,
                            response: Response<UpdateDataResponse>
                        ) {
                            if (response.isSuccessful) {
                                // The UpdateDataResponse body is posted even if its own content
                                // reports a failure; only the HTTP status picks this branch over
                                // apiErrorData.
                                composeEmailMessageData.postValue(response.body())
                            } else {
                                apiErrorData.postValue(response.message())
                            }
                        }

                        override fun onFailure(
                            call: Call<UpdateDataResponse>,
                            t: Throwable
                        ) {
                            apiErrorData.postValue(t.message)
                        }
                    })
        )
    }

    /**
     * Same pattern as compose, but the result goes to replyEmailMessageData so observers of
     * sending and replying stay separate.
     */
    fun callReplyEmailMessageApi(obj: JsonObject) {
        val call = ApiClient.getPostInstance().replyEmailMessage(obj)
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<UpdateDataResponse> {

                    override fun onResponse(
                        call: Call<UpdateDataResponse>,
                        response: Response<UpdateDataResponse>
                    ) {
                        if (response.isSuccessful) {
                            replyEmailMessageData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<UpdateDataResponse>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Sends only the message id through the POST client. The outcome appears in
     * deleteEmailMessageData, and the message list is not refreshed here.
     */
    fun callDeleteEmailMessageApi(messageId:Int) {
        val call = ApiClient.getPostInstance().deleteEmailMessage(messageId)
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<UpdateDataResponse> {

                    override fun onResponse(
                        call: Call<UpdateDataResponse>,
                        response: Response<UpdateDataResponse>
                    ) {
                        if (response.isSuccessful) {
                            deleteEmailMessageData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<UpdateDataResponse>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Sends the message id to isReadEmailMessage on the POST client. The reply goes to
     * isReadEmailMessageData, separate from the detail fetch that may come before it.
     */
    fun callisReadEmailMessageApi(messageId:Int) {
        val call = ApiClient.getPostInstance().isReadEmailMessage(messageId)
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<UpdateDataResponse> {

                    override fun onResponse(
                        call: Call<UpdateDataResponse>,
                        response: Response<UpdateDataResponse>
                    ) {
                        if (response.isSuccessful) {
                            isReadEmailMessageData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<UpdateDataResponse>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Uses the separate notification POST client instead of getPostInstance. The caller-built
     * JsonObject is sent as is.
     */
    fun callGetNotificationListDataApi(obj: JsonObject) {
        val call = ApiClient.getPostInstanceNotification().getNotificationList(obj)
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<GetNotificationResponse> {

                    override fun onResponse(
                        call: Call<GetNotificationResponse>,
                        response: Response<GetNotificationResponse>
                    ) {
                        if (response.isSuccessful) {
                            notificationListData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<GetNotificationResponse>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Also uses the notification client. Success is posted to updateNotificationStatus; failures
     * share apiErrorData with every message request.
     */
    fun callUpdateNotificationtStatusApi(obj: JsonObject) {
        val call = ApiClient.getPostInstanceNotification().updateNotificationStatus(obj)
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<UpdateDataResponse> {

                    override fun onResponse(
                        call: Call<UpdateDataResponse>,
                        response: Response<UpdateDataResponse>
                    ) {
                        if (response.isSuccessful) {
                            updateNotificationStatus.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }

                    override fun onFailure(
                        call: Call<UpdateDataResponse>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }
                })
        )
    }

    /**
     * Returns the live holder itself, not a copy, so every caller observes the same instance and
     * can also write into it.
     */
    fun getMessageListData(): MutableLiveData<ArrayList<GetEmailMessageList>> {
        return messageListData
    }

    fun getMessageDetailData(): MutableLiveData<ArrayList<GetDetailEmailMessage>> {
        return emailMessageDetailData
    }

    fun getMessageCategoryListData(): MutableLiveData<ArrayList<MessageCategoryType>> {
        return messageCategoryData
    }

    fun getMessageSubCategoryListData(): MutableLiveData<ArrayList<MessageSubCategoryType>> {
        return messageSubCategoryData
    }

    fun getComposeEmailMessage(): MutableLiveData<UpdateDataResponse> {
        return composeEmailMessageData
    }

    fun getReplyEmailMessage(): MutableLiveData<UpdateDataResponse> {
        return replyEmailMessageData
    }

    fun getDeleteEmailMessage(): MutableLiveData<UpdateDataResponse> {
        return deleteEmailMessageData
    }

    fun getisReadEmailMessage(): MutableLiveData<UpdateDataResponse> {
        return isReadEmailMessageData
    }

    fun getNotificationList(): MutableLiveData<GetNotificationResponse> {
        return notificationListData
    }

    fun getUpdateNotificationStatus(): MutableLiveData<UpdateDataResponse> {
        return updateNotificationStatus
    }



    /**
     * Observe this alongside whichever result holder is in use. Since it is shared, an error shown
     * after one request may have come from another request still in flight.
     */
    fun getApiError(): MutableLiveData<String> {
        return apiErrorData
    }
}
