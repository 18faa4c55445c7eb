/*
 * Turns a Fuel response body into a Match with Gson. Only the Reader overload parses. The
 * InputStream, String and ByteArray overloads return null.
 */
package app.ui.listeners

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.brinelio.rugbyworldcup2019.models.Match
import java.io.InputStream
import java.io.Reader

class MatchResponseDeserializer : ResponseDeserializable<Match> {

    override fun deserialize(inputStream: InputStream): Match? {
        return null
    }

    override fun deserialize(reader: Reader): Match? {
        // MatchTypeToken supplies the Match type to the generic fromJson call.
        return Gson().fromJson<Match>(reader, MatchTypeToken().type)
    }

    override fun deserialize(content: String): Match? {
        return null
    }

    override fun deserialize(response: Response): Match {
        return super.deserialize(response)
    }

    override fun deserialize(bytes: ByteArray): Match? {
        return null
    }
}
