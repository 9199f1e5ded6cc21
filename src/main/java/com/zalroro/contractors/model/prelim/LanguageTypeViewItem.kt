/*
 * Records one language by its string ID and whether it is spoken, both read from JSON by Gson.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LanguageTypeViewItem(
    @SerializedName("isSpeak")
    val isSpeak: Boolean = false,
    @SerializedName("languageTypeID")
    val languageTypeID: String = ""
)
