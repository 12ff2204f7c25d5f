/*
 * Copies a picked content Uri into cache storage and publishes the outcome through Compose state:
 * either the file and a name-plus-size label, or an error string.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copy the picked Uri into cache and report its name + size. */
internal suspend fun loadGalleryFile(
    ctx: Context, uri: Uri,
    fileState: MutableState<File?>,
    messageState: MutableState<String>,
    errorState: MutableState<String?>,
) {
    val name = displayName(ctx, uri)
    // Only the copy runs on the IO dispatcher and the caller suspends until it ends; a null result
    // means the copy failed.
    val file = withContext(Dispatchers.IO) { copyUriToCache(ctx, uri, name) }
    if (file != null) {
        fileState.value = file
        messageState.value = "$name (${sizeLabel(file)})"
    } else {
        // On failure, fileState and messageState keep their previous values.
        errorState.value = "\u09ab\u09be\u0987\u09b2\u099f\u09bf \u09aa\u09a1\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf"
    }
}
