package com.zalroro.contractors.view.fragment

import androidx.fragment.app.Fragment

class ContractorHomeFragment : Fragment() {
    interface HomeListener {
        fun homeCallback(name: String)
    }
}
