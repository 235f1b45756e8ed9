package app.ui.doc2

/**
 * 不做任何处理的更多菜单回调。
 */
object EmptyLambda : Function1<MoreMenuId, Unit> {

  /**
   * @param moreMenuId the object of [MoreMenuId] type.
   */
  override fun invoke(moreMenuId: MoreMenuId) {
  }
}
