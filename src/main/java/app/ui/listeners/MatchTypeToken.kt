/*
 * Subclassing TypeToken captures the nullable Match type, which Gson's generic fromJson needs.
 */
package app.ui.listeners

import com.google.gson.reflect.TypeToken
import com.brinelio.rugbyworldcup2019.models.Match

class MatchTypeToken : TypeToken<Match?>()
