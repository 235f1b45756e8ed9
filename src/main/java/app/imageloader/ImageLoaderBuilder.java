/*
 * Collects the context, request defaults and an optional component registry builder. build() then
 * assembles an ImageLoader whose two DeferredComponent values and HTTP client factory are each
 * wrapped in FlowUtils.lazy.
 */
package app.imageloader;

import android.content.Context;

import app.collections.EmptyList;
import app.device.ServiceFactory;
import app.imagerequest.RequestDefaults;
import app.imageutil.ImageUtils;
import app.imageutil.LoaderOptions;
import app.util3.FlowUtils;

public final class ImageLoaderBuilder {

	public final Context context;
	public final RequestDefaults defaults;
	public final LoaderOptions eventListener;
	public ComponentRegistryBuilder components;

    public ImageLoaderBuilder(Context context) {
        // Keeps the application context rather than the passed one, so a loader built from an
        // Activity does not hold that Activity.
        this.context = context.getApplicationContext();
        this.defaults = ImageUtils.defaultRequestOptions;
        this.components = null;
        this.eventListener = new LoaderOptions();
    }

    public final ImageLoader build() {
        ComponentRegistryBuilder components = this.components;
        // With no registry builder set, the loader gets one whose five lists are all EmptyList.
        if (components == null) {
            EmptyList nothing = EmptyList.INSTANCE;
            components = new ComponentRegistryBuilder(nothing, nothing, nothing, nothing, nothing);
        }
        return new ImageLoader(this.context, this.defaults,
				FlowUtils.lazy(new DeferredComponent(this, 0)),
				FlowUtils.lazy(new DeferredComponent(this, 1)),
				FlowUtils.lazy(ServiceFactory.okHttpClientFactory),
						components, this.eventListener);
    }
}
