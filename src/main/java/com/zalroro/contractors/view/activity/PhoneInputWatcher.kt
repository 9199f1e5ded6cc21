package com.zalroro.contractors.view.activity

import android.text.Editable
import android.text.TextWatcher

class PhoneInputWatcher : TextWatcher {

    // Clears the field when the phone number begins with a 0 or 1
    override fun afterTextChanged(s: Editable) {
        // Clearing the Editable fires afterTextChanged again with empty text, which starts with
        // neither digit, so it stops there.
        if(s.toString().length == 1 && s.toString().startsWith("0")||s.toString().startsWith("1")){
            s.clear()
        }
    }

    /**
     * Only afterTextChanged acts; TextWatcher requires these two callbacks.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
