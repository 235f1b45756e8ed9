/*
 * Request listener type that also exposes one shared DefaultImageComponents instance.
 */
package app.imageloader;

import app.imagerequest.RequestListener;

public interface ImageComponents extends RequestListener {
	public static final DefaultImageComponents defaults = new DefaultImageComponents();
}
