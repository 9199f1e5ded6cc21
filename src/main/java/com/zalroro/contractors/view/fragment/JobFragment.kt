package com.zalroro.contractors.view.fragment

import androidx.fragment.app.Fragment

class JobFragment : Fragment() {
    fun selectTab(position: Int) {
    }
}
