package com.zalroro.contractors.view.activity

import android.content.Context
import android.net.ConnectivityManager

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.Onboarding.assertSnackbar
import com.zalroro.contractors.view.activity.Onboarding.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class AccountSettingActivityTest {

    @Before
    fun setUp() {
        Onboarding.snackbarsWithoutAnimation()
        TestSupport.stub(Accounts.seed())
        TestSupport.signIn(Accounts.EMAIL)
    }

    @Test
    fun showsAServerErrorAndNoConnection() {
        StubServer.failNext("ProfileSetting", 500)
        val first = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        assertSnackbar(first, "Internal Server Error")
        assertFalse(first.dialog.isShowing)
        assertEquals("", text(first, R.id.tv_name))

        shadowOf(TestSupport.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setActiveNetworkInfo(null)
        val second = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        assertSnackbar(second, "No Internet Connection")
        idleUntil { !second.dialog.isShowing }
    }
}
