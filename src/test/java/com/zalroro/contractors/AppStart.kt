package com.zalroro.contractors

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

import com.zalroro.contractors.view.activity.SplashActivity

import stubs.StubServer

import java.io.File
import java.time.Duration

/**
 * The start (README "Start"): the stub server with stubs/seed.json, then the launcher activity with Robolectric
 * as the host. The host starts each activity the app starts, lets the clock run until the app is quiet, then
 * prints the screen reached and writes target/start/<Activity>.png. Not part of the test run (see pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        println("Stub server: " + StubServer.start())
        StubServer.seedFile("stubs/seed.json")

        var controller: ActivityController<out Activity> = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val route = mutableListOf(SplashActivity::class.java.simpleName)
        var quietSince = System.currentTimeMillis()
        var requests = 0
        val end = quietSince + 60000
        while (System.currentTimeMillis() - quietSince < 1500) {
            check(System.currentTimeMillis() < end) { "the app did not settle on a screen" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (StubServer.requests.size != requests) {
                requests = StubServer.requests.size
                quietSince = System.currentTimeMillis()
            }
            val next: Intent = shadowOf(controller.get()).nextStartedActivity ?: continue
            val target = next.component?.className ?: continue // e.g. a browser page: not an app screen
            if (controller.get().isFinishing) controller.pause().stop().destroy()
            @Suppress("UNCHECKED_CAST")
            controller = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, next).setup()
            route.add(controller.get().javaClass.simpleName)
            quietSince = System.currentTimeMillis()
        }

        val activity = controller.get()
        println("Route: " + route.joinToString(" -> "))
        println("Screen reached: " + activity.javaClass.name)
        texts(activity.window.decorView).forEach { println("  text: $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            texts(dialog.window!!.decorView).forEach { println("  dialog: $it") }
        }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start/${activity.javaClass.simpleName}.png")
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + png.path)
    }

    /** The texts (or hints of empty fields) of the views shown, in layout order. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull((view.text?.takeIf { it.isNotBlank() } ?: view.hint)?.toString())
        else -> emptyList()
    }
}
