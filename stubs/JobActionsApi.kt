// Stands in for the contractor backend's commands on jobs and assignments (adjustercommand): accepting a job
// (apply-job, which makes it the caller's scheduled assignment), setting or changing an assignment's inspection
// date and time (reschedule-job), reading the "schedule updated" notice (update-AssignmentRescheduleReadFlag) and
// withdrawing from an assignment (Contractors/Withdraw_Apply_Job). Each acts on the jobs and assignments in the state.
package stubs

import java.time.LocalDate

object JobActionsApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        s.post("apply-job") { c -> apply(c) }
        s.post("reschedule-job") { c -> reschedule(c) }
        s.post("ContractorAssignment/update-AssignmentRescheduleReadFlag") { c ->
            val a = scheduled(c) ?: return@post gone()
            a.isRescheduleAndNotRead = false
            envelope(true, "Notice dismissed")
        }
        s.post("Contractors/Withdraw_Apply_Job") { c -> withdraw(c) }
    }

    private fun gone() = envelope(false, "This Assignment is no longer available", isError = true, messageCode = 404)

    /** The caller's scheduled assignment of the body's jobID. */
    private fun scheduled(c: Call): Assignment? {
        val jobID = c.int("jobID") ?: throw BadRequest("jobID is required")
        return state.assignments.values.firstOrNull { it.jobID == jobID && it.contractorId == c.me.id && it.assignmentStatus == "ASCH" }
    }

    /**
     * Body {jobID}: an open job becomes the scheduled assignment of a caller with payment details and the agreement
     * accepted (its place, date and time copied) and is taken off the board; the caller is told by an "ASA"
     * notification.
     */
    private fun apply(c: Call): Reply {
        val jobID = c.int("jobID") ?: throw BadRequest("jobID is required")
        val job = state.jobs[jobID]
        if (job == null || !job.open) return envelope(false, "This Job is no longer available", isError = true, messageCode = 404)
        if (SettingsApi.settings(c.me).payment == null) return envelope(false, "Please add your payment details first", isError = true, messageCode = 400)
        if (!c.me.isAcceptAgreement) return envelope(false, "Please accept the contractor agreement first", isError = true, messageCode = 400)
        job.open = false
        val a = state.assignmentOrCreate(c.me.id, null).apply {
            this.jobID = jobID
            assignmentReferenceNo = job.jobCode
            requirementTypeID = job.requirementTypeID
            location = job.location
            scheduleDate = job.scheduleDate
            startTime = job.startTime
            endTime = job.endTime
            timezone = job.timezone
            offset = job.offset
            dayLight = job.dayLight
            inspectionScheduleChoice = job.inspectionScheduleChoice ?: ""
        }
        state.addNotification(c.me.id, "Job assigned", "Job ${job.jobCode} is now your assignment", "ASA", a.assignmentID, "Assignment")
        return envelope(true, "Job applied successfully")
    }

    /**
     * Body {jobID, scheduleDate (yyyy-MM-dd), startTime, reasonID, reason}: the caller's scheduled assignment gets
     * the new date and start time (the end time is no longer known) and keeps the reason.
     */
    private fun reschedule(c: Call): Reply {
        val date = c.str("scheduleDate")?.takeIf { runCatching { LocalDate.parse(it) }.isSuccess }
            ?: throw BadRequest("scheduleDate (yyyy-MM-dd) is required")
        val time = c.str("startTime")?.takeIf { it.isNotBlank() } ?: throw BadRequest("startTime is required")
        val a = scheduled(c) ?: return gone()
        a.scheduleDate = date
        a.startTime = time
        a.endTime = null
        a.rescheduleReasonID = c.str("reasonID")?.takeIf { it.isNotEmpty() }
        a.rescheduleReason = c.str("reason")?.takeIf { it.isNotEmpty() }
        return envelope(true, "Schedule date and time updated")
    }

    /**
     * Body {jobID, statusReasonTypeID (an assignment-terminate-reason key), statusReason}: the caller's scheduled
     * assignment is terminated by the caller and its job goes back on the board.
     */
    private fun withdraw(c: Call): Reply {
        val reason = c.str("statusReasonTypeID")?.takeIf { it.isNotEmpty() } ?: throw BadRequest("statusReasonTypeID is required")
        val a = scheduled(c) ?: return gone()
        if (!a.canUserTerminate) return envelope(false, "This assignment cannot be terminated", isError = true, messageCode = 403)
        a.assignmentStatus = "ATER"
        a.statusReasonTypeID = reason
        a.statusReason = c.str("statusReason")
        a.modifiedBy = "${c.me.firstName} ${c.me.lastName}".trim()
        a.jobID?.let { state.jobs[it]?.open = true }
        return envelope(true, "Assignment terminated")
    }
}
