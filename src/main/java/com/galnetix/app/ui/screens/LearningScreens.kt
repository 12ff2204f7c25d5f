package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnetix.app.data.Course
import com.galnetix.app.data.Notice
import com.galnetix.app.ui.Render
import com.galnetix.app.ui.UiState
import com.galnetix.app.ui.components.BackBar
import com.galnetix.app.ui.components.EmptyBox
import com.galnetix.app.ui.components.GlassChip
import com.galnetix.app.ui.components.glass
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH

// ════════════════════════════════════════════════════════════════════
//  MY LEARNING
// ════════════════════════════════════════════════════════════════════
@Composable
fun MyLearningScreen(onCourse: (String) -> Unit, onBrowse: () -> Unit, onCertificate: (String) -> Unit,
                     vm: MyCoursesVM = viewModel()) {
    val tab = remember { mutableIntStateOf(0) }
    // ফিরে এলে প্রগ্রেস নতুন করে আনি (প্রথমবার Render নিজেই লোড করে)
    LaunchedEffect(Unit) { if (vm.state.value !is UiState.Loading) vm.load(silent = true) }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Column(Modifier.padding(horizontal = 20.dp).padding(top = 14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("আমার শেখা", style = MaterialTheme.typography.headlineSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                GlassChip("চলমান", tab.intValue == 0) { tab.intValue = 0 }
                GlassChip("সম্পন্ন", tab.intValue == 1) { tab.intValue = 1 }
            }
        }
        Box(Modifier.fillMaxSize().padding(top = 8.dp)) {
            Render(vm) { data ->
                @Suppress("UNCHECKED_CAST")
                val all = (data as? List<Course>).orEmpty()
                val list = all.filter { it.completed == (tab.intValue == 1) }
                if (list.isEmpty()) {
                    Column(Modifier.fillMaxSize().padding(bottom = 130.dp),
                        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        EmptyBox(if (tab.intValue == 0) "📚" else "🏆",
                            if (tab.intValue == 0) "এখনো কোনো কোর্সে ভর্তি হওনি" else "এখনো কোনো কোর্স সম্পন্ন হয়নি")
                        BrowseCoursesButton(onBrowse, tab)()
                    }
                } else {
                    LazyColumn(contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 130.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        content = MyLearningListContent(list, onCourse, onCertificate))
                }
            }
        }
    }
}

// ════════════════════════════════════════════════════════════════════
//  CERTIFICATES
// ════════════════════════════════════════════════════════════════════
@Composable
fun CertificatesScreen(onBack: () -> Unit, vm: CertsVM = viewModel()) {
    val ctx = LocalContext.current
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        BackBar("আমার সার্টিফিকেট", onBack)
        Box(Modifier.fillMaxSize()) {
            Render(vm) { list ->
                if (list.isEmpty()) EmptyBox("🎓", "এখনো কোনো সার্টিফিকেট নেই — কোর্স শেষ করলেই পাবে")
                else LazyColumn(contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    content = CertificatesListContent(list, ctx))
            }
        }
    }
}

// ════════════════════════════════════════════════════════════════════
//  NOTIFICATIONS
// ════════════════════════════════════════════════════════════════════
@Composable
fun NotificationsScreen(onBack: () -> Unit, vm: NoticesVM = viewModel()) {
    // NoticesVM.read does not reload, so ids tapped here are shown as read right away.
    val readIds = remember { mutableStateListOf<Int>() }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        BackBar("নোটিফিকেশন", onBack) {
            Text("সব পড়া হয়েছে", color = GH.goldBright, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.pressScale({ vm.readAll() }).padding(8.dp))
        }
        Box(Modifier.fillMaxSize()) {
            Render(vm) { data ->
                @Suppress("UNCHECKED_CAST")
                val list = (data as? List<Notice>).orEmpty()
                if (list.isEmpty()) EmptyBox("🔔", "কোনো নোটিফিকেশন নেই")
                else LazyColumn(contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    @Suppress("UNCHECKED_CAST")
                    items(list.size,
                        key = NoticeItemKeyAt(
                            NoticeIdKey as (Any?) -> Any?, list) as (Int) -> Any,
                        contentType = NoticeContentTypeAt(
                            NoticeNullContentType, list)) { i ->
                        val n = list[i]
                        val unread = !n.isRead && n.id !in readIds
                        val markRead = remember(n) { NoticeReadClick(n, vm) }
                        Column(Modifier.fillMaxWidth()
                            .pressScale({ if (unread) readIds += n.id; markRead() })
                            .glass(RoundedCornerShape(18.dp), selected = unread).padding(14.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(n.title, fontWeight = if (unread) FontWeight.Bold else FontWeight.Medium)
                            n.message?.let { Text(it, color = Color.White.copy(.8f), fontSize = 13.sp) }
                            Text(n.createdAt.take(16), color = GH.muted, fontSize = 11.sp)
                        }
                    }
                }
            }
        }
    }
}
