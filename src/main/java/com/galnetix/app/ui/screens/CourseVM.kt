/*
 * Loads the CourseDetail for the saved-state slug through LoadVM and enrolls by course id. enroll
 * holds busy during Repo.enroll and reloads on success; on failure the shown data stays and
 * message gets the error text.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galnetix.app.data.CourseDetail
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM
import com.galnetix.app.ui.errorText
import kotlinx.coroutines.launch

class CourseVM(private val handle: SavedStateHandle) : LoadVM<CourseDetail>() {
    val slug: String get() = handle.get<String>("slug").orEmpty()

    override suspend fun fetch() = Repo.course(slug)

    var busy by mutableStateOf(false)
    var message by mutableStateOf<String?>(null)

    fun enroll(courseId: Int) {
        viewModelScope.launch {
            busy = true
            try {
                Repo.enroll(courseId)
                // Reload so the course shows the new enrollment
                load(true)
            } catch (e: Exception) {
                message = e.errorText()
            }
            // Cleared after either outcome.
            busy = false
        }
    }
}
