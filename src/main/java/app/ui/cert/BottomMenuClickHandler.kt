/*
 * Passes the value of each clicked menu id to the state's onBottomMenuClick.
 */
package app.ui.cert

import app.compose2.BottomMenuId

class BottomMenuClickHandler(private val owner: CertProcState, private val index: Int) : (BottomMenuId) -> Unit {

    override fun invoke(receiver0: BottomMenuId) {
        owner.onBottomMenuClick(receiver0.value)
    }
}
