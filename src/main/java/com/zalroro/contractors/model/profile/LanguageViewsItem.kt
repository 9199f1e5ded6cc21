/*
 * One spoken-language entry, mapped by Gson and Parcelable so it can be passed in Bundles; fields
 * default to false and an empty string.
 */
package com.zalroro.contractors.model.profile

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LanguageViewsItem(
    @SerializedName("isSpeak")
    val isSpeak: Boolean = false,
    @SerializedName("languageTypeID")
    val languageTypeID: String = ""
) : Parcelable
