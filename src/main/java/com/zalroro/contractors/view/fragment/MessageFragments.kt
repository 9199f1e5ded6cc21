package com.zalroro.contractors.view.fragment

import androidx.fragment.app.Fragment

class MessageFragments : Fragment()
