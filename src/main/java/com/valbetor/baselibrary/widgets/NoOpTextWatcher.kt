/*
 * Gives empty before and after callbacks to TextWatcher, leaving onTextChanged as the only one a
 * subclass must write.
 */
package com.valbetor.baselibrary.widgets

import android.text.Editable
import android.text.TextWatcher

abstract class NoOpTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
