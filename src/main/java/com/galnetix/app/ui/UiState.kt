package com.galnetix.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.galnetix.app.data.ApiError
import com.galnetix.app.ui.components.ErrorBox
import com.galnetix.app.ui.components.LoadingBox

/** Loading, error and data states of a screen. */
sealed interface UiState<out T> {
    /**
     * Loading and Error are typed Nothing, so with out T they fit any UiState<T>.
     */
    data object Loading : UiState<Nothing>
    data class Error(val message: String) : UiState<Nothing>
    data class Data<T>(val value: T) : UiState<T>
}


fun Throwable.errorText(): String = when (this) {
    is ApiError -> message ?: "সমস্যা হয়েছে"
    else -> "কিছু একটা সমস্যা হয়েছে — আবার চেষ্টা করো"
}

/**
 * Render a loading-backed screen state: show a spinner, an error with retry, or the content.
 */
@Composable
fun <T> Render(vm: LoadVM<T>, content: @Composable (T) -> Unit) {
    LaunchedEffect(Unit) { vm.ensure() }
    val s = vm.state.collectAsState().value
    when (s) {
        is UiState.Loading -> LoadingBox()
        is UiState.Error -> ErrorBox(s.message) { vm.load() }
        is UiState.Data -> content(s.value)
        else -> Unit
    }
}

/** Full-size box around the given content. */
@Composable
fun FullBox(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) { content() }
}
