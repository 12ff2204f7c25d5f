package com.galnetix.app.ui.screens

object NoticeNullContentType : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = null
}
