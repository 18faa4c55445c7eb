/*
 * Pairs today's matches with upcoming ones, parsed from one JSON object whose today and upcoming
 * keys each hold an array of matches. Content-based equals and hashCode replace the data-class
 * defaults, which compare array properties by reference, and Deserializer plugs the Gson parse
 * into Fuel.
 */
package com.brinelio.rugbyworldcup2019.models

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.InputStream
import java.io.Reader

data class RecentMatches(val today: Array<Match>,
                         val upcoming: Array<Match>) {
    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecentMatches

        // contentEquals compares element by element in order, using Match equals, which as a data
        // class compares every field.
        if (!today.contentEquals(other.today)) return false
        if (!upcoming.contentEquals(other.upcoming)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = today.contentHashCode()
        // The 31-multiplier combine lets both arrays' contents shape the hash, keeping it
        // consistent with equals.
        result = 31 * result + upcoming.contentHashCode()
        return result
    }

    class Deserializer : ResponseDeserializable<RecentMatches> {
        override fun deserialize(response: Response): RecentMatches =
            super.deserialize(response)
        override fun deserialize(content: String): RecentMatches =
            Gson().fromJson(content, RecentMatches::class.java)
        /**
         * Returning null passes Fuel on to the String overload, the only one that parses.
         */
        override fun deserialize(inputStream: InputStream): RecentMatches? = null
        override fun deserialize(reader: Reader): RecentMatches? = null
        override fun deserialize(bytes: ByteArray): RecentMatches? = null
    }
}
