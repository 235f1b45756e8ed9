/*
 * Resumption frame for RecognizeController.recognizeImages. invokeSuspend saves the resumed value
 * and re-enters recognizeImages with itself. It passes COROUTINE_SUSPENDED straight back and wraps
 * any other result in r1.i_2.
 */
package app.update;

public final class FetchContinuation extends z8.c_2 {
  public Object result;
  public int label;
  public final RecognizeController repository;

  public FetchContinuation(RecognizeController repository, x8.d_2 continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public Object invokeSuspend(Object v) {
    Object result = v;
    this.result = result;
    // mark the continuation as resumed
    label |= 0x80000000;
    result = repository.recognizeImages(null, null, null, false, this);
    if (result == y8.a_2.COROUTINE_SUSPENDED) {
      return result;
    } else {
      return new r1.i_2(result);
    }
  }
}
