/*
 * Click handler that completes the lesson through vm and then raises the celebrate flag.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galnetix.app.data.LessonDetail

internal class CompleteLessonClick(
    private val vm: LearnVM,
    private val lesson: LessonDetail,
    private val celebrate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        vm.complete(lesson)
        // Set only after vm.complete returns, so a throwing complete leaves celebrate unchanged.
        celebrate.value = true
    }
}
