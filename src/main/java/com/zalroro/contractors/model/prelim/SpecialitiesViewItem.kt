/*
 * Carries the speciality type, sub-type and relation IDs as strings parsed by Gson.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

/**
 * The relation ID comes from the underscored JSON key exp_Specialities_RelationID, so renaming the
 * property leaves parsing unchanged.
 */
data class SpecialitiesViewItem(@SerializedName("specialitiesTypeID")
                                val specialitiesTypeID: String = "",

                                @SerializedName("specialitiesSubTypeID")
                                val specialitiesSubTypeID: String = "",

                                @SerializedName("exp_Specialities_RelationID")
                                val expSpecialitiesRelationID: String = "")
