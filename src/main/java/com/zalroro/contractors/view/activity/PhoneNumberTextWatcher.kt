package com.zalroro.contractors.view.activity

import android.text.Editable
import android.text.TextWatcher

// Clears the text when it is a lone "0" or starts with "1"
class PhoneNumberTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Clears text that is exactly "0", or any text starting with "1" at any length.
        if (s.toString().length == 1 && s.toString().startsWith("0") || s.toString().startsWith("1")){
            s.clear()
        }
    }

}
