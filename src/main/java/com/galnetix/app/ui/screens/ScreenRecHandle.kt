package com.galnetix.app.ui.screens

/**
 * State and controls of a screen recording: whether it is running, how many
 * seconds have passed, and the actions to start and stop it.
 */
class ScreenRecHandle(
    val recording: Boolean,
    val seconds: Int,
    val start: () -> Unit,
    val stop: () -> Unit,
)
