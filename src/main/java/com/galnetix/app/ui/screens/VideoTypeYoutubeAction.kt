package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

// FilterChip onClick action — side-effect that assigns the new option state.
internal class VideoTypeYoutubeAction(private val videoType: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // Only "upload" sends the picked file, so it stays unsent while this is selected.
        videoType.value = "youtube"
    }
}
