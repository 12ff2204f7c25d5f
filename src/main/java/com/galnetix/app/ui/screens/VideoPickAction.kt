package com.galnetix.app.ui.screens

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

// Opens the system picker restricted to video files.
internal class VideoPickAction(private val picker: ManagedActivityResultLauncher<String, Uri?>) : () -> Unit {
    override fun invoke() {
        // This MIME pattern matches every video subtype, such as video/mp4.
        picker.launch("video/*")
    }
}
