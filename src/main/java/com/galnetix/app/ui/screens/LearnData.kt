package com.galnetix.app.ui.screens

import com.galnetix.app.data.CourseDetail
import com.galnetix.app.data.LessonDetail

/** Lesson + its course. Loaded together. */
data class LearnData(val lesson: LessonDetail, val course: CourseDetail?)
