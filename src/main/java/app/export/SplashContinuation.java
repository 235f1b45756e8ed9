/*
 * Keeps awaitLayoutAndLoad's state between suspensions: saved locals, the latest result and a
 * resume label.
 */
package app.export;

import ads.SplashAd;
import app.ui.SplashFragment;
import cont.Resumable;
import continuation.ContinuationBase;

public final class SplashContinuation extends ContinuationBase {
	// locals kept across suspension points
	public SplashFragment savedFragment;
	public SplashAd savedAd;
	public Object result;
	public int label;
	public final SplashFragment fragment;
	
	public  SplashContinuation(SplashFragment fragment, Resumable continuation) {
		super(continuation);
		this.fragment = fragment;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit of label is set before this object goes back into awaitLayoutAndLoad as its
		// continuation.
		this.label |= Integer.MIN_VALUE;
		return SplashFragment.awaitLayoutAndLoad(fragment, null, this);
	}
}
