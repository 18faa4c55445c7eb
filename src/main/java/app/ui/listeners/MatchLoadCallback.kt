/*
 * Fuel calls this handler when a match request finishes. On failure it logs the error, hides the
 * spinner and shows a toast. On success it stores the decoded match on the activity and redraws
 * the views. In both cases it then clears the pull-to-refresh indicator.
 */
package app.ui.listeners

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.fixtures.WorldCupCountdown
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.models.Match
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity

/** Updates the MatchActivity after a match is loaded. */
class MatchLoadCallback(private val activity: MatchActivity) : (Request, Response, Result<Match, *>) -> Unit {
    /** MatchLoadCallback.invoke() updates the MatchActivity after a match is loaded. */
    override fun invoke(request: Request, response: Response, result: Result<Match, *>) {
        // component2() is the error side of the Result. A non-null value means the request or its
        // decoding failed.
        if (result.component2() != null) {
            WorldCupCountdown.logError("Error loading match", result.component2())
            activity.findViewById<ProgressBar>(R.id.loading).visibility = View.INVISIBLE
            Toast.makeText(activity, R.string.error_match, Toast.LENGTH_SHORT).show()
        } else {
            val match = result.component1()
            // A null match keeps the previous activity.match, and the views are still redrawn from
            // it.
            if (match != null) {
                activity.match = match
            }
            MatchActivity.updateViewsOf(activity)
        }
        activity.findViewById<SwipeRefreshLayout>(R.id.swipe)
            .isRefreshing = false
    }
}
