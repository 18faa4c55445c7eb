/*
 * Checks that two HTTPMethod tables, indexed by ordinal, hold the expected case numbers, and that
 * each @+id name in the layout and menu resources is a ResourceIds field equal to its R.id value.
 */
package com.brinelio.rugbyworldcup2019

import app.edge.ResourceIds
import net.jalvovia.dispatch.AllMethodMap
import net.jalvovia.request.HTTPMethod
import net.jalvovia.switchmap.WriteMethodMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class TablesTest {

    @Test
    fun methodMapsGiveEachMethodItsCase() {
        val all = HTTPMethod.values().map { AllMethodMap.`$SwitchMap$net$http$request$HTTPMethod`[it.ordinal] }
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8), all)
        val write = HTTPMethod.values().map { WriteMethodMap.`$SwitchMap$net$http$request$HTTPMethod`[it.ordinal] }
        // The first five methods get 0, and the last three get 1, 3 and 2, which is not their
        // declaration order.
        assertEquals(listOf(0, 0, 0, 0, 0, 1, 3, 2), write)
    }

    @Test
    fun everyIdOfTheLayoutsAndMenusHasItsResourceIdsValue() {
        val names = File("src/main/res").walk().filter { it.parentFile.name in setOf("layout", "menu") }
            .flatMap { Regex("@\\+id/(\\w+)").findAll(it.readText()).map { m -> m.groupValues[1] } }.toSet()
        // Keeps the loop from passing with nothing checked when the relative path finds no files.
        assertTrue(names.size > 30)
        for (name in names) {
            assertEquals(name, ResourceIds::class.java.getField(name).getInt(null), R.id::class.java.getField(name).getInt(null))
        }
    }
}
