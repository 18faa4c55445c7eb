// Stand-in for the app's API server, which can't be had here. It serves matches, matches/{id},
// recent (today's matches, then the later ones, by the local date now) and standings from a JSON
// data file ({"matches": [...], "standings": [...]}) that it reads anew on each request.
package api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class ApiServer(private val data: File, port: Int) {
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/") { exchange ->
            val (status, body) = answer(exchange.requestURI.path.trim('/'))
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(path: String): Pair<Int, String> {
        val json = JsonParser.parseString(data.readText()).asJsonObject
        val matches = json.getAsJsonArray("matches")
        return when {
            path == "matches" -> 200 to matches.toString()
            path.startsWith("matches/") ->
                matches.firstOrNull { it.asJsonObject["id"].asString == path.substringAfter('/') }
                    ?.let { 200 to it.toString() } ?: (404 to "{}")
            path == "recent" -> 200 to recent(matches).toString()
            path == "standings" -> 200 to json.getAsJsonArray("standings").toString()
            else -> 404 to "{}"
        }
    }

    private fun recent(matches: JsonArray): JsonObject {
        val today = LocalDate.now()
        fun dateOf(match: JsonElement) = Instant.ofEpochSecond(match.asJsonObject["timestamp"].asLong)
            .atZone(ZoneId.systemDefault()).toLocalDate()
        return JsonObject().apply {
            add("today", JsonArray().apply { matches.filter { dateOf(it) == today }.forEach(::add) })
            add("upcoming", JsonArray().apply { matches.filter { dateOf(it) > today }.forEach(::add) })
        }
    }

    companion object {
        /** Arguments: the data file and the port (the one in the app's api_url). */
        @JvmStatic
        fun main(args: Array<String>) {
            ApiServer(File(args[0]), args[1].toInt()).start()
            println("Serving ${args[0]} on http://localhost:${args[1]}/")
        }
    }
}
