/*
 * Fetches "standings" asynchronously and shows each Standing as one row through
 * MatchListFragment.showRows, so loading, empty and failed results behave as in the match lists.
 * Each row's eight text views are filled by view id from the standing's fields.
 */
package app.fixtures2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brinelio.rugbyworldcup2019.R
import com.brinelio.rugbyworldcup2019.models.Standing
import com.github.kittinunf.fuel.Fuel

/** Lists the standings, one row a team. */
class StandingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A failed request gives a null array, which showRows turns into the no-results view.
        Fuel.get("standings").responseObject(Standing.Deserializer()) { _, _, result ->
            MatchListFragment.showRows(this, result.component1(), R.layout.standing_item) { row, standing ->
                mapOf(
                    R.id.pool to standing.pool, R.id.pos to standing.pos, R.id.name to standing.team,
                    R.id.played to standing.played, R.id.won to standing.won, R.id.draw to standing.draw,
                    R.id.lost to standing.lost, R.id.points to standing.points
                ).forEach { (id, value) -> row.findViewById<TextView>(id).text = value.toString() }
            }
        }
    }
}
