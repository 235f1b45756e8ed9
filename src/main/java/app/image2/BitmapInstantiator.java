/*
 * Creates instances of the stored class by reflection: the no-argument constructor when no bitmap
 * config is held, otherwise a constructor taking Bitmap.Config.
 */
package app.image2;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;

public final class BitmapInstantiator implements DecoderFactory {
    public final Bitmap.Config config;
    public final Class type;

    public BitmapInstantiator(Class type) {

        this.type = type;
        // The only constructor leaves config null, so newInstance2 always takes the no-argument
        // path for instances built here.
        this.config = null;
    }

    @Override
    public final Object newInstance2() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class clazz = this.type;
        Bitmap.Config bitmapConfig = this.config;
        if (bitmapConfig == null) {
            return clazz.newInstance();
        }

        return clazz.getConstructor(Bitmap.Config.class).newInstance(bitmapConfig);
    }
}
