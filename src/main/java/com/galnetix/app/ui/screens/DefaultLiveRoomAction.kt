package com.galnetix.app.ui.screens

// Default live-room callback of the course page; it ignores the session id.
internal object DefaultLiveRoomAction : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
