package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

// onValueChange for the YouTube URL field; stores the trimmed input.
internal class YtUrlChangeAction(private val ytUrl: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        // Trimmed on every keystroke, so the stored URL never keeps outer spaces.
        ytUrl.value = value.trim()
    }
}
