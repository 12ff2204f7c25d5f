/*
 * Alpha provider that always returns full opacity, 1f.
 */
package com.galnetix.app.ui.components

internal val ProgressRingFullAlpha: () -> Float = { 1f }
