package com.zalroro.contractors.view.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.view.activity.MainActivity

import java.time.Duration

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the tests of the Jobs, Assignments and Reports tabs share: reaching a tab and reading its lists. */
object MainTabs {

    /** MainActivity started as after sign-in, switched to the bottom tab [item]. */
    fun open(item: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = item
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** MainActivity started from a notification of [type], a second on (when it selects the inner tab). */
    fun openFromNotification(type: String): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.zalroro.contractors", MainActivity::class.java.name)
            .putExtra("notification_type", type)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The first tab's answer is in before the second passes and the picked tab asks for its own, as on a device.
        TestSupport.awaitAnswers()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        return activity
    }

    /** The fragment in MainActivity's container. */
    fun tab(activity: MainActivity): Fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    /** The page of a tab's pager on screen (the only one resumed). */
    fun page(activity: MainActivity): Fragment? = tab(activity).childFragmentManager.fragments.firstOrNull { it.isResumed }

    /** The rows a list shows. */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** The row whose header (tv_header_label) is [header]. */
    fun row(list: RecyclerView, header: String): View =
        rows(list).first { it.findViewById<TextView>(R.id.tv_header_label).text.toString() == header }

    /** The texts of the visible text views in [row], in order. */
    fun texts(row: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(row)
        return texts
    }
}
