package com.zalroro.contractors.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

/**
 * Watches an EditText and formats its digits as 3-2-rest with hyphens, e.g. "123456789" becomes
 * "123-45-6789". The field is held weakly, so if it is gone the cursor is simply not moved.
 */
class SsnNumberFormate(// The adapted EditText
        var mWeakEditText: WeakReference<EditText>) : TextWatcher {

    // Formatting flag for loop prevention
    private var mFormatting: Boolean = false
    /**
     * Start of the last change and the text before it, saved by beforeTextChanged for the cursor
     * math in afterTextChanged.
     */
    private var mLastStartLocation: Int = 0
    private var mLastBeforeText: String?=null
    private var clearFlag: Boolean = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Backspace detection for determination of entry deletion
        if (after == 0 && s.toString() == "1 ") {
            clearFlag = true
        }
        mLastStartLocation = start
        mLastBeforeText = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * formatUsNumber rewrites s, which calls this method again. mFormatting makes that nested call
     * do nothing.
     */
    override fun afterTextChanged(s: Editable?) {

        // Make sure to ignore calls to afterTextChanged caused by the work done below
        if (!mFormatting) {
            // Set the flag to ignore calls
            mFormatting = true

            // Get current variable states
            val startLocation = mLastStartLocation
            val beforeText = mLastBeforeText
            val current = s.toString()
            val cleaned = formatUsNumber(s)

            // Detect an added symbol
            if (current.length > beforeText!!.length) {

                // Place the cursor just after the inserted symbol
                var newLocation = cleaned.length - (beforeText.length - startLocation)

                // Set the new text and location
                val editText = mWeakEditText.get()
                editText?.setSelection(if (newLocation >= 0) newLocation else 0)

            } else {

                // Place the cursor just before the affected symbol
                var newLocation = cleaned.length - (current.length - startLocation)
                // If the cursor would land just after a hyphen, step back over it.
                if (newLocation > 0 && !Character.isDigit(cleaned[newLocation - 1])) {
                    newLocation--
                }

                // Set the new text and location
                val editText = mWeakEditText.get()
                editText?.setSelection(if (newLocation >= 0) newLocation else 0)

            }

            // Reset the formatting flag
            mFormatting = false
        }
    }

    /**
     * Method to format the existing text for usage as a number
     */
    private fun formatUsNumber(text: Editable?): String {
        // Edits text in place and returns the same string. A hyphen is added only once a digit
        // follows it: "123456" becomes "123-45-6", and "123" stays "123".
        val cleanString = StringBuilder()
        val lengthForSsn = 3
        val lengthForMiddleNumber = 2

        // Remove all non numeric entries
        var index = 0
        while (index < text!!.length) {
            if (!Character.isDigit(text[index])) {
                text.delete(index, index + 1)
            } else {
                index++
            }
        }
        val currentString = text.toString()

        if (currentString.isEmpty()) {
            text.clear()
            text.append(currentString)
            return currentString

        }
        val currentStringLength = currentString.length
        // More than 10 digits are left as plain digits, with no hyphens.
        if (currentStringLength > 10) {
            text.clear()
            text.append(currentString)
            return currentString
        }
        if(currentStringLength>11){
            text.clear()
            text.append(currentString)
            return currentString
        }

        if (currentString == "1" && clearFlag) {
            text.clear()
            clearFlag = false
            return cleanString.toString()
        }

        var formattingStartOffset = 0

        if (currentStringLength - formattingStartOffset > lengthForSsn) {
            cleanString.append(currentString.substring(0, lengthForSsn) + "-")
            formattingStartOffset += lengthForSsn
        }

        if (currentStringLength - formattingStartOffset > lengthForMiddleNumber) {
            cleanString.append(currentString.substring(formattingStartOffset, formattingStartOffset + lengthForMiddleNumber) + "-")
            formattingStartOffset += lengthForMiddleNumber
        }

        if (currentStringLength > formattingStartOffset) {
            cleanString.append(currentString.substring(formattingStartOffset))
        }
        text.clear()
        text.append(cleanString.toString())
        return cleanString.toString()
    }
}
