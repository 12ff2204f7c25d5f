package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

// FilterChip onClick action — selects the "none" video option.
internal class VideoTypeNoneAction(private val videoType: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // With "none", no video file is passed to the save call.
        videoType.value = "none"
    }
}
