package com.zalroro.contractors.uploadfile

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the insurance document uploads. No caller reads a member yet; missing keys leave
 * isError false.
 */
class FileUploadResponseModel(
    @SerializedName("isError")
    val isError: Boolean = false,
    @SerializedName("messageCode")
    val messageCode: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
