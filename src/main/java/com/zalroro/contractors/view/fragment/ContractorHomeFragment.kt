package com.zalroro.contractors.view.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.receiver.requestLocationUpdates
import com.zalroro.contractors.model.home.CalenderDetails
import com.zalroro.contractors.model.home.GetHomeResponse
import com.zalroro.contractors.model.home.HomePageTilesDetail
import com.zalroro.contractors.utils.CalendarView
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.CalenderViewsAdapter
import com.zalroro.contractors.view.adapter.HomePageTilesAdapter
import com.zalroro.contractors.viewmodel.AssignmentViewModel
import com.zalroro.contractors.viewmodel.ProfileViewModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The dashboard: one tile per list of the home page (appointments, new jobs, QA failures, messages, updates,
 * cancelled assignments) and a month calendar of the appointment days. A tile entry's press goes to the host as
 * its tile code (homeCallback).
 */
class ContractorHomeFragment : Fragment(), HomePageTilesAdapter.HomeTilesClickListener {
    interface HomeListener {
        fun homeCallback(name: String)
    }

    lateinit var dialog: Dialog
    lateinit var profileViewModel: ProfileViewModel
    lateinit var assignmentViewModel: AssignmentViewModel
    lateinit var rvHomeTiles: RecyclerView
    lateinit var rvCalender: RecyclerView
    lateinit var calendarView: CalendarView
    private var homeListener: HomeListener? = null
    private var homeResponse: GetHomeResponse? = null
    // The tile rows read the requirement and terminate-reason names when they are built, so the tiles wait for them.
    private var pendingLookups = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeListener = context as? HomeListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contractor_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvHomeTiles = view.findViewById(R.id.rv_home_tiles)
        rvHomeTiles.layoutManager = LinearLayoutManager(requireContext())
        rvCalender = view.findViewById(R.id.rv_calender)
        rvCalender.layoutManager = LinearLayoutManager(requireContext())
        calendarView = view.findViewById(R.id.calendar_view)
        calendarView.eventHandler = ContractorHomeDayEventHandler()
        // The contractor's position goes to the back office while signed in (nothing without the permission).
        requestLocationUpdates(requireContext())

        dialog = ProgressDialog.progressDialog(requireContext())
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        assignmentViewModel = ViewModelProviders.of(this).get(AssignmentViewModel::class.java)

        profileViewModel.getHomeDetailApi().observe(viewLifecycleOwner, Observer {
            homeResponse = it
            showHome()
        })
        assignmentViewModel.getRequirementTypeData().observe(viewLifecycleOwner, Observer {
            if (it != null) Singleton.instance.requiremntTypesLiat = it
            pendingLookups--
            showHome()
        })
        assignmentViewModel.getTerminateReasonData().observe(viewLifecycleOwner, Observer {
            if (it != null) Singleton.instance.allTerminateReasonList = it
            pendingLookups--
            showHome()
        })
        profileViewModel.getApiErrorData().observe(viewLifecycleOwner, Observer {
            dialog.dismiss()
            showError(it)
        })
        // Without the names the tiles still show, their labels empty.
        assignmentViewModel.getApiErrorData().observe(viewLifecycleOwner, Observer {
            showError(it)
            pendingLookups = 0
            showHome()
        })

        dialog.show()
        pendingLookups = 2
        assignmentViewModel.callLookupsRequirementTypeApi()
        assignmentViewModel.callLookupsTerminateReasonApi()
        profileViewModel.callGetHomePageDetailApi()
    }

    // A tab switch replaces this fragment while it may still be loading.
    override fun onDestroyView() {
        dialog.dismiss()
        super.onDestroyView()
    }

    private fun showError(message: String?) {
        if (message == "No Internet Connection") {
            showNoInternetDialog(requireActivity())
        } else {
            showSnackbar(requireView(), message ?: "")
        }
    }

    // Each tile gets the typed list of its code (the JSON "detail" holds untyped maps the rows cannot show);
    // the calendar tile (AD_CL) is the calendar below the tiles.
    private fun showHome() {
        val home = homeResponse ?: return
        if (pendingLookups > 0) return
        dialog.dismiss()
        val tiles = ArrayList<HomePageTilesDetail>()
        home.homePageTilesDetails?.sortedBy { it.tilesViewOrder ?: 0 }?.forEach { tile ->
            val items: List<Any> = when (tile.tilesTypeID) {
                "AD_SA" -> home.appointmentDetails
                "AD_MJ" -> home.newJobDetails
                "AD_QF" -> home.qaFailureDetails
                "AD_RM" -> home.recentMessagesEmailsDetails
                "AD_LU" -> home.alertsNotificationsDetails
                "AD_TA" -> home.assignmentsCancelledDetails
                else -> return@forEach
            } ?: emptyList()
            tile.detailList = ArrayList(items)
            tile.size = items.size
            tiles.add(tile)
        }
        rvHomeTiles.adapter = HomePageTilesAdapter(requireContext(), tiles, this)

        val calender = ArrayList<CalenderDetails>(home.calenderDetails ?: emptyList())
        rvCalender.adapter = CalenderViewsAdapter(requireContext(), calender)
        calendarView.updateCalendar(calender.mapNotNull { day(it.scheduleDate) }.toSet())
    }

    // "yyyy-MM-dd" (anything after the date is ignored); null when there is no date.
    private fun day(date: String?): Date? = try {
        if (date.isNullOrEmpty()) null else SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)
    } catch (e: ParseException) {
        null
    }

    override fun onHomeTilesClick(position: Int, rv: RecyclerView, imageView: ImageView) {
        if (rv.visibility == View.VISIBLE) {
            rv.visibility = View.GONE
            imageView.setImageResource(R.drawable.down_arrow)
        } else {
            rv.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.up_arrow)
        }
    }

    override fun onItemClick(name: String) {
        homeListener?.homeCallback(name)
    }
}
