/*
 * Tests LiveRoomVM's polling against a class the seed's teacher starts. room signs in as the
 * teacher, starts the first managed class and builds a view model for it. TeachRepo then plays the
 * other side: it sends chat, sends strokes or ends the class. Each test calls pollChat or
 * pollBoard directly and checks vm.chat, vm.ended or vm.board. The checks require that chat holds
 * no duplicates and stays in id order, that ended only ever goes from false to true, and that the
 * board is rebuilt only when the server's snapshot changes.
 */
package com.galnetix.app

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.components.BStroke
import com.galnetix.app.ui.screens.LiveRoomVM
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live room's rules, against the stand-in server: the seed's class, started by its teacher. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomVMTest {
    @get:Rule val server = StubServer()

    /**
     * Session.init must come before login so the token is kept; the view model reads the session
     * id from saved state under the key id.
     */
    private fun room(): LiveRoomVM = runBlocking {
        Session.init(ApplicationProvider.getApplicationContext())
        Repo.login("teacher@example.com", "teacher123")
        val id = TeachRepo.liveManage().items.first().id
        TeachRepo.startLive(id)
        LiveRoomVM(SavedStateHandle(mapOf("id" to id)))
    }

    /**
     * Builds a line stroke with the given id, serialised to the JSON text the board endpoints
     * take.
     */
    private fun stroke(id: String) = BStroke(id, "line", x2 = .5f, y2 = .5f).toJson().toString()

    @Test
    fun chatAddsEachMessageOnceEvenFromOverlappingPolls() = runBlocking {
        val vm = room()
        TeachRepo.sendChat(vm.sessionId, "এক"); TeachRepo.sendChat(vm.sessionId, "দুই")
        // Two polls in flight at once both ask for everything after id 0.
        listOf(async { vm.pollChat() }, async { vm.pollChat() }).awaitAll()
        assertEquals(listOf("এক", "দুই"), vm.chat.map { it.message })
        TeachRepo.sendChat(vm.sessionId, "তিন")
        vm.pollChat(); vm.pollChat()
        assertEquals(listOf("এক", "দুই", "তিন"), vm.chat.map { it.message })
        // The ids equal their own sorted, distinct list, so there are no repeats and the order is
        // ascending.
        assertEquals(vm.chat.map { it.id }.sorted().distinct(), vm.chat.map { it.id })
    }

    @Test
    fun endedIsOnlyEverSet() = runBlocking {
        val vm = room()
        vm.pollChat(); vm.pollBoard()
        assertFalse(vm.ended)
        // A live class's polls never take "ended" back.
        vm.ended = true
        vm.pollChat(); vm.pollBoard()
        assertTrue(vm.ended)

        // Fresh view models for the same session detect the end on their first poll: one through
        // the board and one through chat.
        val other = LiveRoomVM(SavedStateHandle(mapOf("id" to vm.sessionId)))
        TeachRepo.endLive(vm.sessionId)
        other.pollBoard()
        assertTrue(other.ended)
        val third = LiveRoomVM(SavedStateHandle(mapOf("id" to vm.sessionId)))
        third.pollChat()
        assertTrue(third.ended)
    }

    @Test
    fun boardLoadSkipsAnUnchangedSnapshot() = runBlocking {
        val vm = room()
        TeachRepo.sendStroke(vm.sessionId, stroke("a"))
        vm.pollBoard()
        val a = vm.board.strokes.single()
        vm.pollBoard()
        // assertSame: an unchanged snapshot keeps the very same stroke object rather than a
        // re-parsed equal one.
        assertSame(a, vm.board.strokes.single())
        // A stroke drawn here but not yet on the server stays while the server's board is unchanged…
        vm.board.add(BStroke.from(org.json.JSONObject(stroke("local"))))
        vm.pollBoard()
        // The local stroke survives the poll, kept after the server's stroke.
        assertEquals(listOf("a", "local"), vm.board.strokes.map { it.id })
        // …and a changed snapshot replaces the board.
        TeachRepo.sendStroke(vm.sessionId, stroke("b"))
        vm.pollBoard()
        // The changed snapshot replaces the board, so the local stroke is dropped and only the
        // server's two strokes remain.
        assertEquals(listOf("a", "b"), vm.board.strokes.map { it.id })
    }
}
