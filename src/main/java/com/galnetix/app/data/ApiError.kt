package com.galnetix.app.data

/** Thrown for API-level failures. `status` = HTTP status (0 = transport). */
class ApiError(message: String, val code: String = "error", val status: Int = 0) : Exception(message)
