// Stands in for the data stores behind the contractor backend and the Auth0 tenant: the in-memory state
// every stub endpoint reads and writes (accounts, contractors, tokens, devices, notifications, mails sent,
// lookups, app versions, Auth0 codes and tokens, stored files, profiles with their working history and equipment
// photo reviews, zip places, jobs, assignments with their reports, account settings, payment records, messages and
// their contact categories, the jobs' forms with their values and photos). Cleared by StubServer.reset(), filled by StubSeed.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** A user of the Auth0 database connection. */
class Account(val email: String, var password: String?, var verified: Boolean, val userId: String) {
    var givenName: String? = null
    var familyName: String? = null
    /** The database connection (realm) it belongs to; null accepts any. */
    var connection: String? = null
    var userMetadata: JsonObject? = null
    val createdAt: Long = StubServer.now()
    fun identity() = Identity(userId, email, verified, givenName, familyName, connection ?: Auth0Tenant.DB_CONNECTION)
}

/** The user a social connection ("google-oauth2", "apple") signs in as. */
class SocialAccount(val connection: String, var email: String, val userId: String) {
    var givenName: String? = null
    var familyName: String? = null
    fun identity() = Identity(userId, email, true, givenName, familyName, connection)
}

/** Who an Auth0 token speaks for. */
class Identity(val sub: String, val email: String, val emailVerified: Boolean, val givenName: String?,
               val familyName: String?, val connection: String) {
    val name: String get() = listOfNotNull(givenName, familyName).joinToString(" ").ifBlank { email }
}

/** A contractor known to the backend. */
class Contractor(val id: Int, var email: String) {
    var firstName: String = ""
    var lastName: String = ""
    var phoneNumber: String? = null
    var city: String? = null
    var state: String? = null
    var zipCode: Int? = null
    /** True once Registration/contractor-registration (or a first sign-in) made the backend record. */
    var registered: Boolean = false
    var active: Boolean = true
    var inactiveMessage: String? = null
    /** Onboarding progress sent as prelimStatusID: 1 nothing saved, 2 step 1, 3 step 2, 4 done. */
    var prelimStatus: Int = 1
    var contractorType: String = "CTLA"
    var profileImageID: String = ""
    /** The onboarding record: every jsonData document saved by Preliminary/contractor-preliminary, merged (PrelimApi). */
    val prelim: JsonObject = JsonObject()
    /** Sent with the final onboarding step; stored, never sent back. */
    var ssnNumber: String? = null
    /** The last position the device reported (LocationApi); null until one arrives. */
    var location: GeoFix? = null
    /** The profile saved after onboarding (title, preferences, travel, visibility, sections; ProfileApi). */
    val profile: JsonObject = JsonObject()
    /** Rated jobs of the contractor's working history, as the back office recorded them. */
    val workingHistory: JsonArray = JsonArray()
    /** Equipment photo reviews by equipment type. */
    val equipmentReviews = LinkedHashMap<String, EquipmentReview>()
    val createdAt: Long = StubServer.now()
    /** Job ids this contractor saved / disliked (job-like-dislike). */
    val savedJobs: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val dislikedJobs: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** True once the contractor agreement is accepted. */
    var isAcceptAgreement: Boolean = false
    /** The adjuster agreement document (VerificationApi): unsigned until signed, then the signed copy. */
    var agreementDocumentID: String = ""
    /** The initials the agreement was signed with. */
    var agreementInitials: String? = null
}

/** The documents submitted for one equipment type and the back office's verdict ("Pending", "Approved", "Rejected"). */
class EquipmentReview(var statusType: String, val documentIDs: MutableList<String> = ArrayList())

class Device(var contractorId: Int?, var platform: String?, val deviceToken: String?, var userType: String?, var at: Long)

class Notification(val notificationID: Int, val contractorId: Int, var title: String, var message: String,
                   var createdDate: Long, var isRead: Boolean, var notificationLandingPageCode: String,
                   var taskID: Int, var taskType: String)

/** A backend access token (HS256 JWT). */
class IssuedToken(val token: String, val contractorId: Int, val issuedAt: Long, val expiresAt: Long)

