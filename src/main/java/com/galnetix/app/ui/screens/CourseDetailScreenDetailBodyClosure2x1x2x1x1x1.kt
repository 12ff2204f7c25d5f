package com.galnetix.app.ui.screens

internal class CourseDetailScreenDetailBodyClosure2x1x2x1x1x1(
    private val onLiveRoom: (Int) -> Unit,
    private val liveId: Int,
) : Function0<Unit> {
    override fun invoke() {
        onLiveRoom(liveId)
    }
}
