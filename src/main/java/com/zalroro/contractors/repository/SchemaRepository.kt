/*
 * Sends schema, image and description requests to the backend and hands each result to the UI
 * through LiveData. Every request method builds a Retrofit call from ApiClient, enqueues it
 * wrapped in ApiCallback with the Application context, and on a successful response posts the body
 * into a LiveData reserved for that request. A transport failure or non-2xx response from any of
 * the six requests lands in the single shared apiErrorData instead. Callers get those LiveData
 * objects from the getters at the bottom, observe them and then call the request methods; nothing
 * is returned directly.
 */
package com.zalroro.contractors.repository

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.model.schema.DeleteImageResponse
import com.zalroro.contractors.model.schema.SchemaPostResponse
import com.zalroro.contractors.model.schema.SchemaResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds one LiveData per request type. Each getter returns the field's own instance, so observers
 * stay attached only as long as the field is not reassigned.
 */
class SchemaRepository(var context: Application) {
    /**
     * Shared by every request. It gets the throwable message on failure, which can be null, or the
     * HTTP reason phrase on an unsuccessful response, so the value alone does not say which
     * request failed.
     */
    private var apiErrorData: MutableLiveData<String> = MutableLiveData()
    private var schemaGetData: MutableLiveData<SchemaResponse> = MutableLiveData()
    private var schemaPostData: MutableLiveData<SchemaPostResponse> = MutableLiveData()
    /**
     * Kept apart from schemaPostData even though both carry SchemaPostResponse, so an observer can
     * tell a save result from a post result.
     */
    private var saveSchemaPostData: MutableLiveData<SchemaPostResponse> = MutableLiveData()
    private var uploadImageData: MutableLiveData<ImageUploadResponseModel> = MutableLiveData()
    private var deleteImageData: MutableLiveData<DeleteImageResponse> = MutableLiveData()
    private var updateImageDescriptionData: MutableLiveData<UpdateDataResponse> = MutableLiveData()

    fun postSchema(jsonObject: JsonObject) {
        val call = ApiClient.getPostInstance().postSchema(jsonObject)
        // When ApiClient yields no call, the method returns silently: neither a data LiveData nor
        // the error LiveData is updated, so observers get no signal.
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<SchemaPostResponse> {
                override fun onFailure(call: Call<SchemaPostResponse>, t: Throwable) {
                    // postValue lets the value be set from whichever thread the callback runs on.
                    // If several values are posted before the main thread handles them, observers
                    // see only the last one.
                    apiErrorData.postValue(t.message)
                }

                override fun onResponse(
                    call: Call<SchemaPostResponse>,
                    response: Response<SchemaPostResponse>
                ) {
                    if (response.isSuccessful) {
                        // A successful response with an empty body posts null, so observers of
                        // schemaPostData must handle null.
                        schemaPostData.postValue(response.body())
                    } else {
                        // For a non-2xx status this is the HTTP reason phrase, not the error body,
                        // and it may be empty.
                        apiErrorData.postValue(response.message())
                    }
                }
            }))
        }
    }

    fun saveSchema(jsonObject: JsonObject) {
        val call = ApiClient.getPostInstance().saveSchema(jsonObject)
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<SchemaPostResponse> {
                override fun onFailure(call: Call<SchemaPostResponse>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }

                override fun onResponse(
                    call: Call<SchemaPostResponse>,
                    response: Response<SchemaPostResponse>
                ) {
                    if (response.isSuccessful) {
                        saveSchemaPostData.postValue(response.body())
                    } else {
                        apiErrorData.postValue(response.message())
                    }
                }
            }))
        }
    }


    fun uploadSchemaImage(
        body: MultipartBody.Part?,
        jobID: RequestBody,
        fieldID: RequestBody,
        documentDescription: RequestBody
    ) {
        // The file part may be null and is handed to the API unchanged, together with the three
        // text bodies.
        val call = ApiClient.getPostInstance().uploadImage(body, jobID, fieldID, documentDescription)
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<ImageUploadResponseModel> {
                override fun onFailure(call: Call<ImageUploadResponseModel>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }

                override fun onResponse(
                    call: Call<ImageUploadResponseModel>,
                    response: Response<ImageUploadResponseModel>
                ) {
                    if (response.isSuccessful) {
                        // The upload result goes to uploadImageData, the same object that
                        // getUploadImageData returns.
                        uploadImageData.postValue(response.body())
                    } else {
                        apiErrorData.postValue(response.message())
                    }
                }
            }))
        }
    }


    /**
     * The callback is typed with a nullable SchemaResponse, so a successful response with an empty
     * body reaches schemaGetData as null.
     */
    fun getSchema(id: Int) {
        val schemaData = ApiClient.getGetInstance().getSchemaData(id)
        if (schemaData != null) {
            schemaData.enqueue(ApiCallback(context, object : Callback<SchemaResponse?> {
                override fun onFailure(call: Call<SchemaResponse?>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }

                override fun onResponse(
                    call: Call<SchemaResponse?>,
                    response: Response<SchemaResponse?>
                ) {
                    if (response.isSuccessful) {
                        schemaGetData.postValue(response.body())
                    } else {
                        apiErrorData.postValue(response.message())
                    }
                }
            }))
        }
    }

    /**
     * Follows the same call, enqueue and post pattern as the other request methods, and publishes
     * to deleteImageData only on a 2xx response.
     */
    fun deleteSchemaImage(id: String) {
        val call = ApiClient.getPostInstance().deleteImage(id)
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<DeleteImageResponse> {
                override fun onFailure(call: Call<DeleteImageResponse>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }

                override fun onResponse(
                    call: Call<DeleteImageResponse>,
                    response: Response<DeleteImageResponse>
                ) {
                    if (response.isSuccessful) {
                        deleteImageData.postValue(response.body())
                    } else {
                        apiErrorData.postValue(response.message())
                    }
                }
            }))
        }
    }

    /**
     * The JSON object is sent as given; nothing here checks which keys it carries.
     */
    fun updateImageDescription(jsonObject: JsonObject) {
        val call = ApiClient.getPostInstance().updateDocumentDescription(jsonObject)
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<UpdateDataResponse> {
                override fun onFailure(call: Call<UpdateDataResponse>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }

                override fun onResponse(
                    call: Call<UpdateDataResponse>,
                    response: Response<UpdateDataResponse>
                ) {
                    if (response.isSuccessful) {
                        updateImageDescriptionData.postValue(response.body())
                    } else {
                        apiErrorData.postValue(response.message())
                    }
                }
            }))
        }
    }


    /**
     * Returns the backing MutableLiveData itself rather than a read-only view, so any caller can
     * also post into it and every observer will receive that value.
     */
    fun getSchemaData(): MutableLiveData<SchemaResponse> {
        return schemaGetData
    }

    fun getSchemaPostData(): MutableLiveData<SchemaPostResponse> {
        return schemaPostData
    }

    fun getSaveSchemaData(): MutableLiveData<SchemaPostResponse> {
        return saveSchemaPostData
    }

    fun getUploadImageData(): MutableLiveData<ImageUploadResponseModel> {
        return uploadImageData
    }

    fun getDeleteImageData(): MutableLiveData<DeleteImageResponse> {
        return deleteImageData
    }

    fun getUpdateImageDescriptionData(): MutableLiveData<UpdateDataResponse> {
        return updateImageDescriptionData
    }

    fun getErrorData(): MutableLiveData<String> {
        return apiErrorData
    }
}
