/*
 * Shows one match decoded from the intent's JSON, then refreshes it from "matches/<id>";
 * pull-to-refresh runs the same fetch. textsOf maps view ids to texts and is also used by the list
 * rows and the edge panel, so a change there changes all three. updateViewsOf writes those texts
 * and hides the loading view, which fetchMatchOf shows again before each request.
 */
package com.brinelio.rugbyworldcup2019.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.listeners.MatchExtrasCallback
import app.ui.listeners.MatchLoadCallback
import app.ui.listeners.MatchRefreshListener
import app.ui.listeners.MatchResponseDeserializer
import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.models.Match
import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson
import consent.ui.ConsentForm
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Shows the match given as JSON in the intent's "match" extra, then refetches it. */
class MatchActivity : AppCompatActivity() {
    lateinit var match: Match

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match)
        match = Gson().fromJson(intent.getStringExtra(EXTRA_MATCH), Match::class.java)
        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener(MatchRefreshListener(this))
        // The passed match is shown at once, before any network result.
        updateViewsOf(this)
        fetchMatchOf(this)
        ConsentForm.request(MatchExtrasCallback(this))
    }

    companion object {
        const val EXTRA_MATCH = "match"

        /** The text of each view that shows a field of the match, by view id. */
        fun textsOf(match: Match): Map<Int, String?> {
            // score is "<local>-<visitor>", empty before kick-off
            val scores = match.score.split("-").map { it.trim() }
            return mapOf(
                R.id.local to match.local,
                R.id.visitor to match.visitor,
                R.id.localScore to scores[0],
                R.id.visitorScore to scores.getOrElse(1) { "" },
                R.id.event_phase to match.eventPhase,
                R.id.stadium_name to match.venue,
                // timestamp is in seconds
                R.id.datetime to SimpleDateFormat("d MMM HH:mm", Locale.US).format(Date(match.timestamp * 1000)),
                R.id.status to match.status,
                R.id.matchState to match.clock
            )
        }

        fun updateViewsOf(activity: MatchActivity) {
            textsOf(activity.match).forEach { (id, text) -> activity.findViewById<TextView>(id).text = text }
            // INVISIBLE rather than GONE keeps the layout's space, and the tests treat INVISIBLE
            // as the loaded state.
            activity.findViewById<View>(R.id.loading).visibility = View.INVISIBLE
        }

        fun fetchMatchOf(activity: MatchActivity) {
            activity.findViewById<View>(R.id.loading).visibility = View.VISIBLE
            // The relative path resolves against Fuel's basePath, which AppTest shows is the
            // api_url string.
            Fuel.get("matches/${activity.match.id}")
                .responseObject(MatchResponseDeserializer(), MatchLoadCallback(activity))
        }

        /**
         * Delegates so this screen's banner obeys the same flag as MainActivity's.
         */
        fun loadAdOf(activity: MatchActivity, extras: Bundle) = MainActivity.loadAdOf(activity, extras)
    }
}
