/*
 * Pairs a subject's integer id with its name as an immutable value.
 */
package com.galnetix.app.data

data class Subject(val id: Int, val name: String)
