/*
 * Runs suspend steps in order. Each proceed fails once index reaches the list size, and otherwise
 * hands the current step a chain one index further on, carrying the new request as data.
 */
package app.core

class InterceptorChain(
  val request: Any?,
  val interceptors: List<SuspendStep>,
  val index: Int,
  val data: Any?,
  val callback: ((InterceptorChain) -> Unit)?
) {

  suspend fun  proceed(request: Any?): Any? {
    check(index < interceptors.size)
    val next = InterceptorChain(this.request, interceptors, index+1,  data = request, callback)
    val interceptor = interceptors[index]
    callback?.invoke(this)

    return interceptor.run(next)
  }
}
