/*
 * A JUnit rule that copies stubs/api/data.json to a temp file and serves it with ApiServer on the
 * port of api_url for each test. match reads a match from that file and editMatch rewrites it, so
 * the server serves the change on its next request. stop lets a test take the server down
 * mid-test, and after() stops it and deletes the copy.
 */
package com.brinelio.rugbyworldcup2019

import android.os.Looper
import api.ApiServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI

/** Runs the stub API server on the port of the app's api_url, serving a copy of the shipped data. */
class ApiRule : ExternalResource() {
    /**
     * Each rule gets its own temp file, so edits never touch the shipped data file.
     */
    private val data = File.createTempFile("api", ".json")
    private var server: ApiServer? = null

    override fun before() {
        // Overwriting is required because createTempFile has already created the empty file.
        File("stubs/api/data.json").copyTo(data, overwrite = true)
        // URI.port is -1 when api_url names no explicit port.
        val port = URI(RuntimeEnvironment.getApplication().getString(R.string.api_url)).port
        server = ApiServer(data, port).start()
    }

    override fun after() {
        stop()
        data.delete()
    }

    fun stop() {
        server?.stop()
        // Clearing the field makes a later stop or after() a no-op instead of stopping twice.
        server = null
    }

    private fun matches(json: JsonObject) = json.getAsJsonArray("matches")

    /**
     * Re-parses the file on every call, so it reflects earlier edits.
     */
    fun match(index: Int): JsonObject = matches(JsonParser.parseString(data.readText()).asJsonObject)[index].asJsonObject

    /** Changes a match that the server serves from now on. */
    fun editMatch(index: Int, change: JsonObject.() -> Unit) {
        val json = JsonParser.parseString(data.readText()).asJsonObject
        matches(json)[index].asJsonObject.change()
        data.writeText(json.toString())
    }
}

/** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
fun waitFor(condition: () -> Boolean) {
    // Ten-second deadline. Each pass runs the main looper's queued tasks, where Fuel callbacks
    // arrive, then sleeps 20 ms so background threads can progress.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out")
}
