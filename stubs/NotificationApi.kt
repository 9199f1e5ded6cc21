// Stands in for the contractor backend's notification service (commonnotification/api/): the caller's
// notification list, marking notifications read, and registering the device for push messages.
package stubs

object NotificationApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        // Body: any (ignored). Answers the caller's notifications newest first, each with unReadCount.
        s.post("notification/GetNotification") { c ->
            val mine = state.notifications.filter { it.contractorId == c.me.id }.sortedByDescending { it.createdDate }
            val unread = mine.count { !it.isRead }
            envelope(mine.map { n ->
                jsonOf("notificationID" to n.notificationID, "contractorID" to n.contractorId, "title" to n.title,
                    "message" to n.message, "createdDate" to isoDate(n.createdDate), "isRead" to n.isRead,
                    "notificationLandingPageCode" to n.notificationLandingPageCode, "taskID" to n.taskID,
                    "taskType" to n.taskType, "unReadCount" to unread)
            })
        }
        // Body: {notificationID | notificationId | id} marks that one read; without an id, all of the caller's.
        s.put("notification/UpdateNotificationStatus") { c ->
            val id = c.int("notificationID") ?: c.int("notificationId") ?: c.int("id")
            val targets = state.notifications.filter { it.contractorId == c.me.id && (id == null || it.notificationID == id) }
            if (id != null && targets.isEmpty()) envelope(false, "Notification not found", isError = true, messageCode = 404)
            else {
                targets.forEach { it.isRead = true }
                envelope(true, "Notification status updated")
            }
        }
        // Body: {platform, deviceToken, userType}; public (sent before the new token is stored).
        s.post("notification/RegisterDevice", public = true) { c ->
            val token = c.str("deviceToken")
            val owner = c.caller?.id
            val d = state.devices.firstOrNull { it.deviceToken == token && (token != null || it.contractorId == owner) }
                ?: Device(owner, null, token, null, 0).also { state.devices.add(it) }
            d.contractorId = owner ?: d.contractorId
            d.platform = c.str("platform"); d.userType = c.str("userType"); d.at = StubServer.now()
            envelope(null, "Device registered")
        }
    }
}
