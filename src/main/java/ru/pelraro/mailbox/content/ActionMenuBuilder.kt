/*
 * Collects registered actions and turns them into an ActionMenu for one bar place. The add calls
 * register actions in order; build then either follows the configured order for barPlace, keeping
 * only registered names, or falls back to registration order. Both paths go through createItem,
 * which numbers items from one and derives sub-item ids from their parent.
 */
package ru.pelraro.mailbox.content

class ActionMenuBuilder(private val configuration: Configuration,
                        private val barPlace: BarPlace) {

    fun add(action: ActionMenu.Action, visibilityType: ActionMenu.VisibilityType, callback: () -> Unit): ActionMenuBuilder {
        supportedItems.add(SupportedItem(action, listOf(), visibilityType, callback))
        return this
    }

    /**
     * The parent of a sub-item list keeps SupportedItem's default empty callback, so selecting it
     * does nothing; each sub-item's callback comes from its pair.
     */
    fun add(action: ActionMenu.Action, visibilityType: ActionMenu.VisibilityType, subItems: List<Pair<ActionMenu.Action, () -> Unit>>): ActionMenuBuilder {
        supportedItems.add(SupportedItem(action, subItems.map { SupportedSubItem(it.first, it.second)}, visibilityType))
        return this
    }

    /**
     * A config entry for barPlace always wins, even if its lists match nothing and the menu ends
     * up empty; the registration-order fallback is used only when no entry exists.
     */
    fun build(): ActionMenu {
        val barActionsOrder = configuration.barActionsOrder[barPlace]

        var items: List<ActionMenu.Item>? = null
        if (barActionsOrder != null) {
            items = prepareFromConfig(barActionsOrder)
        }


        return ActionMenu(
                if (items != null) {
                    items
                } else {
                    prepareWithoutConfig()
                }
        )
    }

    /**
     * Appends groups in the order always shown, if room, always hidden, passing the running
     * counter along so ids stay consecutive across groups; the group sets visibility, overriding
     * the one given at registration.
     */
    private fun prepareFromConfig(barActionsOrder: Configuration.BarActionsOrder): List<ActionMenu.Item> {
        val result = ArrayList<ActionMenu.Item>()

        var itemsCounter = 0

        itemsCounter = appendActionsFromConfig(barActionsOrder.alwaysShown, ActionMenu.VisibilityType.ALWAYS_SHOWN, result, itemsCounter)
        itemsCounter = appendActionsFromConfig(barActionsOrder.ifRoom, ActionMenu.VisibilityType.IF_ROOM, result, itemsCounter)

        appendActionsFromConfig(barActionsOrder.alwaysHidden, ActionMenu.VisibilityType.ALWAYS_HIDDEN, result, itemsCounter)

        return result
    }

    private fun appendActionsFromConfig(actions: List<ActionMenu.Action>, type: ActionMenu.VisibilityType, resultList: ArrayList<ActionMenu.Item>, itemsCounter: Int): Int {
        var counter = itemsCounter
        actions.forEach {
            // A configured name with no registered action is skipped without advancing the
            // counter, e.g. names A, X, B with X unregistered give ids 1 and 2.
            findSupportedItemByName(it.name) {
                resultList.add(createItem(counter, it, type))
                counter++
            }
        }
        return counter
    }

    /**
     * Stops at the first registered action with this name, so a later duplicate registration is
     * never used.
     */
    private fun findSupportedItemByName(name: String, visitor: (SupportedItem) -> Unit) {
        for (item in supportedItems) {
            if (item.action.name == name) {
                visitor.invoke(item)
                break
            }
        }
    }

    private fun prepareWithoutConfig(): List<ActionMenu.Item> {
        return supportedItems.mapIndexed { index, supportedItem -> createItem(index, supportedItem, supportedItem.visibilityType) }
    }

    // Item id is index + 1; sub-item ids are derived as (itemId shl 16) + subIndex + 1, above every item id
    private fun createItem(index: Int, data: SupportedItem, visibilityType: ActionMenu.VisibilityType): ActionMenu.Item =
            ActionMenu.Item(
                    index + 1,
                    data.action,
                    data.subItems.mapIndexed { subIndex, subData ->
                        ActionMenu.Item(
                                ((index + 1) shl 16) + subIndex + 1,
                                subData.action,
                                listOf(),
                                ActionMenu.VisibilityType.ALWAYS_SHOWN,
                                subData.callback)
                    },
                    visibilityType,
                    data.callback)


    private val supportedItems = ArrayList<SupportedItem>()

    private data class SupportedSubItem(val action: ActionMenu.Action, val callback: () -> Unit)
    private data class SupportedItem(val action: ActionMenu.Action, val subItems : List<SupportedSubItem>, val visibilityType: ActionMenu.VisibilityType, val callback: () -> Unit = {})

}
