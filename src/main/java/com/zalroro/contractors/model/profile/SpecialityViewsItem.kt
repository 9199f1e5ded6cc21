/*
 * Holds one speciality selection as three string IDs from JSON.
 */
package com.zalroro.contractors.model.profile

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be passed in a Bundle or Intent.
 */
@Parcelize
data class SpecialityViewsItem(
		@SerializedName("specialitiesID")
		val specialitiesID: String = "",
		@SerializedName("specialitiesTypeID")
		val specialitiesTypeID: String = "",
		@SerializedName("specialitiesSubTypeID")
		val specialitiesSubTypeID: String = ""
): Parcelable
