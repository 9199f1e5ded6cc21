package com.zalroro.contractors.view.activity

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.viewmodel.ProfileViewModel

import org.robolectric.Robolectric

/** What the tests of the main screen and its tabs share: opening it signed in, and reading its tab. */
object Main {

    /** A 3 x 2 red PNG. */
    const val PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR42mM4IScHQQxwFgBBAAYZ1ETuGQAAAABJRU5ErkJggg=="

    /** Signs [email] in and opens the main screen as sign-in does; returns once its profile, photo and notifications are in. */
    fun open(email: String): MainActivity {
        TestSupport.signIn(email)
        val intent = Intent(TestSupport.context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { await(it) }
    }

    fun await(activity: MainActivity) {
        val profile = ViewModelProviders.of(activity).get(ProfileViewModel::class.java)
        idleUntil {
            activity.messageViewModel.getNotificationListData().value != null &&
                profile.getProfileData().value?.let { it.profileImageID.isEmpty() || profile.getProfileImageData().value != null } == true
        }
    }

    fun tab(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    fun title(activity: MainActivity): String = Onboarding.text(activity, R.id.toolbar_hader)
}