class RefreshToken(val token: String, val contractorId: Int, val accessToken: String, val issuedAt: Long) {
    @Volatile var used: Boolean = false
}

/** A mail the stub "sent": kind "verify-email" or "reset-password"; sentBy "auth0" or "backend". */
class Mail(val to: String, val kind: String, val link: String?, val sentBy: String, val at: Long)

/** A stored file (a profile image, a document), served by FileManager/{ID}. */
class Document(val id: String, val contractorId: Int?, val fileName: String, val contentType: String,
               val bytes: ByteArray, val at: Long)

/**
 * A job the back office posted; open until a contractor takes it. Its place is [zip] (see StubState.zips) or
 * [lat]/[lng]. Read by HomeApi (new matching jobs) and WorkApi (the job board).
 */
class Job(val jobID: Int) {
    var jobCode: String = ""
    var requirementTypeID: String? = null
    var propertyTypeID: String? = null
    /** Only contractors of this type are matched; null matches every type. */
    var contractorTypeID: String? = null
    var specialties: List<String> = emptyList()
    var location: String? = null
    var zip: String? = null
    var lat: Double? = null
    var lng: Double? = null
    /** yyyy-MM-dd; null or "" when the client has not fixed a date (then inspectionScheduleChoice says when). */
    var scheduleDate: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var timezone: String? = null
    var offset: String? = null
    var dayLight: String? = null
    var rateAmount: Double? = null
    var postedAt: Long = StubServer.now()
    var inspectionScheduleChoice: String? = null
    var open: Boolean = true
}

/**
 * A contractor's assignment, with the state of its report and of the report's QA review. Read by HomeApi (appointments,
 * calendar, QA failures, cancelled) and WorkApi (assignments by status, reports by review status).
 */
class Assignment(val assignmentID: Int, val contractorId: Int) {
    var jobID: Int? = null
    var assignmentReferenceNo: String? = null
    var requirementTypeID: String? = null
    var clientName: String? = null
    var location: String? = null
    /** yyyy-MM-dd; null or "" when the contractor has not set it yet. */
    var scheduleDate: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var timezone: String? = null
    var offset: String? = null
    var dayLight: String? = null
    /** ASCH scheduled, AINP in progress, ATER terminated (any other code the back office uses). */
    var assignmentStatus: String = "ASCH"
    /** Who terminated it, and why (a terminate-reason key, and the text for "Other"). */
    var modifiedBy: String? = null
    var statusReasonTypeID: String? = null
    var statusReason: String? = null
    var hoverJobID: Int? = null
    var hoverJobState: String? = null
    var isHoverRequired: Boolean = false
    var inspectionScheduleChoice: String = ""
    var isRescheduleAndNotRead: Boolean = false
    var canUserTerminate: Boolean = true
    /** "" no report yet, ARSB submitted, ARCA approved, ARCR / ARSJ failed by the QA review. */
    var reportStatus: String = ""
    var reportSubmittedAt: Long? = null
    var reviewedBy: String? = null
    var reviewedAt: Long? = null
    var reviewReason: String? = null
    /** The reason of the last reschedule (reschedule-job): the id and the text the app sends. */
    var rescheduleReasonID: String? = null
    var rescheduleReason: String? = null
}

/**
 * A message between a contractor and the back office, in the contractor's INBOX or SENT folder; a thread is every
 * message with the same threadID. Read by HomeApi (recent messages: the INBOX) and MessageApi (folders, threads, read
 * flag, reply, delete, compose). [sender] is the name the home page shows; null shows the category's name, as the
 * inbox does.
 */
class Message(val messageID: Int, val threadID: Int, val parentID: Int, val contractorId: Int, val folder: String,
              val contactCategoryID: Int, val referenceID: Int, val sender: String?, val subject: String, val body: String,
              val createdDate: Long, var isRead: Boolean, val senderID: Int, val senderUserTypeID: String,
              val isAddClient: Boolean = false) {
    var deleted: Boolean = false
}

class AppVersion(var versionNo: String?, var appUrl: String?, var maxDistance: Int?, var hitCount: Int)

