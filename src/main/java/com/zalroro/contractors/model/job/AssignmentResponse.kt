/*
 * Describes one assignment record as a data class whose properties all have defaults, so it can be
 * built with no arguments and is compared, hashed and copied by value across every field. Its
 * properties carry no serialized-name annotations, so any name-based mapping must use these
 * property names exactly.
 */
package com.zalroro.contractors.model.job

/**
 * Most fields are nullable and default to null, but inspectionScheduleChoice and
 * contractorAssignmentReportStatusID default to an empty string and isRescheduleAndNotRead to
 * false, so readers must handle both null and those defaults. isHoverRequired is the only mutable,
 * non-null property and starts true. jobID, assignmentID and hoverJobID are Int, while the other
 * ID fields are strings.
 */
data class AssignmentResponse(val assignmentStatus : String? = null,
                              val postedBy : String? = null,
                              val requirementTypeID : String? = null,
                              val jobID : Int? = null,
                              val propertyTypeID : String? = null,
                              val assignmentReferenceNo : String? = null,
                              val scheduleDate : String? = null,
                              val startTime : String? = null,
                              val location : String? = null,
                              val endTime : String? = null,
                              val contractorTypeID : String? = null,
                              val assignmentID : Int? = null,
                              val distance : String? = null,
                              val hoverJobID : Int? = null,
                              val dayLight : String? = null,
                              val offset : String? = null,
                              val timezone : String? = null,
                              val modifiedBy : String? = null,
                              val statusReason : String? = null,
                              val rating: Double? = null,
                              val statusReasonTypeID: String? = null,
                              val hoverJobState: String? = null,
                              val jobCode: String? = null,
                              val canUserTerminate : Boolean? = null,
                              var isHoverRequired : Boolean = true,
                              val inspectionScheduleChoice : String? = "",
                              val isRescheduleAndNotRead : Boolean? = false,
                              val contractorAssignmentReportStatusID : String? = "")
