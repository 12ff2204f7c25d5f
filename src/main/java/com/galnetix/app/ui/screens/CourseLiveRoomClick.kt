/*
 * Binds a live session id, so a tap calls onLiveRoom with it.
 */
package com.galnetix.app.ui.screens

internal class CourseLiveRoomClick(
    private val onLiveRoom: (Int) -> Unit,
    private val liveId: Int,
) : Function0<Unit> {
    override fun invoke() {
        onLiveRoom(liveId)
    }
}
