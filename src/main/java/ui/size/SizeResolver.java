/*
 * Contract for finding a target size for an image load job. It returns Object, so an
 * implementation can hand back a result that is not a Size2.
 */
package ui.size;

import app.imageloader.ImageLoadJob;

public interface SizeResolver {
    Object resolve(ImageLoadJob imageLoadJob);
}
