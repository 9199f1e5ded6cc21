/*
 * Checks AssignmentDetailActivity against a stub server seeded with one scheduled assignment for
 * job 11 and a form for that job. The first test reaches the detail screen as a user would: it
 * opens the assignments tab, waits for the list, picks Details from the row's popup menu and
 * starts the activity from the launched intent. The form's fields sit in two groups with differing
 * environment contexts and render modes, and the expected texts list only the looker-app read-only
 * fields. The second test starts the screen directly for job 12, which has no form.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.fragment.MainTabs
import com.zalroro.contractors.view.fragment.ScheduledAssignmentFragment

import java.io.Serializable

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class AssignmentDetailActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub("""{"contractors": [{"email": "ann@example.com", "id": 7, "assignments": [
              {"assignmentID": 1, "jobID": 11, "assignmentReferenceNo": "A-1", "scheduleDate": "2024-06-01",
               "startTime": "9:00 AM", "assignmentStatus": "ASCH"}]}],
            "forms": {"11": {
              "groups": [{"name": "Job"}, {"name": "Report"}],
              "fields": [
                {"id": "address", "label": "Address", "component": "TextField", "group": "Job",
                 "contexts": [{"environment": "looker-app", "render": "read-only"}]},
                {"id": "instructions_contractor", "label": "Instructions", "component": "TextArea", "group": "Job",
                 "defaultValue": "Bring a 28 ft ladder", "contexts": [{"environment": "looker-app", "render": "read-only"}]},
                {"id": "hazards", "label": "Hazards", "component": "Checkboxes", "group": "Job",
                 "options": [{"value": "DOG", "text": "Dog"}, {"value": "PWR", "text": "Power lines"}],
                 "contexts": [{"environment": "looker-app", "render": "read-only"}]},
                {"id": "rate", "label": "Rate", "component": "TextField", "group": "Job",
                 "contexts": [{"environment": "wgl-csr", "render": "read-only"}]},
                {"id": "notes", "label": "Notes", "component": "TextField", "group": "Report",
                 "contexts": [{"environment": "looker-app", "render": "editable"}]}],
              "formData": [{"id": "address", "value": "212 W 6th St"}, {"id": "instructions_contractor", "value": "Call first"},
                           {"id": "hazards", "value": "PWR,DOG"}, {"id": "rate", "value": "120"}, {"id": "notes", "value": "Old notes"}]}}}""")
        TestSupport.signIn("ann@example.com")
    }

    /**
     * Collects the text of every TextView under v, depth first in child order, so the assertion
     * checks both which fields render and their order; leaf views of other types add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheAssignmentsReadOnlyFieldsWithTheirSavedValues() {
        val main = MainTabs.open(R.id.bottom_navigation_assinments)
        // Waits until the current page is the scheduled assignments fragment with its list filled
        // and its dialog closed; the as? cast yields null, and so false, while another page is
        // showing.
        idleUntil { (MainTabs.page(main) as? ScheduledAssignmentFragment)?.let { it.assignmentList.isNotEmpty() && !it.dialog.isShowing } == true }
        val page = MainTabs.page(main) as ScheduledAssignmentFragment
        MainTabs.rows(page.rv_assignment).single().findViewById<View>(R.id.iv_1).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly with the details item, as a tap on that item would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_details))
        val intent = shadowOf(main).nextStartedActivity
        // The intent carries the job id 11 of the seeded assignment, not the assignment id 1.
        assertEquals(11, intent.getIntExtra("job_id", 0))

        val detail = Robolectric.buildActivity(AssignmentDetailActivity::class.java, intent).setup().get()
        // Once loaded, the hazards value PWR,DOG is expected as option texts in the options'
        // order, so Dog comes first; the rate field for another environment and the editable notes
        // in the Report group are absent.
        idleUntil { !detail.dialog.isShowing }
        // The contractor's instructions keep the form's text.
        assertEquals(listOf("Job", "Address", "212 W 6th St", "Instructions", "Bring a 28 ft ladder", "Hazards", "Dog, Power lines"),
            texts(detail.findViewById(R.id.ll_groups)))
    }

    @Test
    fun showsTheServersErrorWhenTheJobHasNoForm() {
        // The cast selects the Serializable overload of putExtra, so the id is stored as a boxed
        // Integer rather than an int extra.
        val detail = Robolectric.buildActivity(AssignmentDetailActivity::class.java,
            Intent(TestSupport.context, AssignmentDetailActivity::class.java).putExtra("job_id", 12 as Serializable)).setup().get()
        assertEquals("Not Found", TestSupport.snackbar(detail))
        // Exactly one request went to the job's endpoint, so the error was not followed by a
        // retry.
        assertEquals(1, StubServer.requestsTo("Contractor/SBJob/12").size)
    }
}
