package com.zalroro.contractors.view.fragment

import androidx.fragment.app.Fragment

class AssignmentFragment : Fragment() {
    fun selectTab(position: Int) {
    }
}
