/*
 * Hosts the three report pages in a ViewPager linked to the tab strip, creating each page on
 * demand through a FragmentPagerAdapter over the child fragment manager. Only the visible page is
 * resumed, which is what makes each page reload its list on every visit. The opening page comes
 * from startTab, which selectTab fills when it runs before the view exists; once the pager exists,
 * selectTab moves it directly.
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

/** The Reports tab: submitted (0), QA failure (1) and approved (2) reports, one page each. */
class ReportFragment : Fragment() {

    /**
     * Pager position to open on; the default 0 is the submitted page.
     */
    private var startTab = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = listOf(R.string.report_tab_submitted, R.string.report_tab_qa_failure, R.string.report_tab_approved)
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size
            // Any position other than 0 or 1 gives the approved page; getCount keeps positions
            // within 0 to 2.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> SubmittedReportFragment()
                1 -> QAFailureFragment()
                else -> ApprovedReportFragment()
            }
            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
        // Set before setupWithViewPager, so the tab strip starts on the same page as the pager.
        viewPager.currentItem = startTab
        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    // MainActivity calls this a second after loading the fragment; a call before the pager exists is kept for it.
    fun selectTab(position: Int) {
        // view is null before onCreateView and after the view is destroyed, so the lookup gives
        // null then and the position is kept for the next onViewCreated.
        val viewPager = view?.findViewById<ViewPager>(R.id.view_pager)
        if (viewPager != null) viewPager.currentItem = position else startTab = position
    }
}
