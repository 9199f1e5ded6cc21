/*
 * Shows the settings menu under a toolbar whose up arrow acts as back, and hands the account and
 * payment rows to their click listeners.
 */
package com.zalroro.contractors.view.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.zalroro.contractors.R

/** The side menu's Settings: account settings and payment & tax. */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! relies on the toolbar set just above being the support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.rl_account_setting).setOnClickListener(SettingsAccountClickListener(this))
        findViewById<View>(R.id.rl_payment_tax).setOnClickListener(SettingsPaymentClickListener(this))
    }

    /**
     * Up goes through onBackPressed, so it returns to the previous screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
