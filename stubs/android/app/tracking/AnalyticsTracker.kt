// Stand-in for the push notification service: it keeps the tags it was sent instead of sending
// them to a server.
package app.tracking

import android.content.Context

class AnalyticsTracker private constructor() {
    enum class Channel { Notification }

    var channel: Channel? = null
        private set
    var enabled = false
        private set

    fun channel(channel: Channel) {
        this.channel = channel
    }

    fun enabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun start() {
        started = this
    }

    companion object {
        /** The tracker that was started last. */
        var started: AnalyticsTracker? = null
            private set
        /** The tags sent so far, by key. */
        val tags = mutableMapOf<String, String>()

        @JvmStatic
        fun create(context: Context) = AnalyticsTracker()

        @JvmStatic
        fun track(key: String, value: String) {
            tags[key] = value
        }
    }
}
