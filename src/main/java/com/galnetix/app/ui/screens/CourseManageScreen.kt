/*
 * Shows lesson management for one course from ManageVM state: a back bar, any error message, and,
 * once data loads, a lazy list with the course title, a new-lesson button and one row per lesson.
 * Edits go out through onEdit with the course id and a lesson id; the new-lesson button passes 0
 * as the lesson id. Deleting takes two steps: a row's delete icon stores that lesson in toDelete,
 * which opens a confirm dialog, and confirming calls vm.delete and clears the selection.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnetix.app.data.TeachLesson
import com.galnetix.app.ui.Render
import com.galnetix.app.ui.UiState
import com.galnetix.app.ui.components.BackBar
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.Pill
import com.galnetix.app.ui.components.glass
import com.galnetix.app.ui.theme.GH

/** One course's lessons: status, edit, delete after a confirm, and adding a lesson. */
@Composable
fun CourseManageScreen(onBack: () -> Unit, onEdit: (Int, Int) -> Unit, vm: ManageVM = viewModel()) {
    // Coming back from the lesson editor: reload quietly so a saved lesson shows.
    LaunchedEffect(Unit) { if (vm.state.value is UiState.Data) vm.load(silent = true) }
    // Holds the lesson awaiting confirmation, and null means no dialog; remember keeps it across
    // recompositions but not across configuration changes.
    val toDelete = remember { mutableStateOf<TeachLesson?>(null) }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        BackBar("লেসন ম্যানেজ", onBack)
        // Shown above the list whenever the view model holds a message, whatever the list's load
        // state.
        vm.message?.let { Text(it, color = GH.danger, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 20.dp)) }
        // weight(1f) gives the list all the column height left below the bar and the message.
        Box(Modifier.weight(1f)) {
            Render(vm) { d ->
                LazyColumn(
                    contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    item { with(CourseDetailTitleItem(d)) { invoke() } }
                    item { GlassButton("+ নতুন লেসন", { onEdit(d.id, 0) }, Modifier.fillMaxWidth()) }
                    // items over an empty list adds nothing, so without this notice the list would
                    // end right after the button.
                    if (d.lessons.isEmpty()) {
                        item { Text("এখনো কোনো লেসন নেই", color = GH.muted) }
                    }
                    // Keys from LessonIdSelector must be unique among the lessons, or the lazy
                    // list cannot tell rows apart.
                    items(d.lessons, key = LessonIdSelector) { l ->
                        Row(
                            Modifier.fillMaxWidth().glass(RoundedCornerShape(18.dp)).padding(start = 14.dp, top = 10.dp, bottom = 10.dp, end = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Text(l.title, style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
                                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                                    // Only the exact status "published" gets the green pill; every
                                    // other status, including unknown ones, gets translucent
                                    // black, while teachStatusLabel supplies the text.
                                    Pill(teachStatusLabel(l.status), bg = if (l.status == "published") GH.emerald600 else Color.Black.copy(.45f))
                                    if (l.isPreview) Pill("ফ্রি প্রিভিউ", bg = GH.goldDeep)
                                    Text("${l.minutes} মিনিট", color = GH.muted, fontSize = 12.sp)
                                }
                            }
                            // EditLessonAction is built with onEdit, the course and this lesson,
                            // so the edit icon acts on this row.
                            IconButton(EditLessonAction(onEdit, d, l)) { Icon(Icons.Filled.Edit, "এডিট", tint = Color.White) }
                            // This only selects the lesson; nothing is deleted until the dialog's
                            // confirm button is pressed.
                            IconButton(SelectLessonForDelete(l, toDelete)) { Icon(Icons.Filled.Delete, "মুছে ফেলো", tint = GH.danger) }
                        }
                    }
                }
            }
        }
    }
    // Drawn only while a lesson is selected. Dismissing, cancelling and confirming all clear
    // toDelete through ClearToDeleteAction, and confirming first calls vm.delete with the lesson
    // id.
    toDelete.value?.let { l ->
        AlertDialog(
            onDismissRequest = ClearToDeleteAction(toDelete),
            title = { Text("লেসন মুছবে?") },
            text = { Text("\"${l.title}\" মুছে ফেলা হবে।") },
            confirmButton = {
                TextButton({ vm.delete(l.id); ClearToDeleteAction(toDelete)() }) { Text("মুছে ফেলো", color = GH.danger) }
            },
            dismissButton = { TextButton(ClearToDeleteAction(toDelete)) { Text("বাতিল") } },
        )
    }
}
