/*
 * Lambda that reads the upload progress float state each time it is invoked.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableFloatState

// uploadbar এর জন্য progress
class UpProgressReader(
    private val upProgress: MutableFloatState
) : () -> Float {
    override fun invoke(): Float = upProgress.floatValue
}
