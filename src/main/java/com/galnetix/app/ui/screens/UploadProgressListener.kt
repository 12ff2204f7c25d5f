package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableFloatState

// Maps uploaded/total byte counts to a 0..1 progress fraction.
internal class UploadProgressListener(private val progress: MutableFloatState) : (Long, Long) -> Unit {
    override fun invoke(uploaded: Long, total: Long) {
        // A total of zero or less yields 0f; 512 of 2048 bytes gives 0.25.
        progress.floatValue = if (total > 0) uploaded / total.toFloat() else 0f
    }
}
