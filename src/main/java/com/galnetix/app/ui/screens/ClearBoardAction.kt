/*
 * Confirmed clear-board callback: hides the confirmation flag, then calls clearBoard on the view
 * model.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

// নিশ্চিত করলে বোর্ড মুছে ফেলো
class ClearBoardAction(
    private val vm: LiveRoomVM,
    private val confirmClear: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        confirmClear.value = false
        vm.clearBoard()
    }
}
