/*
 * Supplies the edge panel's list rows as RemoteViews. onDataSetChanged loads the matches array,
 * preferring the in-memory MatchCache and falling back to JSON stored under "matchs" in the
 * "<package>.cache" preferences. getViewAt fills each row with MatchActivity.textsOf and attaches
 * a fill-in intent carrying the match as JSON, which the host merges into the panel's click
 * template.
 */
package com.brinelio.rugbyworldcup2019.edge

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.fixtures.MatchCache
import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.models.Match
import com.brinelio.rugbyworldcup2019.models.MatchList
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity
import com.google.gson.Gson

/** Fills the edge panel's list: one row a match, each opening that match. */
class EdgeService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = object : RemoteViewsFactory {
        var matches = arrayOf<Match>()

        override fun onDataSetChanged() {
            // The cache is empty in a new process: then the list that UpdateService stored is read.
            matches = MatchCache.matches.takeIf { it.isNotEmpty() }
                ?: getSharedPreferences("$packageName.cache", Context.MODE_PRIVATE).getString("matchs", null)
                    ?.let { Gson().fromJson(it, MatchList::class.java).list }
                ?: arrayOf()
        }

        override fun getViewAt(position: Int) = RemoteViews(packageName, R.layout.match_item).apply {
            val match = matches[position]
            MatchActivity.textsOf(match).forEach { (id, text) -> setTextViewText(id, text) }
            // Only the extra is set here. The template the host merges it into decides which
            // activity opens, and EdgeTest shows it is MatchActivity.
            setOnClickFillInIntent(R.id.list_item, Intent().putExtra(MatchActivity.EXTRA_MATCH, Gson().toJson(match)))
        }

        override fun getCount() = matches.size
        // Row ids come from the match id. Together with hasStableIds, this lets the host match
        // rows across refreshes.
        override fun getItemId(position: Int) = matches[position].id.toLong()
        override fun hasStableIds() = true
        override fun getViewTypeCount() = 1
        override fun getLoadingView(): RemoteViews? = null
        override fun onCreate() {}
        override fun onDestroy() {}
    }
}
