/*
 * View model for one course's teaching detail: it fetches the course by the id in its saved
 * navigation arguments and deletes lessons from it.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galnetix.app.data.TeachCourseDetail
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.LoadVM
import com.galnetix.app.ui.errorText
import kotlinx.coroutines.launch

/** Lesson management for one owned course: load + delete. */
class ManageVM(private val handle: SavedStateHandle) : LoadVM<TeachCourseDetail>() {
    /**
     * If no id was saved, 0 is used and passed to TeachRepo.course unchanged.
     */
    val courseId: Int get() = handle.get<Int>("id") ?: 0
    override suspend fun fetch() = TeachRepo.course(courseId)
    var message by mutableStateOf<String?>(null)
    fun delete(id: Int) { viewModelScope.launch {
        // A reload happens only after the delete succeeds; any exception leaves the data as it was
        // and puts its text in message.
        try { TeachRepo.deleteLesson(id); load(silent = true) }
        catch (e: Exception) { message = e.errorText() }
    } }
}
