/*
 * Dialog button handler that refuses an SSL error: it cancels the page load, reports an event,
 * gives CoroutineLauncher a fresh state and finishes the activity. ArgsHolder must hold the
 * Activity in second, the SslErrorHandler in third and the ActionBarMenuLambda in fourth, or the
 * casts throw.
 */
package app.webui;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import app.lambda.ArgsHolder;
import app.util3.CoroutineLauncher;
import app.util3.FlowUtils;

public final class SslCancelListener implements DialogInterface.OnClickListener {
	public final ArgsHolder state;

	public SslCancelListener(final ArgsHolder state){
		this.state = state;
	}

	@Override
	public void onClick(final DialogInterface param1DialogInterface, int param1Int) {
		SslErrorHandler sslError = (SslErrorHandler)state.third;
		sslError.cancel();

		ActionBarMenuLambda menu = (ActionBarMenuLambda)state.fourth;
		FlowUtils.reportEvent(menu.context, "net", "SSLDenied", "2");
		CoroutineLauncher.state = CoroutineLauncher.newState();
		Activity offer = (Activity)state.second;
		offer.finish();
	}
}
