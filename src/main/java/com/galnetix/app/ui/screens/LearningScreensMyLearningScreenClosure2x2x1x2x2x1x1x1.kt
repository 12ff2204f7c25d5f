package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

internal class LearningScreensMyLearningScreenClosure2x2x1x2x2x1x1x1(
    private val onCourse: Function1<String, Unit>,
    private val course: Course,
) : Function0<Unit> {
    override fun invoke() {
        onCourse(this.course.slug)
    }
}
