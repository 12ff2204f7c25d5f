/*
 * Tests the whiteboard model and the label formatters without any screen. It covers BStroke's JSON
 * round trip, BoardState's stroke cap, load and clear, and how the pointer-up handler drops
 * strokes too small to see. It also checks the money and level formats.
 */
package com.galnetix.app

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import com.galnetix.app.ui.components.BStroke
import com.galnetix.app.ui.components.BoardState
import com.galnetix.app.ui.components.WhiteboardPointerUp
import com.galnetix.app.ui.components.levelLabel
import com.galnetix.app.ui.components.money
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under the whiteboard and the price and level labels. */
@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    @Test
    fun strokeJsonRoundTrip() {
        // Pen points carry three floats each; the round trip keeps the third value too.
        val pen = BStroke("a", "pen", listOf(floatArrayOf(0.1f, 0.2f, 0.5f), floatArrayOf(0.3f, 0.4f, 0.7f)), color = "#dc2626", size = 6f)
        val back = BStroke.from(pen.toJson())
        assertEquals(listOf("a", "pen", "#dc2626", 6f), listOf(back.id, back.type, back.color, back.size))
        assertArrayEquals(floatArrayOf(0.3f, 0.4f, 0.7f), back.pts[1], 1e-6f)
        // Shape strokes keep their corners in x1..y2 and carry no points.
        val rect = BStroke.from(BStroke("b", "rect", x1 = 0.1f, y1 = 0.2f, x2 = 0.6f, y2 = 0.9f).toJson())
        assertEquals(listOf(0.1f, 0.2f, 0.6f, 0.9f), listOf(rect.x1, rect.y1, rect.x2, rect.y2))
        assertTrue(rect.pts.isEmpty())
    }

    @Test
    fun boardLoadsCapsAndClears() {
        val board = BoardState()
        // 305 strokes into a cap of 300: the oldest five go, so s5 is first.
        repeat(305) { board.add(BStroke("s$it", "line", x2 = 1f)) }
        assertEquals(300, board.strokes.size)
        assertEquals("s5", board.strokes.first().id)
        val json = board.toJson()
        board.clear()
        assertTrue(board.strokes.isEmpty())
        // Loading replaces the contents; text that isn't JSON leaves the board empty instead of
        // throwing.
        board.load(json)
        assertEquals(300, board.strokes.size)
        board.load("not json")
        assertTrue(board.strokes.isEmpty())
    }

    @Test
    fun releaseKeepsOnlyVisibleStrokes() {
        val board = BoardState()
        val sent = mutableListOf<BStroke>()
        // Builds the state the handler reads and calls the returned function once. The in-progress
        // stroke must be cleared whether or not it was kept.
        fun release(s: BStroke) {
            val current = mutableStateOf<BStroke?>(s)
            val points = mutableStateOf(s.pts)
            WhiteboardPointerUp(board, { sent += it }, current, points, mutableStateOf<Offset?>(null))()
            assertEquals(null, current.value)
        }
        // A one-point pen and a 0.003 by 0.003 rectangle are dropped. A two-point pen and an
        // ellipse 0.005 wide but 0 tall are kept and sent.
        release(BStroke("dot", "pen", listOf(floatArrayOf(0.5f, 0.5f))))
        release(BStroke("tiny", "rect", x1 = 0.5f, y1 = 0.5f, x2 = 0.503f, y2 = 0.503f))
        release(BStroke("line", "pen", listOf(floatArrayOf(0.1f, 0.1f), floatArrayOf(0.2f, 0.2f))))
        release(BStroke("wide", "ellipse", x1 = 0.5f, y1 = 0.5f, x2 = 0.505f, y2 = 0.5f))
        assertEquals(listOf("line", "wide"), sent.map { it.id })
        // Kept strokes are both sent and added to the board, in the same order.
        assertEquals(sent, board.strokes.toList())
    }

    @Test
    fun labels() {
        // 1499.6 rounds to 1,500 with a thousands comma, and zero shows as ৳0.
        assertEquals("৳1,500", money(1499.6))
        assertEquals("৳0", money(0.0))
        // Level names match regardless of case, and null gives an empty label.
        assertEquals("শুরুর স্তর", levelLabel("Beginner"))
        assertEquals("উন্নত স্তর", levelLabel("advanced"))
        assertEquals("", levelLabel(null))
    }
}
