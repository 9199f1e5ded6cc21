/*
 * Pairs an equipment type ID with option notes, read by Gson and sent between Android components
 * as a Parcelable; Creator reads the two strings back in the order writeToParcel wrote them.
 */
package com.zalroro.contractors.model.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EquiepmentViewItem(@SerializedName("equipmentTypeID")
 val equipmentTypeID: String = "",
                              @SerializedName("optionNotes") val optionNotes: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equipmentTypeID)
        parcel.writeString(optionNotes)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EquiepmentViewItem> {
        override fun createFromParcel(parcel: Parcel): EquiepmentViewItem {
            // The !! throws if either string reads back null.
            return EquiepmentViewItem(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EquiepmentViewItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EquiepmentViewItem> = Creator()
    }
}
