/*
 * Ignores the item; fills a slot that needs an (Item) -> Unit callback.
 */
package app.compose2

import model.Item

object ItemCheckedAction : (Item) -> Unit {
    override fun invoke(it: Item) { }
}
