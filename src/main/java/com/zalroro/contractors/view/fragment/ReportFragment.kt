package com.zalroro.contractors.view.fragment

import androidx.fragment.app.Fragment

class ReportFragment : Fragment() {
    fun selectTab(position: Int) {
    }
}
