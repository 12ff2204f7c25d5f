/*
 * Launches an upload of the recorded file in the given scope and sets busy, error and progress
 * state around the call to TeachRepo.uploadRecording. Course id, trimmed title and minutes are
 * read when the coroutine runs, not when the action is built. On success the local file is deleted
 * and the selection cleared, and on any Exception the error text is shown instead.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.errorText

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Uploads the recorded video, tracking progress and reporting the result.
internal class RecordUploadAction(
  private val scope: CoroutineScope,
  private val recording: File,
  private val busyState: MutableState<Boolean>,
  private val errorState: MutableState<String?>,
  private val progressState: MutableFloatState,
  private val courseIdState: MutableIntState,
  private val titleState: MutableState<String>,
  private val minutesState: MutableIntState,
  private val fileState: MutableState<File?>,
  private val messageState: MutableState<String>,
) : () -> Unit {
  override fun invoke() {
          scope.launch {
            busyState.value = true
            errorState.value = null
            // Reset before the call so progress left over from an earlier upload is not shown.
            progressState.floatValue = 0f
            try {
              // The callback turns the pair of counts into a 0..1 fraction, so 512 of 2048 gives
              // 0.25. A total of 0 yields 0 rather than dividing by zero.
              TeachRepo.uploadRecording(
                courseIdState.intValue,
                titleState.value.trim(),
                minutesState.intValue,
                recording,
                0,
                { w, t -> progressState.floatValue = if (t > 0) w.toFloat() / t else 0f },
              )
              // Only reached when the upload returns without throwing, so a failed attempt keeps
              // the file.
              recording.delete()
              fileState.value = null
              messageState.value = "✓ আপলোড হয়েছে! কোর্স ম্যানেজ থেকে Draft লেসনটি দেখে প্রকাশ করো।"
            } catch (e: Exception) {
              errorState.value = e.errorText()
            }
            // Runs after both success and a caught failure, so busy is cleared either way.
            busyState.value = false
          }
  }
}
