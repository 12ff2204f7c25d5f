/*
 * Copies the content behind the camera Uri into a cache file named camera.mp4 on the IO
 * dispatcher, then publishes the result through Compose state: the file plus a size message on
 * success, or an error string when the copy returns null.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Copies the captured camera video into the cache and reports the outcome.
internal class RecordCameraCapture(
  private val ctx: Context,
  private val uri: Uri,
  private val fileState: MutableState<File?>,
  private val messageState: MutableState<String>,
  private val errorState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
          val f = withContext(Dispatchers.IO) { copyUriToCache(ctx, uri, "camera.mp4") }
          // The file is stored before the message. errorState is not cleared on success, so an
          // earlier error stays set.
          if (f != null) { fileState.value = f; messageState.value = "ভিডিও প্রস্তুত (${sizeLabel(f)})" }
          else errorState.value = "ভিডিওটি পড়া যায়নি"
  }
}
