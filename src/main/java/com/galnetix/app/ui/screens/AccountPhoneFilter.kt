package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/** Keeps only the digits of the input, at most 11 of them. */
internal fun accountPhoneFilter(phoneState: MutableState<String>): (String) -> Unit {
    // Example: "01 711-234 567" becomes "01711234567"; a twelfth digit is dropped rather than
    // rejected.
    var phone by phoneState
    return { it: String -> phone = it.filter { it.isDigit() }.take(11) }
}
