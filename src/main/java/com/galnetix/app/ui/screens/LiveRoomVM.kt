package com.galnetix.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galnetix.app.data.ChatMsg
import com.galnetix.app.data.LiveRoom
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.LoadVM
import com.galnetix.app.ui.components.BStroke
import com.galnetix.app.ui.components.BoardState
import com.galnetix.app.ui.errorText
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Live classroom: a shared whiteboard plus chat for one session.
 *
 * Strokes are sent individually for immediate sync; a debounced full save of
 * the board follows after drawing pauses.
 */
class LiveRoomVM(private val handle: SavedStateHandle) : LoadVM<LiveRoom>() {
    /**
     * A missing "id" argument falls back to session 0.
     */
    val sessionId: Int get() = handle.get<Int>("id") ?: 0
    val board = BoardState()
    val chat = mutableStateListOf<ChatMsg>()
    var ended by mutableStateOf(false)
    var chatBusy by mutableStateOf(false)
    var message by mutableStateOf<String?>(null)
    private var saveJob: Job? = null
    private var lastChatId = 0

    override suspend fun fetch(): LiveRoom {
        TeachRepo.join(sessionId)
        val r = TeachRepo.room(sessionId)
        board.load(r.snapshot)
        return r
    }

    /** Incremental chat poll — adds only messages newer than [lastChatId]. */
    suspend fun pollChat() {
        try {
            val (msgs, status) = TeachRepo.chat(sessionId, lastChatId)
            // Messages whose id is not above the highest id seen so far are skipped, so
            // overlapping poll results never add duplicates.
            msgs.forEach { if (it.id > lastChatId) { chat.add(it); lastChatId = it.id } }
            // Polling only ever sets ended to true, never back to false.
            if (status == "ended") ended = true
        } catch (e: Exception) {
        }
    }

    /** Full board sync. */
    suspend fun pollBoard() {
        try {
            val (snap, status) = TeachRepo.board(sessionId)
            board.load(snap)
            if (status == "ended") ended = true
        } catch (e: Exception) {
        }
    }

    fun sendChat(text: String) {
        viewModelScope.launch {
            chatBusy = true
            // Re-polling right after sending shows the new message. Errors are caught and reported
            // through message, so chatBusy is always reset.
            try { TeachRepo.sendChat(sessionId, text); pollChat() } catch (e: Exception) { message = e.errorText() }
            chatBusy = false
        }
    }

    fun onStroke(s: BStroke) {
        // Every stroke is sent at once, separately from the debounced save. Send failures are
        // ignored.
        viewModelScope.launch { runCatching { TeachRepo.sendStroke(sessionId, s.toJson().toString()) } }
        // Debounce: only the last stroke within 2.5 s triggers a full board save.
        saveJob?.cancel()
        saveJob = viewModelScope.launch { delay(2500); runCatching { TeachRepo.saveBoard(sessionId, board.toJson()) } }
    }

    fun clearBoard() {
        board.clear()
        viewModelScope.launch { runCatching { TeachRepo.clearBoard(sessionId) }.onFailure { message = it.errorText() } }
    }

    fun end(onDone: () -> Unit) {
        // onDone runs only once endLive succeeds; a failure is reported through message.
        viewModelScope.launch {
            runCatching { TeachRepo.endLive(sessionId) }.onSuccess { onDone() }.onFailure { message = it.errorText() }
        }
    }
}
