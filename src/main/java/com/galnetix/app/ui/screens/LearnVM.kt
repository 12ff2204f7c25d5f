/*
 * Loads a lesson and its course from the navigation arguments, and lets the screen mark the lesson
 * complete. fetch runs both repository calls at once inside one coroutineScope, so a failed lesson
 * fetch fails the whole load while a failed course fetch only leaves the course null. complete
 * runs in viewModelScope and publishes busy, result, error and doneLocal as Compose state for the
 * screen to read.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.galnetix.app.data.CompleteResult
import com.galnetix.app.data.LessonDetail
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM
import com.galnetix.app.ui.errorText

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class LearnVM(private val handle: SavedStateHandle) : LoadVM<LearnData>() {
    /** Navigation args; a missing one reads as an empty string. */
    val course: String get() = handle.get<String>("course") ?: ""
    val lessonSlug: String get() = handle.get<String>("lesson") ?: ""

    override suspend fun fetch(): LearnData = coroutineScope {
        // Fetch the lesson and its course concurrently.
        val lesson = async { Repo.lesson(course, lessonSlug) }
        // A course fetch that fails yields null instead of failing the lesson.
        val courseDef = async { runCatching { Repo.course(course) }.getOrNull() }
        LearnData(lesson.await(), courseDef.await())
    }

    var busy by mutableStateOf(false)
    var result by mutableStateOf<CompleteResult?>(null)
    var error by mutableStateOf<String?>(null)
    var doneLocal by mutableStateOf(false)

    fun complete(l: LessonDetail) {
        viewModelScope.launch {
            busy = true
            try {
                // The lesson's own courseId is sent here, not the navigation argument, and
                // doneLocal turns true only after this call returns without throwing.
                result = Repo.complete(l.courseId, l.id)
                doneLocal = true
            } catch (e: Exception) {
                error = e.errorText()
            }
            busy = false
        }
    }
}
