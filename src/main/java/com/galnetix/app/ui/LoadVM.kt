package com.galnetix.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * Base for data-loading screens: keeps a [UiState] and fills it from [fetch].
 */
abstract class LoadVM<T> : ViewModel() {
    private val _state = MutableStateFlow<UiState<T>>(UiState.Loading)
    val state: StateFlow<UiState<T>> = _state

    private var started = false

    /** Starts the first load only once. */
    fun ensure() {
        // Later calls do nothing; call load to refresh.
        if (started) return
        started = true
        load(silent = false)
    }

    /**
     * Re-runs [fetch]. [silent] keeps the last Data on screen while loading
     * instead of switching back to Loading. Errors end up in the UI state.
     */
    fun load(silent: Boolean = false) {
        viewModelScope.launch {
            // A silent reload still shows Loading when no Data is shown yet, for example after an
            // Error.
            if (!silent || _state.value !is UiState.Data) _state.value = UiState.Loading
            _state.value = try {
                UiState.Data(fetch())
            } catch (e: Exception) {
                UiState.Error(e.errorText())
            }
        }
    }

    /** Loads the data; may throw org.json.JSONException. */
    @Throws(JSONException::class)
    protected abstract suspend fun fetch(): T
}
