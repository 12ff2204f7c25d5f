/*
 * Copies the picked video into a cache file on the IO dispatcher. On success it fills the shared
 * file, label and video-type states; otherwise it sets the error state.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Copies the picked video into the cache off the main thread and selects it for upload.
internal suspend fun handlePickedVideo(
    name: String,
    ctx: Context,
    uri: Uri,
    file: MutableState<File?>,
    fileLabel: MutableState<String>,
    videoType: MutableState<String>,
    error: MutableState<String?>,
) {
    val picked = withContext(Dispatchers.IO) { copyUriToCache(ctx, uri, name) }
    if (picked != null) {
        file.value = picked
        // Integer division truncates, so 5,500,000 bytes gives 5371, then 5 MB, and a file under 1
        // MiB shows 0 MB.
        fileLabel.value = "$name (${picked.length() / 1024 / 1024} MB)"
        videoType.value = "upload"
    } else error.value = "\u09ab\u09be\u0987\u09b2\u099f\u09bf \u09aa\u09a1\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf"
}
