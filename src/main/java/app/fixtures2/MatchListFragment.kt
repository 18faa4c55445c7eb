/*
 * Shows a list of matches fetched from the API. Type 0 requests "recent" and puts today's matches
 * before the upcoming ones; any other type requests "matches". Both fetches are asynchronous
 * through Fuel and pass their parsed array to showMatches, which fills each row with
 * MatchActivity.textsOf. Tapping a row serializes that Match to JSON and starts MatchActivity with
 * it. The showRows helper, which StandingsFragment also uses, hides the loading view and switches
 * between the list and the no-results view.
 */
package app.fixtures2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.models.Match
import com.brinelio.rugbyworldcup2019.models.RecentMatches
import com.brinelio.rugbyworldcup2019.ui.activities.MatchActivity
import com.github.kittinunf.fuel.Fuel
import com.google.gson.Gson

/** Lists today's and upcoming matches (type 0) or all matches (type 1). */
class MatchListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If arguments is null, the comparison is null != 0, so the full "matches" list is shown.
        // If a Bundle exists without the key, getInt returns 0 and the recent list is shown.
        if (arguments?.getInt(ARG_TYPE) == 0) {
            // component1() is the parsed value on success and null on failure. A null result
            // reaches showRows, which then shows noResults instead of rows.
            Fuel.get("recent").responseObject(RecentMatches.Deserializer()) { _, _, result ->
                showMatches(result.component1()?.let { it.today + it.upcoming })
            }
        } else {
            Fuel.get("matches").responseObject(Match.Deserializer()) { _, _, result ->
                showMatches(result.component1())
            }
        }
        // The clicked item is the Match the adapter holds. It is passed as JSON because
        // MatchActivity rebuilds it with Gson from the EXTRA_MATCH string.
        view.findViewById<ListView>(R.id.list).setOnItemClickListener { parent, _, position, _ ->
            val match = parent.getItemAtPosition(position) as Match
            startActivity(Intent(context, MatchActivity::class.java).putExtra(MatchActivity.EXTRA_MATCH, Gson().toJson(match)))
        }
    }

    private fun showMatches(matches: Array<Match>?) {
        showRows(this, matches, R.layout.match_item) { row, match ->
            MatchActivity.textsOf(match).forEach { (id, text) -> row.findViewById<TextView>(id)?.text = text }
        }
    }

    companion object {
        private const val ARG_TYPE = "type"

        /**
         * The type is stored in the arguments Bundle rather than a field, so it is still there
         * when the system recreates the fragment.
         */
        fun newInstance(type: Int) = MatchListFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TYPE, type) }
        }

        /** Lists the items in the fragment's R.id.list, or shows R.id.noResults when there are none. */
        fun <T> showRows(fragment: Fragment, items: Array<T>?, rowLayout: Int, bind: (View, T) -> Unit) {
            // The view is null when a response arrives after the fragment's view was destroyed.
            // The result is then dropped rather than touching dead views.
            val view = fragment.view ?: return
            view.findViewById<View>(R.id.loading).visibility = View.GONE
            view.findViewById<View>(R.id.noResults).visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
            // A null array becomes an empty list, so the adapter always gets a list and noResults
            // alone signals the empty case.
            view.findViewById<ListView>(R.id.list).adapter = object : ArrayAdapter<T>(view.context, rowLayout, items?.toList().orEmpty()) {
                // Recycled rows are reused, but bind runs on every call, so each recycled row is
                // overwritten with the current item.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                    (convertView ?: LayoutInflater.from(context).inflate(rowLayout, parent, false))
                        .also { bind(it, getItem(position)!!) }
            }
        }
    }
}
