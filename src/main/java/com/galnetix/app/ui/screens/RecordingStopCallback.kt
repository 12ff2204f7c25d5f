package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.io.File

/** Build the recorder's stop callback — reset the recording flag, then report the file with its length in whole minutes (at least 1). */
internal fun recordingStopCallback(
    recording: MutableState<Boolean>,
    finishedCb: State<(File, Int) -> Unit>,
    seconds: MutableIntState,
): (File) -> Unit = { file ->
    recording.value = false
    finishedCb.value(file, maxOf(1, (seconds.intValue + 59) / 60))
}
