/*
 * Shows the courses as a vertical list of chips spaced 8dp apart, backed by a shared
 * MutableIntState. A chip is drawn as selected when its course id equals the state's value, and
 * tapping it writes that id, which recomposes the chips.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.dp

import com.galnetix.app.data.TeachCourse
import com.galnetix.app.ui.components.GlassChip
import com.galnetix.app.ui.theme.GH

// Course picker: one chip per course, the selected one matching courseId.
internal class RecordScreenCourseList(
  private val courseId: MutableIntState,
) : @Composable (List<TeachCourse>) -> Unit {
  @Composable
  override fun invoke(
    courses: List<TeachCourse>,
  ) {
      Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
          // With an empty list only the muted placeholder appears, and courseId keeps whatever
          // value it already had.
          if (courses.isEmpty()) {
              Text("তোমার কোনো কোর্স নেই", color = GH.muted)
          }
          for (course in courses) {
              // Selection is decided by id, not by position, so duplicate ids would mark several
              // chips selected at once.
              GlassChip(course.title, courseId.intValue == course.id, { courseId.intValue = course.id })
          }
      }
  }
}
