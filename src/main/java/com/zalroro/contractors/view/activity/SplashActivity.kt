/*
 * Decides the first screen at launch. onCreate attaches version and error observers that receive
 * the activity, then requests the app version info. callLadderAssistLookUpApi loads the equipment
 * lookup and calls route on either its answer or its error. route chooses from the stored token
 * and page number. Every start method finishes the splash, and only the main screen also clears
 * the task.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.viewmodel.AuthViewModel
import com.zalroro.contractors.viewmodel.PrelimViewModel

class SplashActivity : AppCompatActivity() {

    private lateinit var authViewModel: AuthViewModel
    private lateinit var prelimViewModel: PrelimViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        authViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)
        authViewModel.getAppVersionInfo().observe(this, SplashVersionObserver(this))
        authViewModel.getApiErrorData().observe(this, SplashErrorObserver(this))
        // The version call is made only after both observers are attached.
        authViewModel.callAppVersionApi()
    }

    // The ladder equipment lookup goes to Singleton.equipmentsTypeList. Its errors come on
    // PrelimViewModel's own stream (SplashErrorObserver would call this again); either way the app goes on.
    fun callLadderAssistLookUpApi() {
        // A null list keeps the previous Singleton value and still routes.
        prelimViewModel.getLookupsEquipmentsTypeData().observe(this, Observer { list ->
            if (list != null) Singleton.instance.equipmentsTypeList = list
            route()
        })
        // The error text is ignored; any error routes with the lookup left as it was.
        prelimViewModel.getApiErrorData().observe(this, Observer { route() })
        prelimViewModel.callEquipmentsTypeApi()
    }

    // Not signed in (no stored token): SignInActivity. Signed in: the screen of the stored page, or
    // SignInActivity when the page is none of 1-4.
    private fun route() {
        // A missing token takes precedence over any stored page number.
        if (PrefUtils.getToken(this) == null) {
            startSignInActivity()
            return
        }
        // For example, a stored "3" opens ProfessionalInformationActivity2, and a null page goes
        // to sign-in.
        when (PrefUtils.getPageNo(this)) {
            "1" -> startPersonalInformationActivity()
            "2" -> startProfessionalInformationActivity1()
            "3" -> startProfessionalInformationActivity2()
            "4" -> startMainActivity()
            else -> startSignInActivity()
        }
    }

    /**
     * Sign-in and the onboarding screens start in the existing task; only startMainActivity adds
     * NEW_TASK and CLEAR_TASK.
     */
    private fun startSignInActivity() {
        startActivity(Intent(this, SignInActivity::class.java))
        finish()
    }

    private fun startPersonalInformationActivity() {
        startActivity(Intent(this, PersonalInformationActivity::class.java))
        finish()
    }

    private fun startProfessionalInformationActivity1() {
        startActivity(Intent(this, ProfessionalInformationActivity1::class.java))
        finish()
    }

    private fun startProfessionalInformationActivity2() {
        startActivity(Intent(this, ProfessionalInformationActivity2::class.java))
        finish()
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
