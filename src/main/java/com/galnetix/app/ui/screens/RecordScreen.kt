package com.galnetix.app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnetix.app.data.TeachCourse
import com.galnetix.app.ui.Render
import com.galnetix.app.ui.components.BackBar
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.GlassTextField
import com.galnetix.app.ui.theme.GH
import java.io.File
import kotlinx.coroutines.launch

/** Take or pick a lesson video and upload it as a draft lesson of one of the instructor's courses. */
@Composable
fun RecordScreen(onBack: () -> Unit, vm: RecCoursesVM = viewModel()) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val courseId = remember { mutableIntStateOf(0) }
    val title = remember { mutableStateOf("") }
    val minutes = remember { mutableIntStateOf(0) }
    val file = remember { mutableStateOf<File?>(null) }
    val message = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val progress = remember { mutableFloatStateOf(0f) }
    // The camera writes into this cache file through the app's FileProvider.
    val captureUri = { FileProvider.getUriForFile(ctx, "${ctx.packageName}.files", File(ctx.cacheDir, "capture.mp4")) }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.CaptureVideo()) { ok ->
        if (ok) scope.launch { RecordCameraCapture(ctx, captureUri(), file, message, error)(this) }
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { loadGalleryFile(ctx, uri, file, message, error) }
    }
    Column(Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
        BackBar("রেকর্ড / আপলোড", onBack)
        Box(Modifier.weight(1f)) {
            Render(vm) { data ->
                @Suppress("UNCHECKED_CAST")
                val courses = data as List<TeachCourse>
                Column(
                    Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text("কোর্স বেছে নাও", color = GH.muted, fontSize = 13.sp)
                    RecordScreenCourseList(courseId)(courses)
                    Text("ভিডিও", color = GH.muted, fontSize = 13.sp)
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        GlassButton("🎥 ক্যামেরা", { camera.launch(captureUri()) }, Modifier.weight(1f), primary = false)
                        GlassButton("🖼 গ্যালারি", { gallery.launch("video/*") }, Modifier.weight(1f), primary = false)
                    }
                    GlassTextField(title.value, { title.value = it }, "লেসনের শিরোনাম")
                    GlassTextField(
                        if (minutes.intValue > 0) minutes.intValue.toString() else "",
                        { minutes.intValue = it.filter(Char::isDigit).take(4).toIntOrNull() ?: 0 },
                        "সময় (মিনিট)", keyboard = KeyboardType.Number,
                    )
                    if (busy.value) {
                        LinearProgressIndicator(RecordProgressReader(progress), Modifier.fillMaxWidth(), color = GH.goldBright)
                        Text("আপলোড হচ্ছে… ${(progress.floatValue * 100).toInt()}%", color = GH.muted, fontSize = 13.sp)
                    }
                    if (message.value.isNotEmpty()) Text(message.value, color = GH.ok, fontSize = 13.sp)
                    error.value?.let { Text(it, color = GH.danger, fontSize = 13.sp) }
                    val f = file.value
                    if (courseId.intValue > 0 && f != null) {
                        GlassButton("আপলোড করো", {
                            RecordUploadAction(scope, f, busy, error, progress, courseId, title, minutes, file, message)()
                        }, Modifier.fillMaxWidth(), busy = busy.value)
                    }
                }
            }
        }
    }
}
