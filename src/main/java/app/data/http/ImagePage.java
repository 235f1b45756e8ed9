/*
 * Holds a single static lazyValue obtained from FlowUtils.lazy with
 * DependencyFactory.defaultFactory.
 */
package app.data.http;

import app.compose2.DependencyFactory;
import kotlin.Lazy;
import app.util3.FlowUtils;

public abstract class ImagePage {

    public static final LazyValue lazyValue = FlowUtils.lazy(DependencyFactory.defaultFactory);
}
