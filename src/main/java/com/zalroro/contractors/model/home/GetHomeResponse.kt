/*
 * Holds the home screen payload that Gson builds from JSON, with one list per section under its
 * SerializedName key. Every list is nullable, so a section missing from the JSON stays null rather
 * than empty.
 */
package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

class GetHomeResponse(
    @SerializedName("appointmentDetails")
    val appointmentDetails: List<AppointmentDetail>?,
    @SerializedName("newJobDetails")
    val newJobDetails: List<NewJobDetail>?,
    @SerializedName("qaFailureDetails")
    val qaFailureDetails: List<QaFailureDetail>?,
    @SerializedName("homePageTilesDetails")
    val homePageTilesDetails: List<HomePageTilesDetail>?,
    @SerializedName("calenderDetails")
    val calenderDetails: List<CalenderDetails>?,
    @SerializedName("recentMessagesEmailsDetails")
    val recentMessagesEmailsDetails: List<RecentMessagesEmailsDetail>?,
    @SerializedName("alertsNotificationsDetails")
    val alertsNotificationsDetails: List<LatestUpdateDetail>?,
    @SerializedName("assignmentsCancelledDetails")
    val assignmentsCancelledDetails: List<AssignmentsCancelledDetail>?
)
