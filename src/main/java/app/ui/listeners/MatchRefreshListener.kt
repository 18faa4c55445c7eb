package app.ui.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity

/** Refreshes the MatchActivity when the sliding move is released. */
class MatchRefreshListener(private val activity: MatchActivity) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Each pull refetches the match; MatchLoadCallback clears the refreshing state afterwards.
     */
    override fun onRefresh() {
        MatchActivity.fetchMatchOf(activity)
    }
}
