package com.galnetix.app.ui.screens

import com.galnetix.app.data.Notice

internal class LearningScreensNotificationsScreenClosure1x2x1x1x2x1x1(
    private val n: Notice,
    private val vm: NoticesVM,
) : Function0<Unit> {
    override fun invoke() {
        if (!n.isRead) {
            vm.read(n.id)
        }

    }
}
