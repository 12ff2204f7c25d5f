/*
 * Sets the video type to upload, the value that makes saving send file.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class VideoTypeUploadAction(private val videoType: MutableState<String>) : () -> Unit {
    override fun invoke() {
        videoType.value = "upload"
    }
}
