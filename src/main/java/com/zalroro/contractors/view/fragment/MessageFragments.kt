/*
 * Each folder row starts InboxActivity with the same intent and differs only in the "email_type"
 * extra, "inbox" or "sent", so the fragment holds no state and needs no view fields after
 * creation.
 */
package com.zalroro.contractors.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalroro.contractors.R
import com.zalroro.contractors.view.activity.InboxActivity

/** The Messages tab: the Inbox and Sent folders, each opening InboxActivity. */
class MessageFragments : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_message, container, false)
        view.findViewById<View>(R.id.tv_inbox).setOnClickListener { openFolder("inbox") }
        view.findViewById<View>(R.id.tv_sent).setOnClickListener { openFolder("sent") }
        return view
    }

    /**
     * requireContext throws once the fragment is detached, so this is only meant to run from the
     * click listeners set on the shown view.
     */
    private fun openFolder(emailType: String) {
        startActivity(Intent(requireContext(), InboxActivity::class.java).putExtra("email_type", emailType))
    }
}
