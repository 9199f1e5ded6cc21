// Stands in for the contractor backend's work services: the job board (adjusterread Matched-Job, which lists the
// matched or saved jobs for the caller's job filter, and adjustercommand job-like-dislike, which saves, unsaves,
// dislikes and un-dislikes a job for the caller), the caller's assignments by status
// (ContractAssignment/assignment-details/{status}) and the caller's reports by review status (assignment-review).
// Jobs, assignments and report reviews come from the seed (the back office); every list is derived from them and
// from the caller's saves and dislikes.
package stubs

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sqrt

object WorkApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        s.get("Matched-Job") { c -> json(jobs(c)) }
        s.post("job-like-dislike") { c -> likeDislike(c) }
        s.get("ContractAssignment/assignment-details/{status}") { c ->
            val wanted = c.params["status"]!!.split(',').map { it.trim() }
            json(state.assignments.values.filter { it.contractorId == c.me.id && it.assignmentStatus in wanted }
                .sortedBy { it.assignmentID }.map { assignmentRow(it) })
        }
        // statusTypeID: one code or a comma list; absent = every report.
        s.get("assignment-review") { c ->
            val wanted = c.query["statusTypeID"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
            json(state.assignments.values
                .filter { it.contractorId == c.me.id && it.reportStatus.isNotEmpty() && (wanted == null || it.reportStatus in wanted) }
                .sortedBy { it.assignmentID }.map { reportRow(it, c.me) })
        }
    }

    /**
     * Query Location (zip), Specialties (comma list of keys), Distance (miles), JobStatusTypeID.
     * JBMT: the open jobs for the caller's contractor type that share a speciality with the filter (any, when it
     * names none) and lie within Distance of the zip (no distance limit when the zip is empty or unknown).
     * JBSV: the caller's saved jobs that are still open, whatever the filter. Any other code: none.
     * Each job's distance is measured from the zip, or without one from the caller's own zipCode; null where a place
     * is unknown.
     */
    private fun jobs(c: Call): List<Any> {
        val me = c.me
        val location = c.query["Location"].orEmpty().trim()
        val origin = state.zips[location]
        val from = if (location.isEmpty()) me.zipCode?.let { state.zips["%05d".format(it)] } else origin
        val wanted = c.query["Specialties"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val maxMiles = c.query["Distance"]?.toDoubleOrNull()
        val open = state.jobs.values.filter { it.open }.sortedBy { it.jobID }
        val picked = when (c.query["JobStatusTypeID"]) {
            "JBMT" -> open.filter { j ->
                (j.contractorTypeID == null || j.contractorTypeID == me.contractorType) &&
                    (wanted.isEmpty() || j.specialties.any { it in wanted }) &&
                    (origin == null || maxMiles == null || (miles(origin, j) ?: Double.MAX_VALUE) <= maxMiles)
            }
            "JBSV" -> open.filter { it.jobID in me.savedJobs }
            else -> emptyList()
        }
        return picked.map { j ->
            jsonOf("jobID" to j.jobID, "jobCode" to j.jobCode, "jobPostedDate" to isoDate(j.postedAt),
                "postedTime" to null, "startTime" to j.startTime, "endTime" to j.endTime, "timezone" to j.timezone,
                // The job board reads offset as a number, the home page as text.
                "offset" to j.offset?.toIntOrNull(), "dayLight" to j.dayLight, "scheduleDate" to j.scheduleDate, "rateAmount" to j.rateAmount,
                "location" to j.location, "distance" to from?.let { o -> miles(o, j)?.let { round(it * 10) / 10 } },
                "inspectionScheduleChoice" to j.inspectionScheduleChoice, "equipmentTypeID" to null,
                "isSave" to (j.jobID in me.savedJobs), "isDisLike" to (j.jobID in me.dislikedJobs),
                "isAccountPreValid" to (SettingsApi.settings(me).payment != null), "isAgreementAccepted" to me.isAcceptAgreement)
        }
    }

    /** Body {jobID, isSave?, isDisLike? (or isDislike)}: sets or clears the caller's save / dislike of the job. */
    private fun likeDislike(c: Call): Reply {
        val id = c.int("jobID") ?: throw BadRequest("jobID is required")
        val save = c.bool("isSave")
        val dislike = c.bool("isDisLike") ?: c.bool("isDislike")
        if (save == null && dislike == null) throw BadRequest("isSave or isDisLike is required")
        if (!state.jobs.containsKey(id)) return envelope(false, "This Job is no longer available", isError = true, messageCode = 404)
        val me = c.me
        save?.let { if (it) me.savedJobs.add(id) else me.savedJobs.remove(id) }
        dislike?.let { if (it) me.dislikedJobs.add(id) else me.dislikedJobs.remove(id) }
        val message = listOfNotNull(save?.let { if (it) "Job saved" else "Job removed from saved jobs" },
            dislike?.let { if (it) "Job disliked" else "Job no longer disliked" }).joinToString(". ")
        return envelope(true, message)
    }

    private fun assignmentRow(a: Assignment) = jsonOf(
        "assignmentID" to a.assignmentID, "jobID" to a.jobID, "jobCode" to a.jobID?.let { state.jobs[it]?.jobCode },
        "assignmentReferenceNo" to a.assignmentReferenceNo, "requirementTypeID" to a.requirementTypeID,
        "propertyTypeID" to null, "contractorTypeID" to null, "postedBy" to null, "location" to a.location,
        "distance" to null, "scheduleDate" to a.scheduleDate, "startTime" to a.startTime, "endTime" to a.endTime,
        "timezone" to a.timezone, "offset" to a.offset, "dayLight" to a.dayLight, "rating" to null,
        "assignmentStatus" to a.assignmentStatus, "modifiedBy" to a.modifiedBy, "statusReasonTypeID" to a.statusReasonTypeID,
        "statusReason" to a.statusReason, "hoverJobID" to a.hoverJobID, "hoverJobState" to a.hoverJobState,
        "isHoverRequired" to a.isHoverRequired, "inspectionScheduleChoice" to a.inspectionScheduleChoice,
        "isRescheduleAndNotRead" to a.isRescheduleAndNotRead, "canUserTerminate" to a.canUserTerminate,
        "contractorAssignmentReportStatusID" to a.reportStatus)

    private fun reportRow(a: Assignment, me: Contractor) = jsonOf(
        "assignmentReferenceNo" to a.assignmentReferenceNo, "statusTypeID" to a.reportStatus,
        "contractorName" to "${me.firstName} ${me.lastName}".trim(), "assignmentID" to a.assignmentID,
        "requirementTypeID" to a.requirementTypeID, "documentFileName" to null, "jobID" to a.jobID,
        "reportSubmissionDate" to a.reportSubmittedAt?.let { isoDate(it) }, "statusReason" to a.reviewReason,
        "scheduleDate" to a.scheduleDate, "modifiedDate" to a.reviewedAt?.let { isoDate(it) }, "documentID" to null,
        "modifiedBy" to a.reviewedBy)

    /** Great-circle miles from [origin] to the job's place; null when the job has none. */
    private fun miles(origin: DoubleArray, j: Job): Double? {
        val place = j.zip?.let { state.zips[it] } ?: j.lat?.let { lat -> j.lng?.let { doubleArrayOf(lat, it) } } ?: return null
        val (la1, lo1) = Math.toRadians(origin[0]) to Math.toRadians(origin[1])
        val (la2, lo2) = Math.toRadians(place[0]) to Math.toRadians(place[1])
        val h = sin((la2 - la1) / 2).let { it * it } + cos(la1) * cos(la2) * sin((lo2 - lo1) / 2).let { it * it }
        return 2 * 3958.8 * asin(sqrt(h))
    }
}
