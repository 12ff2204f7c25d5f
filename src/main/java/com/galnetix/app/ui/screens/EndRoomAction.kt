/*
 * End-room callback: hides the confirmation, stops any active recording, then ends the room.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

// রুম শেষ করো
internal class EndRoomAction(
    private val rec: ScreenRecHandle,
    private val vm: LiveRoomVM,
    private val onBack: () -> Unit,
    private val confirmEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmEnd.value = false
        if (rec.recording) rec.stop()     // চললে আগে রেকর্ডিং বন্ধ
        // onBack is handed to the view model's end rather than called here.
        vm.end(onBack)
    }
}
