package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import java.io.File

// recording ফেলে দাও — ভিডিও ডিলিট করে record state পরিষ্কার রাখো
internal class DiscardRecordingAction(
    private val file: File,
    private val recFile: MutableState<File?>,
) : () -> Unit {
    override fun invoke() {
        // The file is deleted first, then recFile is cleared.
        file.delete(); recFile.value = null
    }
}
