package com.zalroro.contractors.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalroro.contractors.R

/** The Messages tab: the Inbox and Sent folders, which open InboxActivity when the messages screens come in. */
class MessageFragments : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_message, container, false)
}
