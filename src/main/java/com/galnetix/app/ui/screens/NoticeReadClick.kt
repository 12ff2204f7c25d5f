/*
 * On click, asks the view model to mark the notice read, but only when it is still unread.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Notice

internal class NoticeReadClick(
    private val n: Notice,
    private val vm: NoticesVM,
) : Function0<Unit> {
    override fun invoke() {
        if (!n.isRead) {
            vm.read(n.id)
        }

    }
}
