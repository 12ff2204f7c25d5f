/*
 * Saves a lesson through TeachRepo from the form's state holders, after setting busy and clearing
 * error and progress. UploadProgressListener feeds upload progress into progress. On success the
 * temporary file is deleted and onSaved runs, while any caught Exception becomes the error text.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.errorText

import java.io.File

internal suspend fun saveLessonAction(
    lessonId: Int,
    courseId: Int,
    onSaved: () -> Unit,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    progress: MutableFloatState,
    title: MutableState<String>,
    content: MutableState<String>,
    videoType: MutableState<String>,
    ytUrl: MutableState<String>,
    minutes: MutableState<String>,
    preview: MutableState<Boolean>,
    published: MutableState<Boolean>,
    file: MutableState<File?>,
) {
    busy.value = true
    error.value = null
    // Progress restarts at 0 so the fraction from an earlier upload does not linger.
    progress.floatValue = 0f
    try {
        TeachRepo.saveLesson(
            id = lessonId, courseId = courseId,
            title = title.value.trim(),
            content = content.value.trim(),
            videoType = videoType.value,
            videoUrl = ytUrl.value,
            minutes = minutes.value.toIntOrNull() ?: 0,
            isPreview = preview.value,
            status = if (published.value) "published" else "draft",
            video = if (videoType.value == "upload") file.value else null,
            onProgress = UploadProgressListener(progress),
        )
        // saved — local temp file is safe to discard
        file.value?.delete()
        onSaved()
    } catch (e: Exception) {
        error.value = e.errorText()
    }
    // This line runs after both success and a caught Exception, so busy is cleared either way.
    busy.value = false
}
