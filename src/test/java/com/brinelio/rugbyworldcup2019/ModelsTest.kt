/*
 * Feeds JSON from the data file through the deserializers exactly as Fuel would hand it over. It
 * covers the match array, a single match, the recent object with today and upcoming, standings,
 * and an empty array. It also checks that RecentMatches compares by content.
 */
package com.brinelio.rugbyworldcup2019

import app.ui.listeners.MatchResponseDeserializer
import com.brinelio.rugbyworldcup2019.models.Match
import com.brinelio.rugbyworldcup2019.models.RecentMatches
import com.brinelio.rugbyworldcup2019.models.Standing
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.requests.DefaultBody
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.io.File
import java.net.URL

/** The models parse the API's JSON as Fuel hands it to them. */
class ModelsTest {
    /**
     * A minimal 200 response whose body streams the given string; the URL is never contacted.
     */
    private fun response(json: String) =
        Response(URL("http://localhost/"), 200, "", body = DefaultBody.from({ json.byteInputStream() }, null))

    private val data = JsonParser.parseString(File("stubs/api/data.json").readText()).asJsonObject
    /**
     * The matches array is re-serialized once and used both as a whole body and inside the recent
     * object.
     */
    private val matchesJson = data["matches"].toString()

    @Test
    fun deserializersParseTheApiJson() {
        val matches = Match.Deserializer().deserialize(response(matchesJson))
        assertEquals(4, matches.size)
        // Arguments follow the constructor order, including the timestamp in seconds and the score
        // string.
        val first = Match(3, "Match 3", "Pool B", "International Stadium Yokohama", 1569059100, "New Zealand", "NZL",
            "South Africa", "RSA", "23-13", "finished", "FT")
        assertEquals(first, matches[0])
        // The single-match endpoint's parser must give the same value as the array parser.
        assertEquals(first, MatchResponseDeserializer().deserialize(response(data["matches"].asJsonArray[0].toString())))

        // today is empty and upcoming is the same matches array.
        val recent = RecentMatches.Deserializer().deserialize(response("{\"today\": [], \"upcoming\": $matchesJson}"))
        assertEquals(0, recent.today.size)
        assertArrayEquals(matches, recent.upcoming)
        // equal by content, not by array identity; today and upcoming are not interchangeable
        assertEquals(RecentMatches(arrayOf(), matches.copyOf()), recent)
        // Equal values must also hash equally, even though the arrays are distinct copies.
        assertEquals(RecentMatches(arrayOf(), matches.copyOf()).hashCode(), recent.hashCode())
        // Swapping the arrays must not compare equal.
        assertNotEquals(RecentMatches(matches, arrayOf()), recent)

        val standings = Standing.Deserializer().deserialize(response(data["standings"].toString()))
        assertEquals(Standing(1, 1, "Ireland", 2, 1, 0, 1, 6), standings[0])
        assertEquals(6, standings.size)
        // An empty array gives an empty result, not an error.
        assertEquals(0, Standing.Deserializer().deserialize(response("[]")).size)
    }
}
