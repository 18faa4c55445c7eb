/*
 * Represents one row of a pool table (position, pool number, team and record), decoded by Gson
 * from JSON keys that match the property names exactly. Deserializer turns a Fuel response holding
 * a JSON array into Array<Standing>, doing all its parsing in the String overload.
 */
package com.brinelio.rugbyworldcup2019.models

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import java.io.InputStream
import java.io.Reader

data class Standing(val pos: Int,
                    val pool: Int,
                    val team: String,
                    val played: Int,
                    val won: Int,
                    val draw: Int,
                    val lost: Int,
                    val points: Int) {
    class Deserializer: ResponseDeserializable<Array<Standing>> {
        override fun deserialize(response: Response): Array<Standing> =
            super.deserialize(response)
        override fun deserialize(content: String): Array<Standing> =
            Gson().fromJson(content, Array<Standing>::class.java)
        /**
         * A null result makes Fuel try the next overload, so the stream, reader and byte paths all
         * end at the String parse.
         */
        override fun deserialize(inputStream: InputStream): Array<Standing>? = null
        override fun deserialize(reader: Reader): Array<Standing>? = null
        override fun deserialize(bytes: ByteArray): Array<Standing>? = null
    }
}
