package com.zalroro.contractors.view.activity

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher that clears the text when it is a single 0 or starts with 1.
 */
class LeadingDigitTextWatcher: TextWatcher {
    //Gets called before the Text's Content is changed.
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    //Gets called when the Text's Content is changed
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    //Gets called after the Text's Content is changed
    //**The editText is already updated
    override fun afterTextChanged(s: Editable) {
        // && binds tighter than ||, so this clears exactly "0" or any text starting with "1": "0"
        // and "12" clear, "05" stays.
        if (s.toString().length == 1 && s.toString().startsWith("0") || s.toString().startsWith("1")) {
            // Clearing fires this watcher again with empty text, which matches neither case, so it
            // stops.
            s.clear()
        }
    }
}
