/*
 * Suspended state of an ImageLoader.execute call: the fields carry values across a suspension, and
 * resuming re-enters execute with this object.
 */
package app.imageloader;

import android.graphics.Bitmap;

import app.coroutines.cont.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.imagerequest.LoadRequest;
import coil.request.RequestDelegate;

public final class ImageLoadJob extends ContinuationImpl {
    public ImageLoader loader;
    public RequestDelegate delegate;
    public LoadRequest request;
    public ImageComponents components;
    public Bitmap bitmap;
	public final ImageLoader owner;
	public Object result;
	public int state;
    
    public ImageLoadJob(ImageLoader imageLoader, Continuation continuation) {
        super(continuation);
		this.owner = imageLoader;
    }

    @Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits of state, after result is stored, then
        // hands this job back to execute as its continuation.
        this.state |= Integer.MIN_VALUE;
        return ImageLoader.execute(this.owner, null, 0, this);
    }
}
