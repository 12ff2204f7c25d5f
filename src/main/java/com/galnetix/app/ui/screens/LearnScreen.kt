package com.galnetix.app.ui.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnetix.app.ui.Render
import com.galnetix.app.ui.components.GlassBar
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.ProgressRing
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH

@Composable
fun LearnScreen(onBack: () -> Unit, onLesson: (c: String, s: String) -> Unit, vm: LearnVM = viewModel()) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Drawn after the body so the back button stays on top of the lesson content in the Box.
        vm.Render { LearnBody(it, vm, onLesson) }
        Box(Modifier.statusBarsPadding().padding(12.dp)
            .pressScale(onClick = onBack).size(42.dp)
            .clip(CircleShape).background(Color.Black.copy(.5f)), contentAlignment = Alignment.Center) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
        }
    }
}

// Lesson body: lesson content, materials, course lesson list and a sticky prev/complete/next bar.
@Composable
private fun LearnBody(d: LearnData, vm: LearnVM, onLesson: (c: String, s: String) -> Unit) {
    val l = d.lesson; val context = LocalContext.current
    // Either flag counts as done. It hides the complete button and is passed to every lesson row.
    val courseDone = l.completed || vm.doneLocal
    var celebrate by remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The bottom padding lets the last rows scroll clear of the sticky bar overlaid at the
        // bottom.
        LazyColumn(contentPadding = PaddingValues(bottom = 140.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            item { LessonTitle(l) }
            item { LessonInfo(l) }
            if (l.content.isNotBlank()) item { LessonText(l) }
            if (l.materials.isNotEmpty()) {
                item { MaterialsHeader() }
                // LazyColumn keys must be unique, so two materials with the same id would throw.
                items(l.materials, key = { it.id }) { m -> MaterialRow(m, context) }
            }
            d.course?.let { c ->
                item { LessonsHeader() }
                // Lesson slugs must be unique within a course for the same reason.
                items(c.lessons, key = { it.slug }) { cl -> LessonRow(cl, l, onLesson, courseDone) }
            }
        }
        // Sticky glass nav (prev / complete / next).
        GlassBar(Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(horizontal = 14.dp, vertical = 12.dp).fillMaxWidth(),
            shape = RoundedCornerShape(26.dp), false) {
            Row(Modifier.padding(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically) {
                GlassButton("←", { goPrevious(l, onLesson) }, Modifier.weight(.6f), false, enabled = l.prevSlug != null)
                // Complete is offered only while the lesson can be completed and the course is not
                // yet done. Otherwise the middle button moves to the next lesson and is disabled
                // on the last one.
                if (l.canComplete && !courseDone) {
                    GlassButton("✓ সম্পন্ন করো", { completeLesson(vm, l, { celebrate = it }) }, Modifier.weight(2f), busy = vm.busy)
                } else {
                    GlassButton(if (l.nextSlug != null) "পরের লেসন" else "শেষ লেসন", { goNext(l, onLesson) }, Modifier.weight(2f), enabled = l.nextSlug != null)
                }
                GlassButton("→", { goNext(l, onLesson) }, Modifier.weight(.6f), false, enabled = l.nextSlug != null)
            }
        }
    }
    // Completion / course celebration dialog.
    val r = vm.result
    // The dialog needs both the flag and a result, so setting celebrate while the result is null
    // shows nothing.
    if (celebrate && r != null) {
        AlertDialog(onDismissRequest = { celebrate = false },
            containerColor = GH.Emerald950,
            title = { Text(if (r.courseCompleted) "🎉 অভিনন্দন!" else "✓ লেসন সম্পন্ন", fontWeight = FontWeight.Bold) },
            text = { Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                ProgressRing(r.progress, 84.dp, 8.dp)
                Text(if (r.courseCompleted) "তুমি পুরো কোর্স সম্পন্ন করেছ! তোমার সার্টিফিকেট প্রস্তুত।"
                     else "${r.done}/${r.total} লেসন শেষ — চালিয়ে যাও!", color = Color.White.copy(.85f))
            } },
            confirmButton = {
                if (r.courseCompleted && r.certificate != null) {
                    // The certificate action appears only when the course is completed and a
                    // certificate is present. Otherwise the action advances or closes.
                    TextButton(onClick = { openCertificate(context, r, { celebrate = it }) }) { Text("সার্টিফিকেট দেখো 🏆") }
                } else {
                    TextButton(onClick = { advance(l, onLesson, { celebrate = it }) }) { Text(if (l.nextSlug != null) "পরের লেসন →" else "বন্ধ করো") }
                }
            },
            dismissButton = { TextButton(onClick = { celebrate = false }) { Text("বন্ধ") } })
    }
    // Clearing the error right after the toast means each error is shown once, not on every
    // recomposition.
    vm.error?.let { err -> Toast.makeText(context, err, Toast.LENGTH_LONG).show(); vm.error = null }
}
