/*
 * Runs one CalendarView through a sequence of checks on the month title, the 42-cell grid, event
 * marking, month navigation and its press handler. The helpers read the view back: cells flattens
 * the grid's week rows into one list of day TextViews whose tags hold each day's Date, and title
 * reads the header text. Dates are built at local midnight in the system zone, so comparing them
 * with tags only works if the view tags its cells with the same instants. Every step uses the same
 * view, so later assertions depend on the months that earlier clicks moved to.
 */
package com.zalroro.contractors.utils

import android.view.ViewGroup
import android.widget.TextView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarViewTest {

    /**
     * Converts a LocalDate to the java.util.Date at the start of that day in the system default
     * zone, matching the instants the cells are tagged with.
     */
    private fun date(d: LocalDate): Date = Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /**
     * Expects the grid's children to be week ViewGroups whose children are all TextViews; a child
     * of any other type makes a cast throw.
     */
    private fun cells(view: CalendarView): List<TextView> {
        val grid = view.findViewById<ViewGroup>(R.id.calendar_grid)
        return (0 until grid.childCount).map { grid.getChildAt(it) as ViewGroup }
            .flatMap { week -> (0 until week.childCount).map { week.getChildAt(it) as TextView } }
    }

    private fun title(view: CalendarView) = view.findViewById<TextView>(R.id.calendar_date_display).text.toString()

    @Test
    fun showsSixWeeksOfTheMonthMovesByMonthAndPassesPressesToItsHandler() {
        val view = CalendarView(TestSupport.context)
        val first = LocalDate.now().withDayOfMonth(1)
        val month = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        assertEquals(month.format(date(first)), title(view))
        val shown = cells(view)
        // Six weeks of seven days gives 6 × 7 = 42 cells, so days from the neighbouring months
        // fill the gaps.
        assertEquals(42, shown.size)
        // The cell tagged with the 1st shows "1", and the first cell's date formats as a Sunday,
        // so the weeks start on Sunday.
        assertEquals(listOf("1", "Sun"), listOf(shown.first { it.tag == date(first) }.text.toString(),
            SimpleDateFormat("EEE", Locale.getDefault()).format(shown[0].tag as Date)))

        // Only the event's day is marked, whatever its time of day.
        view.updateCalendar(setOf(Date(date(first.withDayOfMonth(15)).time + 15 * 3600_000L)))
        // The event is 15 hours (15 * 3600_000L ms) after midnight on the 15th, yet it activates
        // only the cell tagged with that day's midnight.
        assertEquals(listOf(date(first.withDayOfMonth(15))), cells(view).filter { it.isActivated }.map { it.tag })

        view.findViewById<TextView>(R.id.calendar_next_button).performClick()
        assertEquals(month.format(date(first.plusMonths(1))), title(view))
        // The 15th of the starting month lies outside the next month's six weeks, so no cell is
        // activated.
        assertTrue(cells(view).none { it.isActivated })
        // Two presses back from the next month land one month before the starting month.
        view.findViewById<TextView>(R.id.calendar_prev_button).performClick()
        view.findViewById<TextView>(R.id.calendar_prev_button).performClick()
        assertEquals(month.format(date(first.minusMonths(1))), title(view))

        val pressed = ArrayList<String>()
        view.eventHandler = object : CalendarView.EventHandler {
            override fun onDayLongPress(date: Date?) { pressed.add("long $date") }
            override fun onDayPress(date: Date?) { pressed.add("press $date") }
        }
        // Cell 10 sits in the second week row; both callbacks must receive exactly the Date that
        // this cell is tagged with.
        val day = cells(view)[10]
        day.performClick()
        day.performLongClick()
        assertEquals(listOf("press ${day.tag}", "long ${day.tag}"), pressed)
    }
}
