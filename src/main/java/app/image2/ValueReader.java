/*
 * Declares an abstract reader and writer over one held value: paired begin and end calls for
 * arrays, maps and extension values, plus reads, writes and skips for primitives, strings and byte
 * payloads, all supplied by subclasses. The base class only stores the constructor's value and
 * adds two helpers: Base64 encoding of the held bytes, and a static lookup from an
 * android.resource URI to a resource id.
 */
package app.image2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.kotlin.PushUtils;
import app.lang.Failure;
import app.messaging.PacketQueue;
import app.messaging.PushArray;
import app.messaging.PushException;
import app.messaging.PushExt;
import app.messaging.PushMap;
import app.stdlib.NumberParser2;
import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class ValueReader {
    public final Object value;

    public abstract void beginArray();

    public abstract void beginExt();

    public abstract void beginMap();

    public abstract boolean readBoolean() throws PushException;

    public abstract byte readByte() throws PushException;

    public abstract double readDouble() throws PushException;

    public abstract void endArray();

    public abstract void endExt();

    public abstract void endMap();

    public abstract void flushBuffer();

    public abstract PushArray readArray() throws PushException;

    public abstract PushArray readArrayHeader() throws PushException;

    public abstract int readInt() throws PushException;

    public abstract long readLong() throws PushException;

    public abstract PushMap readMap() throws PushException;

    public abstract PushExt readExt() throws PushException;

    public abstract ByteBuffer readPayload() throws PushException;

    public abstract short readShort() throws PushException;

    public abstract void resetBuffer();

    public abstract void skipBytes();

    public abstract void skipValue();

    public abstract PacketQueue getType();

    public abstract void writeBoolean(boolean z);

    public abstract void writeByte(byte value);

    public abstract void writeInt(int value);

    public abstract void writeLong(long value);

    public abstract void writeMap(PushMap map);

    public abstract void writeArray(PushArray array);

    public abstract void writeNil();

    public abstract void writePayload(ByteBuffer value);

    public abstract void writeShort(short value);

    public abstract void writeString(String value) throws PushException;

    public abstract void writeExt(PushExt ext);

    public ValueReader(Object value) {

        this.value = value;
    }

    /**
     * Throws ClassCastException unless value holds a byte array, which it cannot after the
     * Bitmap.Config constructor.
     */
    public String encodeToBase64() throws PushException {
        byte[] b = (byte[]) this.value;
        // Flags 3 combine NO_PADDING and NO_WRAP, so the text has no trailing '=' and no line
        // breaks.
        return Base64.encodeToString(b, 3);
    }

    public ValueReader(Bitmap.Config config) {
        // A null config falls back to RGB_565, so this constructor never stores null.
        if (config == null) {
            config = Bitmap.Config.RGB_565;
        }

        this.value = config;
    }

    /**
     * Returns 0 for any path shape it does not recognise.
     */
    public static int resourceId(Context context, Uri uri) throws PackageManager.NameNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        String id = uri.toString();
        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
        int drawableIDValue = 0;
        NumberParser2.startsWith(id, "android.resource://", false);
        String authority = uri.getAuthority();
        // A URI without an authority throws here.
        Intrinsics.checkNotNull(authority);
        // The app's own package uses its own Resources. Another package's resources are loaded
        // through PackageManager, which throws NameNotFoundException if that package is missing.
        Resources resources = Intrinsics.areEqual(context.getPackageName(), authority) ? context.getResources() : context.getPackageManager().getResourcesForApplication(authority);
        List<String> pathSegments = uri.getPathSegments();
        int size = pathSegments.size();

        // A path like drawable/icon resolves by name, and getIdentifier gives 0 when no such
        // drawable exists.
        if (size == 2 && Intrinsics.areEqual(pathSegments.get(0), "drawable")) {
            drawableIDValue = resources.getIdentifier(pathSegments.get(1), "drawable", authority);
        } else if (size == 1) {
            String idx0 = pathSegments.get(0);
            Intrinsics.checkNotNullExpressionValue(idx0, "get(...)");
            // A single all-digit segment such as 42 parses to 42. One too large for an int makes
            // parseInt throw, and the wrapped failure yields 0.
            if (TextUtils.isDigitsOnly(idx0)) {
                Object obj;
                try {
                    String tmp = pathSegments.get(0);
                    Intrinsics.checkNotNullExpressionValue(tmp, "get(...)");
                    obj = Integer.parseInt(tmp);
                } catch (Throwable th) {
                    obj = PushUtils.wrapException(th);
                }
                Integer ok = 0;
                drawableIDValue = ((Number) (obj instanceof Failure ? ok : obj)).intValue();
            }
        }

        return drawableIDValue;
    }
}
