// Stand-in for Samsung's edge panel (cocktail bar) SDK: the host's update broadcast, carrying the
// ids of the panels placed for a provider, calls onUpdate; the manager keeps the placed panels and
// the views each one was last given.
package com.samsung.android.sdk.look.cocktailbar

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

abstract class SlookCocktailProvider : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_COCKTAIL_UPDATE) {
            val ids = intent.getIntArrayExtra(EXTRA_COCKTAIL_IDS) ?: intArrayOf()
            val manager = SlookCocktailManager.getInstance(context)
            manager.placed[ComponentName(context, javaClass)] = ids
            onUpdate(context, manager, ids)
        }
    }

    abstract fun onUpdate(context: Context?, cocktailManager: SlookCocktailManager?, cocktailIds: IntArray?)

    companion object {
        const val ACTION_COCKTAIL_UPDATE = "com.samsung.android.cocktail.v2.action.COCKTAIL_UPDATE"
        const val EXTRA_COCKTAIL_IDS = "cocktailIds"
    }
}

class SlookCocktailManager private constructor() {
    /** The panels placed for each provider. */
    val placed = mutableMapOf<ComponentName, IntArray>()
    /** Each panel's last content and helper views. */
    val views = mutableMapOf<Int, Pair<RemoteViews, RemoteViews>>()
    /** The list views whose data was marked changed, as (panel id, view id). */
    val changedLists = mutableSetOf<Pair<Int, Int>>()

    fun getCocktailIds(provider: ComponentName): IntArray = placed[provider] ?: intArrayOf()

    fun notifyCocktailViewDataChanged(cocktailId: Int, viewId: Int) {
        changedLists += cocktailId to viewId
    }

    fun updateCocktail(cocktailId: Int, contentView: RemoteViews, helpView: RemoteViews) {
        views[cocktailId] = contentView to helpView
    }

    companion object {
        private var instance: SlookCocktailManager? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: SlookCocktailManager().also { instance = it }
    }
}
