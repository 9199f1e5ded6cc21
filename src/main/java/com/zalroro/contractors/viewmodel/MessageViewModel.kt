/*
 * Gives the message and notification screens one place to start message requests and to get the
 * LiveData objects that carry their results. Each call method passes its arguments unchanged to a
 * MessageRepository built from the application context. Each getter swaps its field for the
 * LiveData the repository returns and hands that object back. A screen observes what a getter
 * returns and fires the matching call method separately; beyond the last LiveData references, the
 * view model keeps no request state. Errors reach screens through the single getApiErrorData
 * stream, which serves all requests.
 */
package com.zalroro.contractors.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.zalroro.contractors.model.message.GetDetailEmailMessage
import com.zalroro.contractors.model.message.GetEmailMessageList
import com.zalroro.contractors.model.message.MessageCategoryType
import com.zalroro.contractors.model.message.MessageSubCategoryType
import com.zalroro.contractors.model.notification.GetNotificationResponse
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.repository.MessageRepository

import java.util.ArrayList

/**
 * As an AndroidViewModel, one instance outlives configuration changes of the screen that owns it.
 * The repository created below and the LiveData it hands out therefore survive a rotation, and the
 * Application is available to build the repository.
 */
class MessageViewModel(application: Application):
    AndroidViewModel(application) {

    /**
     * Must stay declared above repository. Kotlin runs property initializers from top to bottom,
     * so moving it below would build the repository while context is still unset.
     */
    private var context: Application = application
    /**
     * Holds only a starting value until getApiErrorData runs. The getter overwrites it with the
     * repository's object, so a value set on this first instance would never reach anyone
     * observing the getter's result.
     */
    private var apiErrorData: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * This field and the result fields below follow the same rule: each holds the latest LiveData
     * its getter handed out. Nothing in this class posts a value to any of them.
     */
    private var emailMessageDetailData: MutableLiveData<ArrayList<GetDetailEmailMessage>> = MutableLiveData()
    private var messageListData:MutableLiveData<ArrayList<GetEmailMessageList>> = MutableLiveData()
    private var messageCategoryData:MutableLiveData<ArrayList<MessageCategoryType>> = MutableLiveData()
    private var messageSubCategoryData:MutableLiveData<ArrayList<MessageSubCategoryType>> = MutableLiveData()

    private var composeEmailMessageData: MutableLiveData<UpdateDataResponse> = MutableLiveData()
    private var replyEmailMessageData: MutableLiveData<UpdateDataResponse> = MutableLiveData()
    private var deleteEmailMessageData: MutableLiveData<UpdateDataResponse> = MutableLiveData()
    private var isReadEmailMessageData: MutableLiveData<UpdateDataResponse> = MutableLiveData()
    private var notificationListData: MutableLiveData<GetNotificationResponse> = MutableLiveData()
    private var updateNotificationStatus: MutableLiveData<UpdateDataResponse> = MutableLiveData()
    /**
     * There is one repository per view model, created at construction, so every request and every
     * LiveData returned by the getters below come from this single object.
     */
    private var repository: MessageRepository = MessageRepository(context)

    /**
     * placeHolderType, pageIndex and pageSize go to the repository as given. Zero or negative
     * values are not range-checked here. The method returns nothing, so any outcome has to be read
     * through a getter's LiveData.
     */
    fun callGetMessageListApi(placeHolderType:String, pageIndex:Int, pageSize:Int) {
        repository.callGetMessageListDataApi(placeHolderType, pageIndex, pageSize)
    }
    /**
     * This overload adds a search string and otherwise behaves like the one above. Both reach the
     * repository's callGetMessageListDataApi, this one with the extra argument.
     */
    fun callGetMessageListApi(placeHolderType:String, pageIndex:Int, pageSize:Int, search:String) {
        repository.callGetMessageListDataApi(placeHolderType, pageIndex, pageSize, search)
    }
    /**
     * Forwards the message id to the repository's callGetMessageListDataApi overload that takes a
     * single Int.
     */
    fun callGetMessageDetailApi(messageId:Int) {
        repository.callGetMessageListDataApi(messageId)
    }
    fun callGetMessageCategoryDataApi() {
        repository.callGetMessageCategoryDataApi()
    }
    /**
     * Sub-categories are requested per categoryId, so the caller must already hold a category id.
     * It is forwarded unchecked.
     */
    fun callGetMessageSubCategoryDataApi(categoryId:Int) {
        repository.callGetMessageSubCategoryDataApi(categoryId)
    }
    /**
     * The caller builds the JsonObject body, and it is sent on as is; this class adds no fields
     * and validates none.
     */
    fun callComposeEmailMessageApi(obj:JsonObject) {
        repository.callComposeEmailMessageApi(obj)
    }
     fun callReplyEmailMessageApi(obj:JsonObject) {
        repository.callReplyEmailMessageApi(obj)
    }
     /**
      * Takes only the message id. The read state is set through the repository, and the result is
      * exposed by getisReadEmailMessageData.
      */
     fun callisReadEmailMessageApi(messageId: Int) {
        repository.callisReadEmailMessageApi(messageId)
    }
     fun callDeleteEmailMessage(messageId: Int) {
        repository.callDeleteEmailMessageApi(messageId)
    }

     /**
      * Unlike the message list, which takes separate paging arguments, the notification list takes
      * its whole request as one caller-built JsonObject.
      */
     fun callNotificationListApi(obj:JsonObject) {
        repository.callGetNotificationListDataApi(obj)
    }

    fun callUpdateNotificationStatusApi(obj:JsonObject) {
        repository.callUpdateNotificationtStatusApi(obj)
    }

    /**
     * Every call replaces the field with whatever the repository returns at that moment and
     * returns it. The field's first instance is therefore never handed out, and observers get the
     * repository's object.
     */
    fun getMessageListData(): MutableLiveData<ArrayList<GetEmailMessageList>>{
        messageListData = repository.getMessageListData()
        return messageListData
    }

    fun getMessageDetailData(): MutableLiveData<ArrayList<GetDetailEmailMessage>>{
        emailMessageDetailData = repository.getMessageDetailData()
        return emailMessageDetailData
    }

    fun getMessageCategoryListData(): MutableLiveData<ArrayList<MessageCategoryType>>{
        messageCategoryData = repository.getMessageCategoryListData()
        return messageCategoryData
    }

    fun getMessageSubCategoryListData(): MutableLiveData<ArrayList<MessageSubCategoryType>>{
        messageSubCategoryData = repository.getMessageSubCategoryListData()
        return messageSubCategoryData
    }

    fun getComposeEmailMessageData(): MutableLiveData<UpdateDataResponse>{
        composeEmailMessageData = repository.getComposeEmailMessage()
        return composeEmailMessageData
    }

    fun getReplyEmailMessageData(): MutableLiveData<UpdateDataResponse>{
        replyEmailMessageData = repository.getReplyEmailMessage()
        return replyEmailMessageData
    }

    fun getisReadEmailMessageData(): MutableLiveData<UpdateDataResponse>{
        isReadEmailMessageData = repository.getisReadEmailMessage()
        return isReadEmailMessageData
    }

    fun getDeleteEmailMessageData(): MutableLiveData<UpdateDataResponse>{
        deleteEmailMessageData = repository.getDeleteEmailMessage()
        return deleteEmailMessageData
    }

    fun getNotificationListData(): MutableLiveData<GetNotificationResponse>{
        notificationListData = repository.getNotificationList()
        return notificationListData
    }

    fun getUpdateNotificationStatusApi(): MutableLiveData<UpdateDataResponse>{
        updateNotificationStatus = repository.getUpdateNotificationStatus()
        return updateNotificationStatus
    }

    /**
     * This is the only error stream this view model exposes. Its String values carry no type
     * telling which of the calls above they concern.
     */
    fun getApiErrorData(): MutableLiveData<String> {
        apiErrorData = repository.getApiError()
        return apiErrorData
    }



}
