package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

internal object LearningScreensMyLearningScreenClosure2x2x1x2x1 : Function1<Course, Any> {
    override fun invoke(course: Course): Any = course.id
}
