// Stands in for the contractor backend's e-mail messages between the contractor and the back office (paths under
// adjusterread/api/ and adjustercommand/api/): the folders (INBOX, SENT) with search and paging, a message's thread,
// the read flag, reply, delete, compose, and the contact categories with their sub-categories (references).
// The messages (StubState.Message, one model with the home page's recent messages) and the categories come from the
// seed (StubSeed); everything the app sends is kept.
package stubs

/** A contact category the contractor can write to, with the references (sub-categories) it offers. */
class ContactCategory(val key: Int, val value: String, val references: List<Pair<Int, String>>)

object MessageApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        // ?placeHolderType=INBOX|SENT&pageIndex=1&pageSize=20[&searchKey=] → the folder, newest first, one page.
        s.get("email-message-catalogue") { c ->
            val folder = c.query["placeHolderType"]?.uppercase()?.takeIf { it == "INBOX" || it == "SENT" }
                ?: throw BadRequest("placeHolderType must be INBOX or SENT")
            val page = c.query["pageIndex"]?.toIntOrNull()?.takeIf { it >= 1 } ?: throw BadRequest("pageIndex must be 1 or more")
            val size = c.query["pageSize"]?.toIntOrNull()?.takeIf { it >= 1 } ?: throw BadRequest("pageSize must be 1 or more")
            val key = c.query["searchKey"]?.lowercase().orEmpty()
            val rows = mine(c).filter { it.folder == folder }
                .filter { m -> key.isEmpty() || listOf(m.subject, m.body, categoryName(m)).any { it.lowercase().contains(key) } }
                .sortedWith(compareByDescending<Message> { it.createdDate }.thenByDescending { it.messageID })
            json(rows.drop((page - 1) * size).take(size).map { m ->
                jsonOf("messageID" to m.messageID, "folder" to m.folder, "contactCategoryID" to m.contactCategoryID,
                    "contactCategoryName" to categoryName(m), "referenceID" to m.referenceID, "subject" to m.subject,
                    "body" to m.body, "createdDate" to isoDate(m.createdDate), "isRead" to m.isRead)
            })
        }
        // The thread holding the message, oldest first.
        s.get("email-message-detail/{id}") { c ->
            val m = find(c) ?: return@get notFound()
            json(mine(c).filter { it.threadID == m.threadID }.sortedBy { it.createdDate }.map { t ->
                jsonOf("messageID" to t.messageID, "contactCategoryID" to t.contactCategoryID,
                    "contactCategoryName" to categoryName(t), "referenceID" to t.referenceID, "parentID" to t.parentID,
                    "subject" to t.subject, "body" to t.body, "senderID" to t.senderID,
                    "senderUserTypeID" to t.senderUserTypeID, "createdDate" to isoDate(t.createdDate))
            })
        }
        s.put("update-isread-email-message/{id}") { c ->
            val m = find(c) ?: return@put notFound()
            m.isRead = true
            envelope(true, "Message marked read")
        }
        s.delete("delete-email-message/{id}") { c ->
            val m = find(c) ?: return@delete notFound()
            m.deleted = true
            envelope(true, "Message deleted")
        }
        // {body, parentID}: a SENT message in the thread of parentID.
        s.post("reply-email-message") { c ->
            val body = c.str("body")?.takeIf { it.isNotBlank() } ?: throw BadRequest("body is required")
            val parent = mine(c).firstOrNull { it.messageID == c.int("parentID") } ?: return@post notFound()
            val subject = if (parent.subject.startsWith("Re: ")) parent.subject else "Re: " + parent.subject
            sent(c.me, parent.threadID, parent.messageID, parent.contactCategoryID, parent.referenceID, subject, body, false)
            envelope(true, "Message sent")
        }
        // {contactCategoryID, refID, subject, body, parentID: 0, isAddClient}: a SENT message that starts a thread.
        s.post("compose-email-message") { c ->
            val category = state.contactCategories.firstOrNull { it.key == c.int("contactCategoryID") }
                ?: throw BadRequest("Unknown contactCategoryID")
            val ref = c.int("refID") ?: 0
            if (if (category.references.isEmpty()) ref != 0 else category.references.none { it.first == ref })
                throw BadRequest("refID is not a reference of ${category.value}")
            val subject = c.str("subject")?.takeIf { it.isNotBlank() } ?: throw BadRequest("subject is required")
            val body = c.str("body")?.takeIf { it.isNotBlank() } ?: throw BadRequest("body is required")
            sent(c.me, null, 0, category.key, ref, subject, body, c.bool("isAddClient") ?: false)
            envelope(true, "Message sent")
        }
        s.get("contact-category-type") { _ -> json(state.contactCategories.map { jsonOf("key" to it.key, "value" to it.value) }) }
        s.get("message-reference-type/{id}") { c ->
            val category = state.contactCategories.firstOrNull { it.key == c.params["id"]?.toIntOrNull() } ?: return@get notFound()
            json(category.references.map { jsonOf("key" to it.first, "value" to it.second) })
        }
    }

    /** A message the contractor sent: read, in SENT. */
    private fun sent(me: Contractor, threadID: Int?, parentID: Int, categoryID: Int, referenceID: Int, subject: String,
                     body: String, isAddClient: Boolean) =
        state.addMessage(me.id, "SENT", threadID, parentID, categoryID, referenceID, null, subject, body, true,
            me.id, "Contractor", isAddClient)

    private fun mine(c: Call) = state.messages.filter { it.contractorId == c.me.id && !it.deleted }
    private fun find(c: Call) = mine(c).firstOrNull { it.messageID == c.params["id"]?.toIntOrNull() }
    fun categoryName(m: Message) = state.contactCategories.firstOrNull { it.key == m.contactCategoryID }?.value ?: ""
    private fun notFound() = json(404, jsonOf("isError" to true, "message" to "Message not found"))
}