class AuthCode(val code: String, val identity: Identity, val clientId: String, val redirectUri: String,
               val codeChallenge: String?, val codeChallengeMethod: String?, val nonce: String?, val scope: String,
               val expiresAt: Long) {
    @Volatile var used: Boolean = false
}

/** An Auth0 access or refresh token. */
class Auth0Token(val token: String, val identity: Identity, val clientId: String, val scope: String,
                 val expiresAt: Long, val refresh: Boolean)

/** A link sent by mail: "verify-email" marks the account verified, "reset-password" sets a new password. */
class Ticket(val ticket: String, val email: String, val kind: String) {
    @Volatile var used: Boolean = false
}

class StubState {
    @Volatile var tokenLifetimeSeconds: Long = 3600
    @Volatile var auth0TokenLifetimeSeconds: Long = 86400
    @Volatile var verificationMessage: String = "Please verify your email before logging in."

    /** Auth0 database users by lower-case email. */
    val accounts = ConcurrentHashMap<String, Account>()
    /** Social identities by connection name. */
    val social = ConcurrentHashMap<String, SocialAccount>()
    val contractors = ConcurrentHashMap<Int, Contractor>()
    val devices: MutableList<Device> = CopyOnWriteArrayList()
    val notifications: MutableList<Notification> = CopyOnWriteArrayList()
    val accessTokens = ConcurrentHashMap<String, IssuedToken>()
    val refreshTokens = ConcurrentHashMap<String, RefreshToken>()
    val outbox: MutableList<Mail> = CopyOnWriteArrayList()
    /** Lookup arrays by name, e.g. "en-us/us-states". */
    val lookups = ConcurrentHashMap<String, JsonArray>()
    /** App version records by upper-case AppType. */
    val appVersions = ConcurrentHashMap<String, AppVersion>()
    val authCodes = ConcurrentHashMap<String, AuthCode>()
    val auth0Tokens = ConcurrentHashMap<String, Auth0Token>()
    val tickets = ConcurrentHashMap<String, Ticket>()
    val documents = ConcurrentHashMap<String, Document>()
    /** Zip code -> [latitude, longitude]: where the job filter's zip and the jobs are. */
    val zips = ConcurrentHashMap<String, DoubleArray>()
    val jobs = ConcurrentHashMap<Int, Job>()
    val assignments = ConcurrentHashMap<Int, Assignment>()
    /** Account settings and payment record by contractor id (SettingsApi). */
    val settings = ConcurrentHashMap<Int, ContractorSettings>()
    /** The messages of every contractor, and the contact categories they are filed under (MessageApi). */
    val messages: MutableList<Message> = CopyOnWriteArrayList()
    val contactCategories: MutableList<ContactCategory> = CopyOnWriteArrayList()

    private val nextContractorId = AtomicInteger(1001)
    private val nextNotificationId = AtomicInteger(1)
    private val nextDocumentId = AtomicInteger(1)
    private val nextAssignmentId = AtomicInteger(1)
    private val nextMessageId = AtomicInteger(1)

    fun clear() {
        tokenLifetimeSeconds = 3600; auth0TokenLifetimeSeconds = 86400
        verificationMessage = "Please verify your email before logging in."
        listOf(accounts, social, contractors, accessTokens, refreshTokens, lookups, appVersions, authCodes,
            auth0Tokens, tickets, documents, zips, jobs, assignments, settings).forEach { it.clear() }
        devices.clear(); notifications.clear(); outbox.clear(); messages.clear(); contactCategories.clear()
        nextContractorId.set(1001); nextNotificationId.set(1)
        nextDocumentId.set(1); nextAssignmentId.set(1); nextMessageId.set(1)
        forms.clear(); schemaImages.clear()
    }

    fun account(email: String?): Account? = email?.let { accounts[it.trim().lowercase()] }
    fun contractor(email: String?): Contractor? =
        email?.trim()?.lowercase()?.let { e -> contractors.values.firstOrNull { it.email.lowercase() == e } }

    /** The contractor with that email, made (unregistered) when there is none. */
    fun contractorOrCreate(email: String, id: Int? = null): Contractor = contractor(email) ?: run {
        val newId = id ?: nextContractorId.getAndIncrement()
        if (id != null && id >= nextContractorId.get()) nextContractorId.set(id + 1)
        Contractor(newId, email.trim().lowercase()).also { contractors[newId] = it }
    }

