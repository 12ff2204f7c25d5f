package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galnetix.app.data.LiveCard
import com.galnetix.app.data.Session
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.Render

@Composable
fun HomeScreen(
    onCourse: (String) -> Unit, onSubject: (Int) -> Unit, onSearch: () -> Unit, onNotifications: () -> Unit,
    onMembership: () -> Unit, onAllCourses: () -> Unit, onLogin: () -> Unit,
    onLiveRoom: (Int) -> Unit = {},
    vm: HomeVM = viewModel()
) {
    val userState = Session.user.collectAsState()
    val user by userState
    val unreadState = Session.unread.collectAsState()
    // Reload the home data whenever the signed-in user changes; the first run is skipped.
    var loadedFor by rememberSaveable { mutableStateOf(user?.id) }
    LaunchedEffect(user?.id) {
        if (loadedFor == user?.id) return@LaunchedEffect else loadedFor = user?.id
        vm.load(true)
    }
    val liveState = remember { mutableStateOf<List<LiveCard>>(emptyList()) }
    var live by liveState
    LaunchedEffect(user?.id) { live = if (user == null) emptyList() else runCatching { TeachRepo.upcoming() }.getOrElse { emptyList() } }
    Render(vm) { home ->
        LazyColumn(
            contentPadding = PaddingValues(bottom = 130.dp),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            content = HomeListContent(home, onNotifications, userState, unreadState, onSearch, liveState, onLiveRoom, onCourse, onAllCourses, onSubject, onMembership, onLogin)
        )
    }
}
