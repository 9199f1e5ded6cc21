// Stands in for the contractor backend's home page aggregate (GET Contractor/home-detail): the caller's dashboard,
// computed from the other tables: scheduled appointments and the calendar from the caller's assignments, new
// jobs from the open jobs that match the caller, QA failures from failed reviews, recent mail from the inbox,
// latest updates from the notifications, cancelled assignments from terminated ones; one tile per list.
package stubs

object HomeApi {
    private val state get() = StubServer.state

    /** Tile code, name and place of each list of the home page. */
    private val TILES = listOf(
        Triple("AD_SA", "Scheduled Appointments", "appointmentDetails"),
        Triple("AD_MJ", "New Matching Jobs", "newJobDetails"),
        Triple("AD_QF", "QA Failures", "qaFailureDetails"),
        Triple("AD_RM", "Recent Messages", "recentMessagesEmailsDetails"),
        Triple("AD_LU", "Latest Updates", "alertsNotificationsDetails"),
        Triple("AD_TA", "Cancelled Assignments", "assignmentsCancelledDetails"),
        Triple("AD_CL", "Calendar", "calenderDetails"))

    /** How many of the newest messages and notifications the home page shows. */
    private const val RECENT = 5

    fun install(s: StubServer) {
        s.get("Contractor/home-detail") { c -> json(home(c.me)) }
    }

    fun home(ct: Contractor): Map<String, Any?> {
        val mine = state.assignments.values.filter { it.contractorId == ct.id }
            .sortedWith(compareBy({ it.scheduleDate ?: "" }, { it.assignmentID }))
        val lists = mapOf(
            "appointmentDetails" to mine.filter { it.assignmentStatus == "ASCH" && !it.scheduleDate.isNullOrEmpty() }.map {
                mapOf("assignmentReferenceNo" to it.assignmentReferenceNo, "requirementTypeID" to it.requirementTypeID,
                    "clientName" to it.clientName, "scheduleDate" to it.scheduleDate, "timezone" to it.timezone,
                    "startTime" to it.startTime, "endTime" to it.endTime, "address" to it.location, "tilesTypeID" to "AD_SA")
            },
            "newJobDetails" to state.jobs.values
                .filter { it.open && (it.contractorTypeID == null || it.contractorTypeID == ct.contractorType) }
                .sortedBy { it.jobID }.map {
                    mapOf("jobID" to it.jobID.toString(), "jobCode" to it.jobCode, "requirementType" to (it.requirementTypeID ?: ""),
                        "address" to (it.location ?: ""), "jobDate" to (it.scheduleDate ?: ""), "timezone" to it.timezone,
                        "offset" to it.offset, "dayLight" to it.dayLight, "tilesTypeID" to "AD_MJ")
                },
            "qaFailureDetails" to mine.filter { it.reportStatus in setOf("ARCR", "ARSJ") }.sortedByDescending { it.reviewedAt ?: 0 }.map {
                mapOf("assignmentReferenceNo" to it.assignmentReferenceNo, "clientName" to it.clientName,
                    "reviewDate" to it.reviewedAt?.let { isoDate(it) }, "reason" to it.reviewReason,
                    "assignmentID" to it.assignmentID.toString(), "tilesTypeID" to "AD_QF")
            },
            "recentMessagesEmailsDetails" to state.messages
                .filter { it.contractorId == ct.id && it.folder == "INBOX" && !it.deleted }
                .sortedByDescending { it.createdDate }.take(RECENT).map {
                    mapOf("sender" to (it.sender ?: MessageApi.categoryName(it)), "subject" to it.subject, "dateandtime" to isoDate(it.createdDate), "tilesTypeID" to "AD_RM")
                },
            "alertsNotificationsDetails" to state.notifications.filter { it.contractorId == ct.id }
                .sortedByDescending { it.createdDate }.take(RECENT).map {
                    mapOf("notificationID" to it.notificationID.toString(), "notificationDetail" to it.message,
                        "datetime" to isoDate(it.createdDate), "tilesTypeID" to "AD_LU")
                },
            "assignmentsCancelledDetails" to mine.filter { it.assignmentStatus == "ATER" }.map {
                mapOf("assignmentReferenceNo" to it.assignmentReferenceNo, "requirementTypeID" to it.requirementTypeID,
                    "scheduleDate" to it.scheduleDate, "timezone" to it.timezone, "startTime" to it.startTime,
                    "endTime" to it.endTime, "actionBy" to it.modifiedBy, "statusTypeID" to it.assignmentStatus,
                    "statusReasonTypeID" to it.statusReasonTypeID, "statusReason" to it.statusReason,
                    "assignmentID" to it.assignmentID.toString(), "clientName" to it.clientName, "location" to it.location,
                    "offset" to it.offset, "dayLight" to it.dayLight, "tilesTypeID" to "AD_TA")
            },
            "calenderDetails" to mine.filter { it.assignmentStatus != "ATER" && !it.scheduleDate.isNullOrEmpty() }.map {
                mapOf("assignmentReferenceNo" to it.assignmentReferenceNo, "requirementTypeID" to it.requirementTypeID,
                    "clientName" to it.clientName, "scheduleDate" to it.scheduleDate, "timezone" to it.timezone,
                    "startTime" to it.startTime, "endTime" to it.endTime, "location" to it.location,
                    "type" to it.assignmentStatus, "contact" to null, "assignmentActionDate" to it.scheduleDate,
                    "assignmentID" to it.assignmentID.toString(), "offset" to it.offset, "dayLight" to it.dayLight,
                    "tilesTypeID" to "AD_CL")
            })
        val tiles = TILES.mapIndexed { i, (code, name, list) ->
            mapOf("homePageMappingID" to i + 1, "tilesTypeID" to code, "tilesViewOrder" to i + 1, "tilesTypeName" to name,
                "detail" to lists[list], "size" to lists[list]!!.size)
        }
        return lists + ("homePageTilesDetails" to tiles)
    }
}
