package com.zalroro.contractors.uploadfile

import com.google.gson.annotations.SerializedName

/**
 * The stored document: documentID is the server id used to fetch it again, documentPath its
 * address and documentDescription the original file name or the given description.
 */
data class ImageUploadResult(
    @SerializedName("documentID")
    val documentID: String = "",
    @SerializedName("documentPath")
    val documentPath: String? = null,
    @SerializedName("documentDescription")
    val documentDescription: String? = null
)
