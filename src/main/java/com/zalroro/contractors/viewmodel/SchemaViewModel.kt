/*
 * Gives a screen access to schema operations: fetching a schema by id, posting and saving schema
 * JSON, and uploading, deleting and re-describing schema images. Each operation is a pair: a call
 * method that hands its arguments straight to SchemaRepository, and a getter returning the
 * LiveData the repository exposes. The ViewModel holds no results itself. Observers subscribe to
 * the repository's LiveData objects.
 */
package com.zalroro.contractors.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.model.schema.DeleteImageResponse
import com.zalroro.contractors.model.schema.SchemaPostResponse
import com.zalroro.contractors.model.schema.SchemaResponse
import com.zalroro.contractors.repository.SchemaRepository
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/** SCHEMA VIEW MODEL **/
class SchemaViewModel(application: Application) : AndroidViewModel(application) {

  /**
   * Holding the Application rather than an Activity keeps this reference valid for the ViewModel's
   * whole lifetime.
   */
  private val context = application

  /**
   * One repository per ViewModel instance, shared by every call and getter below.
   */
  private val repository: SchemaRepository = SchemaRepository(context)

  /** Get Schema data **/
  fun callGetSchemaBuildApi(id: Int) {
    repository.getSchema(id)
  }

  fun getSchemaData(): MutableLiveData<SchemaResponse> {
    return repository.getSchemaData()
  }

  /** Post Schema data **/
  fun callPostSchemaApi(jsonObject: JsonObject) {
    repository.postSchema(jsonObject)
  }

  fun getSchemaPostData(): MutableLiveData<SchemaPostResponse> {
    return repository.getSchemaPostData()
  }

  /**
   * Re-read from the repository on each access. There is no per-operation error getter, so this
   * single stream is the only error channel offered here.
   */
  val errorData: MutableLiveData<String>
    get() = repository.getErrorData()

  /** Save Schema data **/
  fun callSaveSchemaApi(jsonObject: JsonObject) {
    repository.saveSchema(jsonObject)
  }

  fun getSaveSchemaData(): MutableLiveData<SchemaPostResponse> {
    return repository.getSaveSchemaData()
  }

  /** Upload Schema Image data **/
  fun callUploadImageApi(body: MultipartBody.Part?, jobID: RequestBody, fieldID: RequestBody, documentDescription: RequestBody) {
    // The file part may be null and is passed on unchanged.
    repository.uploadSchemaImage(body, jobID, fieldID, documentDescription)
  }

  fun getUploadImageData(): MutableLiveData<ImageUploadResponseModel> {
    return repository.getUploadImageData()
  }

  /** Delete Schema Image data **/
  fun callDeleteImageApi(id: String) {
    repository.deleteSchemaImage(id)
  }

  fun getDeleteImageData(): MutableLiveData<DeleteImageResponse> {
    return repository.getDeleteImageData()
  }

  /** Update Image Description data **/
  fun callUpdateImageDescriptionApi(jsonObject: JsonObject) {
    repository.updateImageDescription(jsonObject)
  }

  fun getUpdateImageDescription(): MutableLiveData<UpdateDataResponse> {
    return repository.getUpdateImageDescriptionData()
  }

}
