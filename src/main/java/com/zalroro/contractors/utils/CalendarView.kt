package com.zalroro.contractors.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import java.util.Date

/**
 * The home screen's month calendar. Day presses go to the event handler.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var eventHandler: EventHandler? = null

    interface EventHandler {
        fun onDayLongPress(date: Date?)
        fun onDayPress(date: Date?)
    }
}
