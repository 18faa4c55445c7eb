/*
 * Holds an array of matches in a mutable, nullable property.
 */
package com.brinelio.rugbyworldcup2019.models

class MatchList(list: Array<Match>) {
    var list: Array<Match>?
    init {
        this.list = list
    }
}
