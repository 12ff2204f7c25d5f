/*
 * Lists the five drawing tools, each with a display label.
 */
package com.galnetix.app.ui.components

enum class BoardTool(val label: String) { PEN("✏️ কলম"), ERASE("🧽 ইরেজার"), LINE("／ লাইন"), RECT("▭ বক্স"), ELLIPSE("◯ বৃত্ত") }
