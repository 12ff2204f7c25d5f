/*
 * Click callback that flips the shared visibility flag each time it is called.
 */
package com.galnetix.app.ui.components

import androidx.compose.runtime.MutableState

internal class GlassTextFieldToggle(val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visible.value = !visible.value
    }
}
