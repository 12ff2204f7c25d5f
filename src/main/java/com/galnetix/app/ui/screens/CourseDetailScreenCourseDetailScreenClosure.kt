package com.galnetix.app.ui.screens

// Default callback that ignores the selected index.
internal object CourseDetailScreenCourseDetailScreenClosure : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
