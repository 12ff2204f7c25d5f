package com.galnetix.app

import com.galnetix.app.data.Api
import org.junit.rules.ExternalResource
import kotlin.concurrent.thread

/** Starts the stand-in server (stubs/server.py) on a free port of 127.0.0.1 with a fresh database, and points Api at it. */
class StubServer : ExternalResource() {
    private lateinit var proc: Process
    lateinit var origin: String

    public override fun before() {
        val script = System.getProperty("galnetix.stub") ?: "stubs/server.py"
        proc = ProcessBuilder("python3", script, "--host", "127.0.0.1", "--port", "0", "--quiet")
            .redirectErrorStream(true).start()
        val out = proc.inputStream.bufferedReader()
        val first = out.readLine() ?: error("the stub server did not start")
        origin = first.substringAfter("listening on ").trim()
        thread(isDaemon = true) { out.forEachLine { } }
        Api.baseUrl = "$origin/api.php"
    }

    public override fun after() {
        proc.destroy()
        proc.waitFor()
    }
}
