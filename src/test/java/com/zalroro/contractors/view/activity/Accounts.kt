package com.zalroro.contractors.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The signed-in contractor the settings, payment and message tests share, with what the back office holds. */
object Accounts {

    const val EMAIL = "ann@example.com"

    /** Ann's messages: a read welcome, and her question on an invoice with the back office's unread answer. */
    const val MESSAGES = """, "messages": [
        {"folder": "INBOX", "contactCategoryID": 1, "subject": "Welcome aboard", "body": "<p>Hello Ann</p>",
         "minutesAgo": 120, "isRead": true},
        {"folder": "SENT", "contactCategoryID": 3, "referenceID": 31, "subject": "Invoice 12", "body": "<p>Was it paid?</p>",
         "minutesAgo": 60},
        {"folder": "INBOX", "replyTo": 1, "subject": "Re: Invoice 12", "body": "<p>Yes, today.</p>", "minutesAgo": 30}]"""

    /** Ann's record, her account settings, the lookups the settings screens read, and [more] of her seeded record. */
    fun seed(more: String = "") = """{"contractors": [{"email": "$EMAIL", "id": 7, "firstName": "Ann", "lastName": "Bell",
        "phoneNumber": "5125550142", "city": "Austin", "state": "TX", "zipCode": 73301,
        "address1": "12 Oak St", "address2": "Apt 4",
        "insurance": {"insurerName": "Acme Mutual", "coverageAmount": "1000000",
                      "effectiveDate": "2024-01-01T00:00:00", "expirationDate": "2025-01-01T00:00:00"}
        $more}],
      "lookups": {"us-states": [{"key": "TX", "value": "Texas"}, {"key": "CA", "value": "California"}],
                  "account-types": [{"key": "ATCH", "value": "Checking"}, {"key": "ATSV", "value": "Savings"}],
                  "tax-person-types": [{"key": "PTBS", "value": "Business"}, {"key": "PTIN", "value": "Individual"}]},
      "contactCategories": [{"key": 1, "value": "Support", "references": []},
                            {"key": 2, "value": "Jobs", "references": []},
                            {"key": 3, "value": "Billing", "references": [{"key": 31, "value": "Invoice"},
                                                                           {"key": 32, "value": "Payment"}]}]}"""
}

/** Opening a folder and reading its rows, for the message tests. */
object Inboxes {

    /** The folder as the Messages tab opens it: email_type "inbox" or "sent". */
    fun open(emailType: String): InboxActivity {
        val activity = Robolectric.buildActivity(InboxActivity::class.java,
            Intent(TestSupport.context, InboxActivity::class.java).putExtra("email_type", emailType)).setup().get()
        idleUntil { !activity.dialog.isShowing }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun rows(activity: InboxActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rv_inbox)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun subjects(activity: InboxActivity) = rows(activity).map { it.findViewById<TextView>(R.id.tv_subject_line).text.toString() }

    fun row(activity: InboxActivity, subject: String) =
        rows(activity).first { it.findViewById<TextView>(R.id.tv_subject_line).text.toString() == subject }
}
