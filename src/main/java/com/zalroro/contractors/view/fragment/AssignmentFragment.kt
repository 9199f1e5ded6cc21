/*
 * Shows a four-page pager of ScheduledAssignmentFragment, one page per entry of STATUSES, with a
 * tab strip titled from the string list. Only the visible page is resumed. The first page shown
 * comes from startTab; selectTab updates startTab when called before the view exists and moves the
 * pager directly once it does.
 */
package com.zalroro.contractors.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalroro.contractors.R

/**
 * The Assignments tab: one ScheduledAssignmentFragment page per assignment status, scheduled (0), in progress (1),
 * completed (2) and terminated (3).
 */
class AssignmentFragment : Fragment() {

    /**
     * Page to open when the view is built; 0 is the first page.
     */
    private var startTab = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_assignment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = listOf(R.string.assignment_tab_scheduled, R.string.assignment_tab_in_progress,
            R.string.assignment_tab_completed, R.string.assignment_tab_terminated)
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        // childFragmentManager makes the pages children of this fragment.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size
            override fun getItem(position: Int): Fragment =
                ScheduledAssignmentFragment.newInstance(ScheduledAssignmentFragment.STATUSES[position])
            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
        // Set before the tab strip is linked, so the tabs open on startTab.
        viewPager.currentItem = startTab
        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    // MainActivity calls this a second after loading the fragment; a call before the pager exists is kept for it.
    fun selectTab(position: Int) {
        val viewPager = view?.findViewById<ViewPager>(R.id.view_pager)
        if (viewPager != null) viewPager.currentItem = position else startTab = position
    }
}
