package com.zalroro.contractors.view.fragment

import com.zalroro.contractors.utils.CalendarView
import java.text.SimpleDateFormat
import java.util.Date

// Presses only fetch a date format; no further action is taken.
class ContractorHomeDayEventHandler : CalendarView.EventHandler {
    /**
     * The date is declared nullable, and neither handler reads it, so a null press is harmless.
     */
    override fun onDayLongPress(date: Date?) {
        val dateFormat = SimpleDateFormat.getDateInstance();
    }

    override fun onDayPress(date: Date?) {
        val dateFormat = SimpleDateFormat.getDateInstance();

    }
}
