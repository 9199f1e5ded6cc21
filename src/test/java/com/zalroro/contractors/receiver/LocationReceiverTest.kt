/*
 * Follows a location fix from the fused provider's broadcast through LocationReceiver and the
 * JobIntentService work it enqueues, to the backend's geo-services endpoint. JobQueue shadows the
 * platform job scheduler and records each job with its work item. runQueuedWork then plays the
 * scheduler: it hands each recorded work intent to a new LocationIntentService and waits until the
 * stub has received the posts. Each test first signs Ann in, clears the queue and sets
 * maxDistance. requestLocationUpdates registers the PendingIntent that deliver later looks up, so
 * it has to be called before deliver.
 */
package com.zalroro.contractors.receiver

import android.Manifest
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.Intent
import android.location.Location
import android.os.Looper

import androidx.core.app.JobIntentService

import com.google.android.gms.location.LocationResult
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.context
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.service.LocationIntentService
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationReceiverTest.JobQueue::class])
class LocationReceiverTest {

    /** The system's job scheduler, keeping the work each job is given (Robolectric's own drops it). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class JobQueue : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            // Recorded before the platform's own handling, in a companion list that the tests read
            // directly.
            queue.add(job to work)
            return super.enqueue(job, work)
        }

        companion object {
            val queue = mutableListOf<Pair<JobInfo, JobWorkItem>>()
        }
    }

    @Before
    fun setUp() {
        TestSupport.stub("""{"contractors":[{"email":"ann@example.com","id":7,"firstName":"Ann","prelimStatus":4}]}""")
        TestSupport.signIn("ann@example.com")
        // The queue is static and outlives each test, so work left from the test before is dropped
        // here.
        JobQueue.queue.clear()
        // What the splash screen sets from the app version record (maxDistance 1 mile).
        Singleton.instance.maxDistance = 1609.34f
    }

    /** The fused location provider answers the app's request: it sends its PendingIntent with a fix. */
    private fun deliver(latitude: Double, longitude: Double) {
        // FLAG_NO_CREATE only returns a PendingIntent that requestLocationUpdates already made
        // with the same action, component and request code 0; otherwise the !! fails the test.
        val request = PendingIntent.getBroadcast(context, 0,
            Intent(context, LocationReceiver::class.java).setAction(LocationReceiver.ACTION_PROCESS_UPDATES),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
        val fix = Location("fused").apply { this.latitude = latitude; this.longitude = longitude }
        // The Play services location library reads a LocationResult from an intent under this
        // extra key.
        request.send(context, 0, Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
            LocationResult.create(listOf(fix))))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun posts() = StubServer.requestsTo("ContractorGeoService/geo-services")

    /**
     * The job scheduler runs the queued work (JobIntentService hands each work intent to onHandleWork); returns how
     * many ran once the stub has had their posts.
     */
    private fun runQueuedWork(): Int {
        val handle = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
        // Each queued work item is expected to make exactly one post, so the wait below ends once
        // the stub has seen that many more.
        val sent = posts().size + JobQueue.queue.size
        JobQueue.queue.forEach { (job, work) ->
            assertEquals(LocationIntentService::class.java.name, job.service.className)
            // onHandleWork is protected, hence the reflection; each work item gets a newly created
            // service.
            handle.invoke(Robolectric.buildService(LocationIntentService::class.java).create().get(), work.intent)
        }
        idleUntil { posts().size == sent }
        // Returns how many items ran and empties the queue for the next call.
        return JobQueue.queue.size.also { JobQueue.queue.clear() }
    }

    @Test
    fun aLocationUpdateReachesTheBackendForTheSignedInContractor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        requestLocationUpdates(context)

        deliver(30.2672, -97.7431)
        runQueuedWork()
        // The first-update flag is set only once the app has handled the post's answer.
        idleUntil { PrefUtils.isLatLongUpdatedFirstTime(context) == true }

        val fix = StubServer.state.contractor("ann@example.com")!!.location!!
        assertEquals(30.2672, fix.lat, 1e-9)
        assertEquals(-97.7431, fix.lng, 1e-9)
        assertEquals("Android", fix.deviceType)
    }

    @Test
    fun onlyAMoveOfMaxDistanceOrMoreIsPostedAndEveryFixIsKept() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        requestLocationUpdates(context)

        deliver(30.2672, -97.7431)   // nothing kept yet: posted
        assertEquals(1, runQueuedWork())
        deliver(30.2680, -97.7431)   // about 90 m on: kept only
        assertEquals(0, runQueuedWork())
        // The 0.0008° step is about 89 m (roughly 111 km per degree of latitude), well under
        // 1609.34 m, yet this fix replaces the kept one; the next distance is measured from
        // 30.2680.
        assertTrue(PrefUtils.getJobLatLong(context)!!.contains("30.268"))
        deliver(30.3000, -97.7431)   // about 3.6 km from the kept fix: posted
        assertEquals(1, runQueuedWork())

        // Latitudes are posted as strings, and 30.3000 goes out as "30.3".
        assertEquals(listOf("30.2672", "30.3"), posts().map { it.json!!.get("geo_Latitude").asString })
        idleUntil { StubServer.state.contractor("ann@example.com")!!.location!!.lat == 30.3 }
    }

    @Test
    fun withoutTheLocationPermissionNothingIsRequested() {
        requestLocationUpdates(context)
        // Without the permission the PendingIntent is never created, so the lookup with
        // FLAG_NO_CREATE finds nothing.
        assertNull(PendingIntent.getBroadcast(context, 0,
            Intent(context, LocationReceiver::class.java).setAction(LocationReceiver.ACTION_PROCESS_UPDATES),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE))
    }
}
