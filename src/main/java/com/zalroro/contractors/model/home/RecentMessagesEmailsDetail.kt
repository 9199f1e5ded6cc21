/*
 * Describes one recent message or email entry; a missing subject, sender or dateandtime stays an
 * empty string, and tilesTypeID defaults to AD_RM.
 */
package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

class RecentMessagesEmailsDetail(
    @SerializedName("subject")
    val subject: String = "",
    @SerializedName("sender")
    val sender: String = "",
    @SerializedName("dateandtime")
    val dateandtime: String = "",
    @SerializedName("tilesTypeID")
    val tilesTypeID: String = "AD_RM"
)
