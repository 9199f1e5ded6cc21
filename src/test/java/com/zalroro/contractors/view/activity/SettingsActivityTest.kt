/*
 * Walks a signed-in contractor from the settings screen to the account screen and checks the ten
 * detail fields shown there. The seed text given to Accounts.seed starts with a comma, so it is
 * spliced into a larger JSON object and does not stand alone. The xactanet pair in that text is
 * what the last two fields are expected to show.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.Onboarding.text

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun showsTheAccountsPersonalInsuranceAndXactwareDetails() {
        TestSupport.stub(Accounts.seed(""", "xactanet": {"xactanetAddress": "ann.bell", "xactanetCode": "K-123"}"""))
        TestSupport.signIn(Accounts.EMAIL)
        // As the side menu's Settings starts it.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent(TestSupport.context, SettingsActivity::class.java)).setup().get()
        // The payment-and-tax screen is opened first, and the test only checks that it started.
        // The account screen opened after it is the one whose fields are read.
        settings.findViewById<View>(R.id.rl_payment_tax).performClick()
        TestSupport.startNext(settings, PaymentTaxActivity::class.java)
        settings.findViewById<View>(R.id.rl_account_setting).performClick()
        val account = TestSupport.startNext(settings, AccountSettingActivity::class.java)
        // Fields are read only once the account screen's dialog is no longer showing. The expected
        // list pairs each string with the view id at the same position.
        idleUntil { !account.dialog.isShowing }

        assertEquals(listOf("Ann Bell", "ann@example.com", "(512) 555-0142", "12 Oak St, Apt 4\nAustin, TX 73301",
            "Acme Mutual", "1000000", "2024-01-01", "2025-01-01", "ann.bell", "K-123"),
            listOf(R.id.tv_name, R.id.tv_email, R.id.tv_phone, R.id.tv_address, R.id.tv_insurer_name,
                R.id.tv_coverage_amount, R.id.tv_effective_date, R.id.tv_expiration_date, R.id.tv_xactimate_address,
                R.id.tv_xactimate_key_code).map { text(account, it) })
    }
}
