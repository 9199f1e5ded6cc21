package com.zalroro.contractors.uploadfile

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the image uploads (profile, equipment, certificate and schema images). result
 * defaults to an empty ImageUploadResult, so it is never null when the key is absent.
 */
class ImageUploadResponseModel(
    @SerializedName("isError")
    val isError: Boolean = false,
    @SerializedName("messageCode")
    val messageCode: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("result")
    val result: ImageUploadResult = ImageUploadResult()
)
