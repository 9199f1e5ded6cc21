/*
 * Runs the contractor's main screen: a bottom navigation bar that swaps fragments into
 * R.id.container, a side drawer with a profile header and menu, and routing for notification
 * landings. onCreate binds the views, gets the profile, job and assignment view models, shows the
 * progress dialog and requests the profile, then registers observers whose results drive the UI. A
 * profile response leads to an image request, and the image fills both the toolbar and drawer
 * avatars. Job and assignment lists are searched for notificationTaskId to open a detail screen.
 * Notification types, home callbacks and returning screens all steer navigation by setting the
 * bottom bar's selectedItemId, which fires its item listener.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.job.AssignmentResponse
import com.zalroro.contractors.model.job.GetJobResponse
import com.zalroro.contractors.model.profile.ProfileGetResponse
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.getVersion
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.fragment.AssignmentFragment
import com.zalroro.contractors.view.fragment.ContractorHomeFragment
import com.zalroro.contractors.view.fragment.JobFragment
import com.zalroro.contractors.view.fragment.MessageFragments
import com.zalroro.contractors.view.fragment.ReportFragment
import com.zalroro.contractors.viewmodel.AssignmentViewModel
import com.zalroro.contractors.viewmodel.JobsViewModel
import com.zalroro.contractors.viewmodel.ProfileViewModel
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable
import org.json.JSONObject

/**
 * Also receives ContractorHomeFragment actions through homeCallback, and drawer menu clicks
 * through onNavigationItemSelected.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener
    , ContractorHomeFragment.HomeListener {
    private  val TAG = "MainActivity"

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_main
    }

    private lateinit var viewProfile: TextView
    // Bound only in setNavigationDrawerImage, which must run before the profile image observer
    // writes a bitmap into it.
    private lateinit var SideProfileimage: ImageView
    private lateinit var Profileimage: ImageView
    lateinit var drawerLayout: DrawerLayout
    lateinit var toolbar: Toolbar
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var profileResponse: ProfileGetResponse
    // Time in milliseconds of the last back press that showed the exit toast; 0 until the first
    // press.
    private var sayBackPress: Long = 0
    private var currentId = ""
    // Shared by the ProfileActivity and LadderProfileActivity launches, so a RESULT_OK from either
    // reloads the profile.
    private val POFILE_IMAGE_SUCCESSFUL_REQUEST_CODE = 2002
    private lateinit var jobViewModel: JobsViewModel
    private lateinit var assignmentViewModel: AssignmentViewModel

    private var notificationLandingPageType = ""
    // Id of the job or assignment a notification points to; -1 means no search is pending, and the
    // list observers set it back to -1 once a match is found.
    private var notificationTaskId = -1
    private val JOB_DETAIL_REQUEST_CODE = 1234
    private val SUBMIT_ASSIGNMENT_REQUEST_CODE = 567
    // Track which job lists have been requested during one notification search, so a missing job
    // is reported only after both the matched list and the saved list were tried.
    private var isMatchedJobCalled = false
    private var isSavedJobCalled = false
    private var isComingFromNotification = false
    // Read from the launch intent; when a pushed job is in neither list, it decides whether the
    // screen falls back to the home tab.
    private var isComingFromPush = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val header: TextView = toolbar.findViewById(R.id.toolbar_hader)
        drawerLayout = findViewById(R.id.drawer_layout)

        Profileimage = findViewById(R.id.header_profile_image)
        // The placeholder drawable stays until downloaded image bytes replace it.
        findViewById<CircleImageView>(R.id.header_profile_image).setImageResource(R.drawable.profile_picture)
        // The dialog is shown before the profile request and is dismissed by the observer that
        // ends the chain: a null profile, no image id, the image bytes, or an API error.
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        jobViewModel = ViewModelProviders.of(this).get(JobsViewModel::class.java)
        assignmentViewModel = ViewModelProviders.of(this).get(AssignmentViewModel::class.java)
        dialog.show()
        profileViewModel.callProfileGetApi()

        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            0, 0
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // The standard drawer icon is hidden; the toolbar's profile image opens the drawer
        // instead.
        toggle.isDrawerIndicatorEnabled = false

        findViewById<CircleImageView>(R.id.header_profile_image).setOnClickListener {
            val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
            if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.openDrawer(Gravity.LEFT)
            } else {
                drawer.closeDrawer(Gravity.RIGHT)
            }
        }
        // Every tab selection lands here, including ones made by setting selectedItemId in code.
        // It sets the toolbar title and replaces the container with a new fragment instance;
        // returning true marks the item as selected.
        findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
            .setOnNavigationItemSelectedListener {
                currentId = it.itemId.toString()
                when (it.itemId) {

                    R.id.bottom_navigation_home -> {
                        header.text = resources.getString(R.string.bottom_menu_Home)
                        loadFragment(ContractorHomeFragment())
                        true
                    }

                    R.id.bottom_navigation_assinments -> {
                        header.text = resources.getString(R.string.bottom_menu_assignments)

                        loadFragment(AssignmentFragment())
                        true
                    }

                    R.id.bottom_navigation_job -> {
                        header.text = resources.getString(R.string.bottom_menu_job)
                        loadFragment(JobFragment())

                        true
                    }

                    R.id.bottom_navigation_message -> {
                        header.text = resources.getString(R.string.bottom_menu_messages)

                        loadFragment(MessageFragments())
                        true
                    }

                    R.id.bottom_navigation_report -> {
                        header.text = resources.getString(R.string.bottom_menu_report)
                        loadFragment(ReportFragment())
                        true
                    }
                    else -> false
                }
            }

        // If contractor comes from other Activity's & Fragmnets
        if (intent.extras != null) {
            // Extras come from a push or another screen: the type picks the landing tab or search,
            // and the task id is kept for the job and assignment observers. If extras exist
            // without a type, no tab is selected here.
            val type: String? = intent.getStringExtra("notification_type")
            notificationTaskId = intent.getIntExtra("notification_task_id", -1)
            isComingFromPush =
                intent.getBooleanExtra("is_coming_from_push_notification", false)
            if (type != null) {
                handleNotificationItemClick(type)
            }
        } else {
            // A launch without extras opens the home tab.
            findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                R.id.bottom_navigation_home
        }

        findViewById<NavigationView>(R.id.main_navigation_view)
            .setNavigationItemSelectedListener(this)

        findViewById<BottomNavigationView>(R.id.bottom_navigation_view).itemIconTintList = null
        findViewById<NavigationView>(R.id.main_navigation_view).itemIconTintList = null
        // Binds SideProfileimage before the observers below are registered.
        setNavigationDrawerImage()
        header.text = resources.getString(R.string.bottom_menu_Home)

        // Each social icon opens WebViewActivity with its page address in the web_url extra.
        findViewById<ImageView>(R.id.facebook).setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("web_url","https://www.facebook.com/examplecompany")
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.twitter).setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("web_url","https://twitter.com/examplecompany")
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.linkedin).setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("web_url","https://www.linkedin.com/company/example-company/")
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.youtube).setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("web_url","https://www.youtube.com/channel/EXAMPLE_CHANNEL")
            startActivity(intent)
        }

        val versionTextview = findViewById<TextView>(R.id.tv_version)
        versionTextview.setText("Version " + getVersion(this))

        // A profile response with a non-empty agreement document id stores that id, then
        // setImageData either requests the image or dismisses the dialog. A null response only
        // dismisses the dialog.
        profileViewModel.getProfileData().observe(this, Observer {
            if (it != null) {

                profileResponse = it
                if (!profileResponse.acceptAgreementDocumentID.isNullOrEmpty()) {
                    PrefUtils.storeAgreementDocumentId(this, profileResponse.acceptAgreementDocumentID!!)
                }
                setImageData()
            } else {
                dialog.dismiss()
            }
        })

        // The image bytes are stored in preferences as Base64 text and decoded into one bitmap
        // shown in both avatars. An empty array leaves the avatars unchanged, but the dialog is
        // dismissed either way.
        profileViewModel.getProfileImageData().observe(this, Observer {
            if (it.isNotEmpty()) {
                val profileImage = Base64.encodeToString(it, Base64.DEFAULT)
                PrefUtils.storeProfileImageByteArray(this, profileImage)
                val bitmap: Bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                Profileimage.setImageResource(0)
                SideProfileimage.setImageResource(0)
                Profileimage.setImageBitmap(bitmap)
                SideProfileimage.setImageBitmap(bitmap)
            }
            dialog.dismiss()
        })

        // Handles the notification job search. With a pending notificationTaskId the list is
        // scanned for a matching jobID; a list that is null, or any list arriving with no pending
        // id, switches to the home tab.
        jobViewModel.getMatchedJobData().observe(this, Observer {
            // For Push notification of Get job
            var job: GetJobResponse? = null
            if (it != null && notificationTaskId != -1) {
                it.forEach { j ->
                    if (j.jobID != null && j.jobID == notificationTaskId) {
                        // Resetting the id sends later emissions of this list to the home branch
                        // instead of reopening the detail screen.
                        notificationTaskId = -1
                        job = j
                    }
                }

                if (job != null) {
                    // The search is over: the next notification searches the matched list, then
                    // the saved one, again.
                    isSavedJobCalled = false
                    selectDetailView(job!!)
                } else {
                    // Example: a push with id 42 runs JBMT first. If 42 is absent,
                    // isSavedJobCalled is false, so JBSV is requested. If a list arrives here
                    // again without 42, both flags are true, they are reset, and the snackbar
                    // reports the job gone.
                    if (!isSavedJobCalled) {
                        callJobApi("JBSV")
                    } else if (isMatchedJobCalled && isSavedJobCalled) {
                        isMatchedJobCalled = false
                        isSavedJobCalled = false
                        showSnackbar(findViewById(android.R.id.content), "This Job is no longer available")

                        // Only a launch from a push falls back to the home tab; on other paths the
                        // current tab stays.
                        if (isComingFromPush) {
                            findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                                R.id.bottom_navigation_home
                        }
                    }
                }
            } else {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_home
            }
            dialog.dismiss()
        })

        // Runs the same search for assignments by assignmentID, but a miss is reported at once,
        // because there is no second list to try.
        assignmentViewModel.getAssignment().observe(this, Observer {

            // For Push notification of Assignment
            var assignment: AssignmentResponse? = null
            if (it != null && notificationTaskId != -1) {
                it.forEach { assign ->
                    if (assign.assignmentID != null && assign.assignmentID == notificationTaskId) {
                        notificationTaskId = -1
                        assignment = assign
                    }
                }

                if (assignment != null) {
                    selectSubmitAssignmentView(assignment!!)
                } else {
                    showSnackbar(findViewById(android.R.id.content), "This Assignment is no longer available")
                }
            } else {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_home
            }
            dialog.dismiss()
        })

        // Errors from each view model dismiss the dialog. The exact text "No Internet Connection"
        // gets the no-internet dialog, and any other message gets a snackbar on R.id.view.
        profileViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            if (it == "No Internet Connection") {
                showNoInternetDialog(this)
            } else {
                showSnackbar(findViewById(R.id.view), it)
            }

        })

        // Job request errors get the same handling; the notification search flags are left as they
        // are.
        jobViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            if (it == "No Internet Connection") {
                showNoInternetDialog(this)
            } else {
                showSnackbar(findViewById(R.id.view), it)
            }

        })

        // Assignment request errors get the same handling.
        assignmentViewModel.getApiErrorData().observe(this, Observer {
            dialog.dismiss()
            if (it == "No Internet Connection") {
                showNoInternetDialog(this)
            } else {
                showSnackbar(findViewById(R.id.view), it)
            }

        })
    }

    // Continues the profile chain. With an image id, it stores the id and requests the image,
    // leaving the dialog for the image or error observer to dismiss. Without one it dismisses the
    // dialog now, since no image request is made.
    private fun setImageData() {
        if (!profileResponse.profileImageID.isNullOrEmpty()) {
            PrefUtils.storeImageProfileId(this, profileResponse.profileImageID!!)
            profileViewModel.callGetProfileImageApi(profileResponse.profileImageID)

        } else {
            dialog.dismiss()
        }


    }


    // Binds the drawer header, which is header view 0: its avatar, the view-profile text, the
    // close button and the user's name.
    private fun setNavigationDrawerImage() {
        val navigationView: NavigationView = findViewById(R.id.main_navigation_view)
        val headerLayout: View = navigationView.getHeaderView(0)
        val navLogo: ImageView = headerLayout.findViewById(R.id.image_view)
        // The header avatar is kept in a field so the image observer can set its bitmap.
        SideProfileimage = navLogo
        viewProfile = headerLayout.findViewById(R.id.tv_view_profile)


        SideProfileimage.setOnClickListener {
            // The contractor type must be stored, because the non-null assertion throws otherwise.
            // "CTAD" opens ProfileActivity, any other type LadderProfileActivity, both for a result, so the
            // profile is reloaded on RESULT_OK.
            var type = PrefUtils.getContractorType(this)!!
            if (type.equals("CTAD")) {
                val intent1 = Intent(this, ProfileActivity::class.java)
                startActivityForResult(intent1, POFILE_IMAGE_SUCCESSFUL_REQUEST_CODE)
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                val intent1 = Intent(this, LadderProfileActivity::class.java)
                startActivityForResult(intent1, POFILE_IMAGE_SUCCESSFUL_REQUEST_CODE)
                drawerLayout.closeDrawer(GravityCompat.START)

            }

        }

        // Uses the same routing as the avatar, so either view opens the profile screen for the
        // stored contractor type.
        viewProfile.setOnClickListener {
            var type = PrefUtils.getContractorType(this)!!
            if (type.equals("CTAD")) {
                val intent1 = Intent(this, ProfileActivity::class.java)
                startActivityForResult(intent1, POFILE_IMAGE_SUCCESSFUL_REQUEST_CODE)
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                val intent1 = Intent(this, LadderProfileActivity::class.java)
                startActivityForResult(intent1, POFILE_IMAGE_SUCCESSFUL_REQUEST_CODE)
                drawerLayout.closeDrawer(GravityCompat.START)

            }
        }

        headerLayout.findViewById<ImageView>(R.id.iv_close_nav).setOnClickListener {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            }
        }
        // The name is read from preferences each time this runs and shown as the first name, a
        // space, then the last name.
        val userFirstname = PrefUtils.getUserFirstName(this)
        val userLastname = PrefUtils.getUserLastName(this)
        headerLayout.findViewById<TextView>(R.id.tv_user_name)
            .setText(userFirstname + " " + userLastname)
    }

    // Replaces the container's fragment without adding to the back stack, so back never returns to
    // a previous tab. The commit runs asynchronously, which is why tab selections inside fragments
    // are posted with a delay.
    private fun loadFragment(fragment: Fragment) {
        val transation = supportFragmentManager.beginTransaction()
        transation.replace(R.id.container, fragment)
        transation.commit()
    }

    // For every item, including ones not matched below, the drawer is closed and true is returned.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.side_menu_logout -> {
                // Logout clears all stored preferences, opens sign-in, and finishes this activity
                // so back cannot return to it.
                PrefUtils.clearSharedPreference(this)
                startActivity(
                    Intent(
                        this,
                        SignInActivity::class.java
                    )
                )
                finish()
            }

            R.id.side_menu_setting -> {
                startActivity(
                    Intent(
                        this,
                        SettingsActivity::class.java
                    )
                )
            }

            R.id.side_menu_terms -> {
                // Terms and privacy each open WebViewActivity with their page address in web_url.
                val intent = Intent(applicationContext, WebViewActivity::class.java)
                intent.putExtra("web_url","  https://company.example/legal-terms/terms-conditions")
                startActivity(intent)
            }

            R.id.side_menu_privacy -> {
                val intent = Intent(applicationContext, WebViewActivity::class.java)
                intent.putExtra("web_url","  https://company.example/legal-terms/privacy-policy")
                startActivity(intent)
            }

        }
        drawerLayout?.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onBackPressed() {

        // Example: the first press at time T shows the toast and stores T. A press at T+1500
        // exits, because T+2000 is later. A press at T+2500 shows the toast again and stores the
        // new time.
        if (sayBackPress + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
            return
        } else {
            Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show()
        }
        sayBackPress = System.currentTimeMillis()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The profile screens report RESULT_OK when the profile may have changed; the profile is
        // then fetched again, which also refetches the image.
        if (requestCode == POFILE_IMAGE_SUCCESSFUL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                dialog.show()
                profileViewModel.callProfileGetApi()
            }
        } else if (requestCode == NOTIFICATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    notificationLandingPageType = data.getStringExtra("notification_type")!!
                    notificationTaskId = data.getIntExtra("notification_task_id", -1)
                    handleNotificationItemClick(notificationLandingPageType)
                    updateBadgeCounter() // Update notification badge counter
                }
            }
        } else if (requestCode == JOB_DETAIL_REQUEST_CODE) {
            // Used to go bottom navigation job Fragment
            findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
                .selectedItemId = R.id.bottom_navigation_job
        } else if (requestCode == SUBMIT_ASSIGNMENT_REQUEST_CODE) {
            // Returning from the submit screen, whatever its result, shows the assignments tab.
            findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
                .selectedItemId = R.id.bottom_navigation_assinments
        }
    }

    // Maps a home-fragment action name to a bottom tab. AD_TA and AD_QF also pick a tab inside the
    // new fragment after 1000 ms, and unknown names do nothing.
    override fun homeCallback(name: String) {
        when (name) {
            "AD_MJ" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_job
            }
            "AD_SA" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_assinments
            }
            "AD_TA" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_assinments

                // Wait for the fragment to load before selecting its tab
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // If the container does not hold an AssignmentFragment when the delay
                        // ends, the tab selection is skipped without any message.
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is AssignmentFragment) {
                            fragment.selectTab(3)
                        }
                    }
                }, 1000)
            }
            "AD_QF" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_report

                // Wait for the fragment to load before selecting its tab
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is ReportFragment) {
                            fragment.selectTab(1)
                        }
                    }
                }, 1000)
            }

            "AD_RM" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_message
            }
        }
    }

    // Maps a notification type to a landing place. Six branches switch the bottom tab and, after
    // 1000 ms, select a tab inside the new fragment. AJM and ASA instead request lists that the
    // observers search for notificationTaskId, and unknown types open home.
    private fun handleNotificationItemClick(type: String) {
        when (type) {

            "ACE" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_assinments

                // Wait for the fragment to load before selecting its tab
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is AssignmentFragment) {
                            fragment.selectTab(2)
                        }
                    }
                }, 1000)
            }

            "CRF" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_report

                // Wait for the fragment to load before selecting its tab
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is ReportFragment) {
                            fragment.selectTab(1)
                        }
                    }
                }, 1000)
            }

            "CRA" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_report

                // Wait for the fragment to load before selecting its tab
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is ReportFragment) {
                            fragment.selectTab(2)
                        }
                    }
                }, 1000)
            }

            "SJA" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_job

                // Wait for the fragment to load before selecting its tab
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is JobFragment) {
                            fragment.selectTab(2)
                        }
                    }
                }, 1000)
            }

            // For assignment Tab
            "CTA", "TAS", "ACC" -> {
                // CTA, TAS and ACC land on tab index 3 of the assignments fragment; RAS, RAC and
                // SRA below land on index 0.
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_assinments

                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is AssignmentFragment) {
                            fragment.selectTab(3)
                        }
                    }
                }, 1000)
            }

            // For assignment Tab
            "RAS", "RAC", "SRA" -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_assinments

                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is AssignmentFragment) {
                            fragment.selectTab(0)
                        }
                    }
                }, 1000)
            }


            // Call matched job Api, then open the job detail by job ID
            "AJM" -> {
                // Starts the two-step job search with the matched list; the saved list is
                // requested only on a miss.
                callJobApi("JBMT")
            }

            // Call Assignment Api, then open the assignment by Assignment ID
            "ASA" -> {
                // Requested directly, not through callJobApi; the assignment observer then
                // searches the result for notificationTaskId.
                assignmentViewModel.callGetAssignmentApi("ASCH")
            }

            else -> {
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId =
                    R.id.bottom_navigation_home
            }
        }
    }


    // Marks which list is being requested, reads the stored job preferences, shows the dialog and
    // requests jobs of the given type.
    private fun callJobApi(jobType: String) {

        if (jobType == "JBMT") {
            isMatchedJobCalled = true
        } else if (jobType == "JBSV") {
            isSavedJobCalled = true
        }

        // With no stored preference the request sends distance 100 and an empty zip and specialty
        // id. A stored JSON must hold zip, distance and specialtiesId, because JSONObject's
        // getters throw when a key is missing.
        var distance = 100
        var zipCode = ""
        var specialitiesId = ""
        val savedPreference = PrefUtils.getJobPreferenceData(this)
        if (savedPreference != null && savedPreference.isNotEmpty()) {
            val jsonObject = JSONObject(savedPreference)
            zipCode = jsonObject.getString("zip")
            distance = jsonObject.getInt("distance")
            specialitiesId = jsonObject.getString("specialtiesId")
        }
        dialog.show()
        jobViewModel.callGetJobsApi(zipCode, specialitiesId, distance, jobType)
    }

    // Opens the job detail screen for a notification. The time extra joins the start and end
    // times, so 09:00 and 11:00 give "09:00 - 11:00". The request code makes the return land on
    // the jobs tab.
    private fun selectDetailView(job: GetJobResponse) {
        val intent = Intent(this, JobDetailActivity::class.java)
        intent.putExtra("job_id", job.jobID as Serializable?)
        intent.putExtra("location", job.location)
        intent.putExtra("date", job.scheduleDate)
        intent.putExtra("isAccountPreValid", job.isAccountPreValid)
        intent.putExtra("isAgreementAccepted", job.isAgreementAccepted)
        intent.putExtra("time", job.startTime + " - " + job.endTime)
        intent.putExtra("is_coming_from_notification", true)
        startActivityForResult(intent, JOB_DETAIL_REQUEST_CODE)
    }

    // Opens the report submission screen with the assignment's job and hover values;
    // onActivityResult routes its return to the assignments tab.
    private fun selectSubmitAssignmentView(assignment: AssignmentResponse) {
        val intent = Intent(this, SubmitReportActivity::class.java)
        intent.putExtra("job_id", assignment.jobID as Serializable?)
        intent.putExtra("hover_job_id", assignment.hoverJobID as Serializable?)
        intent.putExtra("hover_status_id", assignment.hoverJobState)
        intent.putExtra("is_hover_required", assignment.isHoverRequired)
        startActivityForResult(intent, SUBMIT_ASSIGNMENT_REQUEST_CODE)
    }

}
