/*
 * Uses each notice's id as its key in the lazy list.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Notice

internal object NoticeIdKey : Function1<Notice, Any?> {
    override fun invoke(it: Notice): Any = it.id
}
