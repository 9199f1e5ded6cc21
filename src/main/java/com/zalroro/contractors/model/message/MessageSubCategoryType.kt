/*
 * Holds one key and value pair for a message subcategory, read by Gson.
 */
package com.zalroro.contractors.model.message

import com.google.gson.annotations.SerializedName

class MessageSubCategoryType(
    @SerializedName("key")
    val key: Int = 0,
    @SerializedName("value")
    val value: String = ""
)
