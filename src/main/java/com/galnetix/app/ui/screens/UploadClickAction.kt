/*
 * Upload callback: launches a coroutine that sends the recording to the room's course through
 * TeachRepo, writing progress into upProgress; success deletes the file, clears recFile and shows
 * a toast, failure puts the error text in upMsg.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galnetix.app.data.LiveRoom
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.errorText
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// upload click: uploadRecording চালিয়ে রেকর্ডিংটাকে কোর্সে draft লেসন হিসেবে তোলে
internal class UploadClickAction(
    private val scope: CoroutineScope,
    private val room: LiveRoom,
    private val file: File,
    private val ctx: Context,
    private val uploading: MutableState<Boolean>,
    private val upMsg: MutableState<String?>,
    private val recMinutes: MutableIntState,
    private val upProgress: MutableFloatState,
    private val recFile: MutableState<File?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Clearing upMsg first hides the message from an earlier failed attempt.
            uploading.value = true; upMsg.value = null
            try {
                // The callback stores f divided by b, e.g. 512 and 1024 give 0.5f; a non-positive
                // b gives 0f instead of dividing by zero.
                TeachRepo.uploadRecording(
                    room.courseId,
                    "Live Recording — ${room.title}",
                    recMinutes.intValue, file, room.id
                ) { f, b -> upProgress.floatValue = if (b > 0) f.toFloat() / b else 0f }
                file.delete(); recFile.value = null
                Toast.makeText(ctx,
                    "✓ আপলোড হয়েছে — কোর্সে Draft লেসন হিসেবে আছে",
                    Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                upMsg.value = e.errorText()
            }
            // Reached after success or a caught exception, so the flag resets either way.
            uploading.value = false
        }
    }
}
