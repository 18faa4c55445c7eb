/*
 * Describes one fixture as decoded from JSON by Gson, and its Deserializer lets a Fuel request
 * turn a JSON array body straight into an Array of these; snake_case keys reach camelCase
 * properties through SerializedName.
 */
package com.brinelio.rugbyworldcup2019.models

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.InputStream
import java.io.Reader

/**
 * Gson fills these properties by reflection, matching each JSON key to the property name unless
 * SerializedName gives another; the ? types are the keys allowed to be null or absent.
 */
data class Match(val id: Int,
                 val description: String,
                 @SerializedName("event_phase") val eventPhase: String,
                 val venue: String,
                 val timestamp: Long,
                 val local: String,
                 @SerializedName("local_abbr") val localAbbr: String?,
                 val visitor: String,
                 @SerializedName("visitor_abbr") val visitorAbbr: String?,
                 val score: String,
                 val status: String,
                 val clock: String?) {
    class Deserializer: ResponseDeserializable<Array<Match>> {
        override fun deserialize(response: Response): Array<Match> =
            super.deserialize(response)
        /**
         * Gson parses the whole text as a JSON array, so a body holding a single object rather
         * than an array fails here.
         */
        override fun deserialize(content: String): Array<Match> =
            Gson().fromJson(content, Array<Match>::class.java)
        /**
         * A null result makes Fuel's inherited response handling move past this overload, and the
         * same holds for reader and bytes, so parsing reaches the String overload.
         */
        override fun deserialize(inputStream: InputStream): Array<Match>? = null
        override fun deserialize(reader: Reader): Array<Match>? = null
        override fun deserialize(bytes: ByteArray): Array<Match>? = null
    }
}
