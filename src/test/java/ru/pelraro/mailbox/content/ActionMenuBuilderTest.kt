/*
 * Checks how ActionMenuBuilder orders, numbers and shows registered actions, with and without a
 * Configuration entry for the mail-view bar, and how the built menu dispatches ids to callbacks.
 * Every test starts from the same three registrations, the last of which has one sub-action, and
 * callback runs are recorded in calls.
 */
package ru.pelraro.mailbox.content

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ActionMenuBuilderTest {

    private val reply = ActionMenu.Action("reply", 1, 1)
    private val forward = ActionMenu.Action("forward", 2, 2)
    private val more = ActionMenu.Action("more", 3, 3)
    private val archive = ActionMenu.Action("archive", 4, 4)
    private val calls = ArrayList<String>()

    private fun builder(configuration: Configuration) =
            ActionMenuBuilder(configuration, BarPlace.MAIL_VIEW)
                    .add(reply, ActionMenu.VisibilityType.ALWAYS_SHOWN) { calls.add("reply") }
                    .add(forward, ActionMenu.VisibilityType.ALWAYS_SHOWN) { calls.add("forward") }
                    .add(more, ActionMenu.VisibilityType.IF_ROOM, listOf(Pair(archive, { calls.add("archive") })))

    @Test
    fun buildsInRegistrationOrderWithoutConfiguration() {
        val menu = builder(Configuration(mapOf())).build()

        // Without an entry, the registration order and visibility stand, and ids count up from 1.
        assertEquals(listOf(1, 2, 3), menu.items.map { it.id })
        assertEquals(listOf(reply, forward, more), menu.items.map { it.action })
        assertEquals(ActionMenu.VisibilityType.IF_ROOM, menu.items[2].visibilityType)
        // A sub-item id is the parent id shifted left 16 bits, plus 1 for the first sub-item: (3
        // shl 16) + 1 = 196609.
        assertEquals((3 shl 16) + 1, menu.items[2].subItems[0].id)
    }

    @Test
    fun buildsInConfigurationOrderWithConfiguredVisibility() {
        // Lists one, two and three give ALWAYS_SHOWN, IF_ROOM and ALWAYS_HIDDEN. The unregistered
        // unknown action is left out and takes no id.
        val order = Configuration.BarActionsOrder(listOf(more), listOf(ActionMenu.Action("unknown", 0, 0), reply), listOf(forward))
        val menu = builder(Configuration(mapOf(BarPlace.MAIL_VIEW to order))).build()

        assertEquals(listOf(1, 2, 3), menu.items.map { it.id })
        assertEquals(listOf(more, reply, forward), menu.items.map { it.action })
        assertEquals(listOf(ActionMenu.VisibilityType.ALWAYS_SHOWN, ActionMenu.VisibilityType.IF_ROOM, ActionMenu.VisibilityType.ALWAYS_HIDDEN),
                menu.items.map { it.visibilityType })
        // more now has id 1, so its sub-item is 65537. Ids follow position in the menu, not the
        // action's own numbers.
        assertEquals((1 shl 16) + 1, menu.items[0].subItems[0].id)
    }

    @Test
    fun emptyConfigurationEntryGivesEmptyMenu() {
        val order = Configuration.BarActionsOrder(listOf(), listOf(), listOf())
        // Registered actions missing from a present entry are dropped, so empty lists give an
        // empty menu.
        assertTrue(builder(Configuration(mapOf(BarPlace.MAIL_VIEW to order))).build().items.isEmpty())
    }

    @Test
    fun handleActionRunsItemAndSubItemCallbacks() {
        val menu = builder(Configuration(mapOf())).build()

        assertTrue(menu.handleAction(2))
        assertTrue(menu.handleAction((3 shl 16) + 1))
        // No item or sub-item has id 5, so handleAction returns false and runs nothing.
        assertFalse(menu.handleAction(5))
        assertEquals(listOf("forward", "archive"), calls)
    }
}
