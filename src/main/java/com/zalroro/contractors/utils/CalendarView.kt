package com.zalroro.contractors.utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalroro.contractors.R

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The home screen's month calendar. Day presses go to the event handler.
 *
 * A grid of six weeks from the Sunday on or before the 1st; days of the shown month in dark text, the others
 * grey, today bold, and the days that have an event marked (coloured background, activated). The arrows move
 * a month back or forward. Each day cell carries its Date (midnight, device time zone) as its tag.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var eventHandler: EventHandler? = null

    private val month: Calendar = Calendar.getInstance()
    private var eventDays: Set<String> = emptySet()
    private val dayKey = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val title: TextView
    private val grid: LinearLayout

    interface EventHandler {
        fun onDayLongPress(date: Date?)
        fun onDayPress(date: Date?)
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.control_calendar, this, true)
        title = findViewById(R.id.calendar_date_display)
        grid = findViewById(R.id.calendar_grid)
        val header: LinearLayout = findViewById(R.id.calendar_header)
        val names = DateFormatSymbols.getInstance().shortWeekdays
        for (day in Calendar.SUNDAY..Calendar.SATURDAY) {
            header.addView(cell().apply { text = names[day]; setTextColor(ContextCompat.getColor(context, R.color.text_color_gray)) })
        }
        findViewById<TextView>(R.id.calendar_prev_button).setOnClickListener { month.add(Calendar.MONTH, -1); updateCalendar() }
        findViewById<TextView>(R.id.calendar_next_button).setOnClickListener { month.add(Calendar.MONTH, 1); updateCalendar() }
        updateCalendar()
    }

    /** Marks the days of [events] (their time of day does not matter) and redraws the month shown. */
    fun updateCalendar(events: Set<Date>) {
        eventDays = events.map { dayKey.format(it) }.toSet()
        updateCalendar()
    }

    private fun updateCalendar() {
        title.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time)
        grid.removeAllViews()
        val day = month.clone() as Calendar
        day.set(Calendar.DAY_OF_MONTH, 1)
        day.set(Calendar.HOUR_OF_DAY, 0); day.set(Calendar.MINUTE, 0); day.set(Calendar.SECOND, 0); day.set(Calendar.MILLISECOND, 0)
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK))
        val today = dayKey.format(Date())
        repeat(6) {
            val week = LinearLayout(context)
            repeat(7) {
                val date = day.time
                val key = dayKey.format(date)
                val cell = cell()
                cell.text = day.get(Calendar.DAY_OF_MONTH).toString()
                cell.tag = date
                val inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                cell.setTextColor(ContextCompat.getColor(context, if (inMonth) R.color.text_color_dark else R.color.calendar_other_month_day))
                if (key == today) cell.setTypeface(null, Typeface.BOLD)
                if (key in eventDays) {
                    cell.isActivated = true
                    cell.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_event_day))
                    cell.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                }
                cell.setOnClickListener { eventHandler?.onDayPress(date) }
                cell.setOnLongClickListener { eventHandler?.onDayLongPress(date); true }
                week.addView(cell)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            grid.addView(week)
        }
    }

    private fun cell() = TextView(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        gravity = Gravity.CENTER
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
    }
}
