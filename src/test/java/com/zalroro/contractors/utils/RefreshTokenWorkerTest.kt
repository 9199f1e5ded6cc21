/*
 * Checks RefreshTokenWorker against a stub server seeded with one account and its contractor
 * record. The first test signs in through SignInActivity and inspects the unique periodic work and
 * the JobScheduler job behind it. It then starts that work by its spec id, as WorkManager's job
 * service would. Finally it checks that the refreshed token is stored both on its own and inside
 * the sign-in data. The other tests build a worker directly with worker() and call doWork
 * synchronously. They expect success after a fresh sign-in, and failure when the server refuses a
 * spent refresh token or when no network is active.
 */
package com.zalroro.contractors.utils

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.context
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.SignInActivity

import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class RefreshTokenWorkerTest {

    @Before
    fun setUp() {
        // Seeds one account and the contractor record with id 7, which the refreshed access token
        // is later checked against.
        TestSupport.stub("""{"accounts":[{"email":"ann@example.com","password":"Ladder#2024"}],
            "contractors":[{"email":"ann@example.com","id":7,"firstName":"Ann","prelimStatus":4}]}""")
    }

    /** A run of the worker as WorkManager starts one (what its test helpers build). */
    private fun worker(): RefreshTokenWorker {
        // Runs each task immediately on the calling thread, so nothing handed to the parameters'
        // executors is left queued.
        val now = Executor { it.run() }
        // Builds the parameters with a fresh id, empty input data, no tags and run attempt 0; the
        // progress and foreground updaters return futures that are already set, so any call to
        // them completes at once.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            now, WorkManagerTaskExecutor(now), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } })
        return RefreshTokenWorker(context, params)
    }

    @Test
    fun signingInSchedulesTheRefreshAndEachRunRefreshesAndStoresTheToken() {
        val screen = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_email).setText("ann@example.com")
        screen.findViewById<EditText>(R.id.et_pwd).setText("Ladder#2024")
        screen.findViewById<View>(R.id.btn_sign_in).performClick()
        // Sign-in completes asynchronously, so the test waits until both the sign-in data and the
        // token are stored.
        idleUntil { PrefUtils.getSignInData(context) != null && PrefUtils.getToken(context) != null }
        // Keeps the result from before any refresh so that later tokens can be compared against
        // it.
        val old = PrefUtils.getSignInData(context)!!.result

        val workManager = WorkManagerImpl.getInstance(context)
        // single() requires exactly one work item under the unique name refresh_token.
        val work = workManager.getWorkInfosForUniqueWork("refresh_token").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue("TOKEN_TAG" in work.tags)
        // The periodic interval stored in WorkManager's database must be 50 minutes, that is
        // 3,000,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(50), workManager.workDatabase.workSpecDao().getWorkSpec(work.id.toString()).intervalDuration)
        // Exactly one job must be pending; its any-network constraint makes it wait for a
        // connection.
        val job = (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)

        // Scheduling the work sends no refresh request by itself.
        assertTrue(StubServer.requestsTo("Auth/refreshtoken").isEmpty())

        // The system runs the job once a network is there: WorkManager's job service starts the work it names.
        workManager.startWork(job.extras.getString("EXTRA_WORK_SPEC_ID"))
        // Waits until the stored token differs from the one that sign-in produced.
        idleUntil { PrefUtils.getToken(context) != old.accessToken.token }

        val token = PrefUtils.getToken(context)!!
        assertEquals(token, PrefUtils.getSignInData(context)!!.result.accessToken.token)
        // The stub server maps the new access token to contractor 7, so the refresh kept the same
        // identity.
        assertEquals(7, StubServer.state.accessTokens[token]!!.contractorId)
        assertEquals(PrefUtils.getRefreshToken(context), PrefUtils.getSignInData(context)!!.result.refreshToken)
        // The server marks the old refresh token as used, which is what makes replaying it fail in
        // the third test.
        assertTrue(StubServer.state.refreshTokens[old.refreshToken]!!.used)
    }

    @Test
    fun aRunSucceedsOnceTheNewTokenIsStored() {
        val old = TestSupport.signIn("ann@example.com")

        // Compares the worker's result by equality with Result.success().
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertNotEquals(old.result.accessToken.token, PrefUtils.getToken(context))
    }

    @Test
    fun aRefusedRefreshOrNoConnectionFailsTheRunAndKeepsTheTokens() {
        val old = TestSupport.signIn("ann@example.com")
        // This run spends the refresh token held in old; storing old again on the next line leaves
        // a spent refresh token for the following run.
        worker().doWork()
        PrefUtils.storeSignInData(context, old) // a refresh token already spent
        val token = PrefUtils.getToken(context)

        // The server refuses the spent token, so the run fails and the stored token is left
        // unchanged.
        assertEquals(ListenableWorker.Result.failure(), worker().doWork())
        assertEquals(token, PrefUtils.getToken(context))

        // Removing the active network makes the next run fail as well.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals(ListenableWorker.Result.failure(), worker().doWork())
        // Only two refresh requests reached the server, the successful run and the refused one, so
        // the offline run sent none.
        assertEquals(2, StubServer.requestsTo("Auth/refreshtoken").size)
    }
}
