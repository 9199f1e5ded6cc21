/*
 * Holds one key and value pair for a message category.
 */
package com.zalroro.contractors.model.message

import com.google.gson.annotations.SerializedName

class MessageCategoryType(
    @SerializedName("key")
    val key: Int = 0,
    @SerializedName("value")
    val value: String = ""
)
