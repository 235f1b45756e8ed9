/*
 * Passes each bottom-menu click straight to the wrapped handler; the kind field takes no part in
 * the call.
 */
package app.ui.doc2

import app.compose2.BottomMenuId

/**
 * 把底部菜单点击转发给 [DocActionHandler.onBottomMenuClick]。
 */
class BottomMenuClickAdapter(
  private val fragment: DocActionHandler,
  val kind: Int,
) : Function1<BottomMenuId, Unit> {

  override fun invoke(p1: BottomMenuId) {
    fragment.onBottomMenuClick(p1)
  }
}
