package com.galnetix.app.ui

/** Loading, error and data states of a screen. */
sealed interface UiState<out T> {
    /**
     * Loading and Error are typed Nothing, so with out T they fit any UiState<T>.
     */
    data object Loading : UiState<Nothing>
    data class Error(val message: String) : UiState<Nothing>
    data class Data<T>(val value: T) : UiState<T>
}
