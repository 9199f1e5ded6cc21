package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * Envelope returned by FileManager/delete-sb-image. Missing keys leave result and isError false.
 */
class DeleteImageResponse(
    @SerializedName("result")
    val result: Boolean = false,
    @SerializedName("isError")
    val isError: Boolean = false,
    @SerializedName("messageCode")
    val messageCode: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
