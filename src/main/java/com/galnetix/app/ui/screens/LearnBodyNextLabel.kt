/*
 * Composable lambda that draws a button's bold, bright-gold text inside a RowScope, with wording
 * chosen from the lesson.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galnetix.app.data.LessonDetail
import com.galnetix.app.ui.theme.GH

// Button label: "next lesson" when one follows, otherwise "OK".
internal class LearnBodyNextLabel(
  private val lesson: LessonDetail,
) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(scope: RowScope) {
    // A non-null nextSlug selects the next-lesson wording and null selects the acknowledgement;
    // the scope argument is unused.
    Text(
      if (lesson.nextSlug != null) "পরের লেসন →" else "ঠিক আছে",
      color = GH.goldBright,
      fontWeight = FontWeight.Bold,
    )
  }
}
