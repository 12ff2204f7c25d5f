/*
 * Stores each received Boolean in the published state, which saving turns into a status.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PublishedChangeAction(private val published: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        published.value = value
    }
}
