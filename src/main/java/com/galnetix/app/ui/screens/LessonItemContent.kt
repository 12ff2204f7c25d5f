/*
 * Renders one lesson row of a lazy list. For an index, it draws a glass card whose icon, tint,
 * selection and title weight depend on whether the item is the lesson now shown, completed or
 * locked. isDone stands for the shown lesson only. A press hands LessonClick the item, the
 * current-lesson flag, onLesson and the lesson.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnetix.app.data.LessonDetail
import com.galnetix.app.data.LessonItem
import com.galnetix.app.ui.components.glass
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH

internal class LessonItemContent(
    private val items: List<LessonItem>,
    private val lesson: LessonDetail,
    private val onLesson: (String, String) -> Unit,
    private val isDone: Boolean
) {
    @Composable
    operator fun invoke(index: Int) {
        val item = items[index]
        // cur is true only for the row whose id equals the shown lesson's id; it selects the glass
        // card and bolds the title.
        val cur = item.id == lesson.id
        Row(
            Modifier.padding(horizontal = 20.dp).fillMaxWidth()
                .pressScale(LessonClick(item, cur, onLesson, lesson))
                .glass(shape = RoundedCornerShape(16.dp), selected = cur).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                when {
                    item.completed -> Icons.Filled.CheckCircle
                    cur && isDone -> Icons.Filled.CheckCircle
                    item.locked -> Icons.Filled.Lock
                    else -> Icons.Filled.PlayArrow
                },
                null,
                tint = when {
                    item.completed -> GH.ok
                    cur && isDone -> GH.ok
                    item.locked -> GH.muted
                    else -> GH.goldBright
                }
            )
            // weight(1f) lets the title fill the width left after the icon and the 10dp gap.
            Text(item.title, fontSize = 14.sp, fontWeight = if (cur) FontWeight.Bold else FontWeight.Medium, modifier = Modifier.weight(1f))
        }
    }
}