    /** The contractor a valid, unexpired backend access token belongs to. */
    fun contractorForToken(token: String): Contractor? {
        val t = accessTokens[token] ?: return null
        if (t.expiresAt <= StubServer.now() || StubJwt.verify(token) == null) return null
        return contractors[t.contractorId]
    }

    fun addNotification(contractorId: Int, title: String, message: String, landingPageCode: String = "",
                        taskID: Int = 0, taskType: String = "", createdDate: Long = StubServer.now(),
                        isRead: Boolean = false): Notification =
        Notification(nextNotificationId.getAndIncrement(), contractorId, title, message, createdDate, isRead,
            landingPageCode, taskID, taskType).also { notifications.add(it) }

    /** Stores a file under a new id: [prefix] and the next number. */
    fun addDocument(contractorId: Int?, fileName: String, contentType: String, bytes: ByteArray, prefix: String = "doc-"): Document =
        Document(prefix + nextDocumentId.getAndIncrement(), contractorId, fileName, contentType, bytes, StubServer.now())
            .also { documents[it.id] = it }

    /** The assignment with that id (made for [contractorId] when there is none; a new id when none is given). */
    fun assignmentOrCreate(contractorId: Int, id: Int?): Assignment {
        id?.let { assignments[it] }?.let { return it }
        val newId = id ?: nextAssignmentId.getAndIncrement()
        if (newId >= nextAssignmentId.get()) nextAssignmentId.set(newId + 1)
        return Assignment(newId, contractorId).also { assignments[newId] = it }
    }

    /** Adds a message; a null [threadID] starts a thread of its own. */
    fun addMessage(contractorId: Int, folder: String, threadID: Int?, parentID: Int, contactCategoryID: Int,
                   referenceID: Int, sender: String?, subject: String, body: String, isRead: Boolean, senderID: Int,
                   senderUserTypeID: String, isAddClient: Boolean = false, createdDate: Long = StubServer.now()): Message {
        val id = nextMessageId.getAndIncrement()
        return Message(id, threadID ?: id, parentID, contractorId, folder, contactCategoryID, referenceID, sender, subject,
            body, createdDate, isRead, senderID, senderUserTypeID, isAddClient).also { messages.add(it) }
    }

    /** Records a mail with a one-time link on the stub's own host. */
    fun sendMail(to: String, kind: String, sentBy: String): Mail {
        val t = Ticket(StubJwt.randomToken(), to.trim().lowercase(), kind).also { tickets[it.ticket] = it }
        val path = if (kind == "verify-email") "tickets/email-verification" else "tickets/password-change"
        return Mail(to.trim().lowercase(), kind, "${StubServer.base ?: "/"}$path?ticket=${t.ticket}", sentBy, StubServer.now())
            .also { outbox.add(it) }
    }

    /** The form of each job (seed "forms"), by jobID, with the values sent for it. */
    val forms = ConcurrentHashMap<Int, JobForm>()
    /** The photos of the forms by documentID (their files are in [documents]). */
    val schemaImages = ConcurrentHashMap<String, SchemaImage>()
}

/**
 * A job's form: its fields and groups (the schema builder's document), the job's customData and the values
 * saved for it (seeded formData first, then each save-schemaData and post-schema merged in).
 */
class JobForm(val jobID: Int) {
    var fields: JsonArray = JsonArray()
    var groups: JsonArray = JsonArray()
    var customData: JsonArray = JsonArray()
    val values = LinkedHashMap<String, String>()
    /** The body of the last save-schemaData or post-schema, as sent. */
    var lastSent: JsonObject? = null
    var submitted: Boolean = false
}

/** A photo of a job's form (FileManager/upload-schema-image): its stored file and where it belongs. */
class SchemaImage(val document: Document, val jobID: Int, val fieldID: String, var description: String) {
    val documentID: String get() = document.id
    val contractorId: Int? get() = document.contractorId
    val bytes: ByteArray get() = document.bytes
}
