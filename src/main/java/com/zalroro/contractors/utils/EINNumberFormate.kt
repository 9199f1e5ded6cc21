/*
 * Reformats an EditText's text as the user types: non-digits are removed and a dash is put after
 * the first two digits, so "123456789" becomes "12-3456789". beforeTextChanged records the text
 * and the edit's start offset before each change. afterTextChanged then rewrites the Editable
 * through formatUsNumber and uses those recorded values to place the cursor. mFormatting stops
 * re-entry, because rewriting the Editable fires this watcher again.
 */
package com.zalroro.contractors.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

class EINNumberFormate(var mWeakEditText: WeakReference<EditText>) : TextWatcher {
    private var mFormatting = false
    private var clearFlag = false
    private var mLastStartLocation = 0
    private var mLastBeforeText: String? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // A deletion from text that is exactly "1 " sets clearFlag, so formatUsNumber empties the
        // field instead of keeping the leftover "1".
        if (after == 0 && s.toString() == "1 ") clearFlag = true
        mLastStartLocation = start
        mLastBeforeText = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Make sure to ignore calls to afterTextChanged caused by the work done below
        if (!mFormatting) {
            mFormatting = true
            val curPos = mLastStartLocation
            val beforeValue = mLastBeforeText
            val currentValue = s.toString()
            var formatted: String? = null
            formatted = formatUsNumber(s)


            // When the text grew, the cursor keeps its distance from the end. For example, before
            // "12-34" with curPos 5, typing "5" gives "12-345", and 6 - (5 - 5) = 6.
            if (currentValue.length > beforeValue!!.length) {
                val afterCommaNum = formatted!!.length - (beforeValue.length - curPos)
                mWeakEditText.get()?.setSelection(
                    if (afterCommaNum < 0) 0 else afterCommaNum
                )
            } else {
                val afterCommaNum = formatted!!.length - (currentValue.length - curPos)
                var selectPos = afterCommaNum
                // After a deletion, a cursor that lands just after the dash moves back before it.
                if (selectPos > 0 && !Character.isDigit(formatted[selectPos - 1])) {
                    selectPos--
                }
                mWeakEditText.get()?.setSelection(if (selectPos < 0) 0 else selectPos)
            }
            mFormatting = false
        }
    }

    private fun formatUsNumber(text: Editable?): String? {
        var flag = 0
        // Strip every non-digit character in place
        var j = 0
        // Deleting a character shifts the later ones down, so j advances only past digits.
        while (j < text!!.length) {
            if (!Character.isDigit(text[j])) {
                text.delete(j, j + 1)
                continue
            }
            j++
        }
        var finalString = ""
        val div1 = 0
        val str = text.toString()
        val len = str.length

        if (len == 0) {
            text.clear()
            text.append("")
            return ""
        } else if (len > 10) {
            text.clear()
            text.append(str)
            return str
        } else if (str == "1" && clearFlag == true) {
            text.clear()
            clearFlag = false
            return ""
        } else {
            // The dash is added only past two digits, so "12" stays as it is and "123" becomes
            // "12-3".
            if (len - div1 > 2) {
                var sub1 = ""
                sub1 = str.substring(div1, div1 + 2)
                finalString += "$sub1-"
                flag = div1 + 2

            }
            if (len > flag) {
                val sub = str.substring(flag)
                finalString += sub
            }
            text.clear()
            text.append(finalString)
            return finalString
        }
    }

}
