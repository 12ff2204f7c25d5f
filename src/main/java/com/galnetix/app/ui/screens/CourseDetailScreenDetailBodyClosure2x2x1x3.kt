package com.galnetix.app.ui.screens

/** Action that does nothing. */
internal object CourseDetailScreenDetailBodyClosure2x2x1x3 : () -> Unit {
    override fun invoke() {}
}
