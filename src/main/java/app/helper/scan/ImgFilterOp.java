/*
 * A Coil transformation that picks an image filter pipeline by an integer type code and applies it
 * to a bitmap. The constructor fixes the type and the cache key. Transform maps the type to a
 * ProcessorHolder, then uses the holder's kind to choose one of four outcomes: return the bitmap
 * as is, run native shadow removal, run a processor chain through CoroutineUtils.process, or do
 * both. Kinds 2 and 5 run shadow removal first and then the chain on its output, while kind 6 uses
 * shadow removal alone. Type 4 also loads tone curves from a raw resource on each call.
 */
package app.helper.scan;

import android.graphics.Bitmap;
import android.graphics.PointF;

import kotlin.coroutines.Continuation;
import app.image3.Presets;
import app.image3.ProcessorHolder;
import coil.size.Size;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import appx.CApi;

import com.norvetor.scanner.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.context.AppContext;
import filter.Binarize;
import filter.Grayscale;
import filter.Invert;
import filter.Processor;
import filter.ProcessorChain;
import filter.CurveProcessor;
import filter.ToneAdjust;
import tools.CoroutineUtils;
import coil.transform.Transformation;

public final class ImgFilterOp implements Transformation {
    /**
     * Coil uses this key to tell transformed results apart, so it differs per type: type 3 gives
     * "FilterOp_ImgFilter(value=3)".
     */
    public final String cacheKey;
    public final int type;

    public ImgFilterOp(int i) {
        this.type = i;
        this.cacheKey = "FilterOp_" + ("ImgFilter(value=" + i + ")");
    }

    @Override
    public final Object transform(Bitmap bitmap, Size size, Continuation continuation) {
        Bitmap bitmap2;
        ProcessorChain processorChain;
        InputStream openRawResource;
        ProcessorChain out;
        // Types outside 0 to 6 match no case and keep this default preset.
        ProcessorHolder processorHolder = Presets.DEFAULT;
        switch (this.type) {
            case 0:
                processorHolder = Presets.DEFAULT;
                break;
            case 1:
                processorChain = new ProcessorChain(CollectionsKt.listOf(new Processor[]{new ToneAdjust(1.2f, 1), new ToneAdjust(0.1f, 0)}));
                // The holder's kind, equal here to the type, selects the branch taken after the
                // switch.
                processorHolder = new ProcessorHolder(1, processorChain);
                break;
            case 2:
                processorChain = new ProcessorChain(CollectionsKt.listOf(new Processor[]{new ToneAdjust(1.2f, 1), new ToneAdjust(1.5f, 2), new ToneAdjust(1.2f, 5), new ToneAdjust(1.0f, 4), new ToneAdjust(0.05f, 0), new Binarize()}));
                processorHolder = new ProcessorHolder(2, processorChain);
                break;
            case 3:
                processorHolder = new ProcessorHolder(3, new Grayscale());
                break;
            case 4:
                CurveProcessor curveProcessor = new CurveProcessor();
                // The curve file is opened and parsed on every transform call with type 4.
                openRawResource = AppContext.getContext().getResources().openRawResource(R.raw.tone_cuver);
                Intrinsics.checkNotNullExpressionValue(openRawResource, "openRawResource(...)");
                try {
                    short readShort = CurveProcessor.readShort(openRawResource);
                    // The second short is the number of curves, and each curve then starts with
                    // its own point count.
                    short readShort2 = CurveProcessor.readShort(openRawResource);
                    ArrayList arrayList = new ArrayList(readShort2);
                    for (int i = 0; i < readShort2; i++) {
                        short readShort3 = CurveProcessor.readShort(openRawResource);
                        PointF[] pointFArr = new PointF[readShort3];
                        for (int i2 = 0; i2 < readShort3; i2++) {
                            // Each point is stored as y first, then x
                            short readShort4 = CurveProcessor.readShort(openRawResource);
                            short readShort5 = CurveProcessor.readShort(openRawResource);
                            // Raw values are scaled by 0.003921569, about 1/255, so a stored 255
                            // maps to about 1.0 and a stored 0 maps to 0.
                            pointFArr[i2] = new PointF(((float) readShort5) * 0.003921569f, ((float) readShort4) * 0.003921569f);
                        }
                        arrayList.add(pointFArr);
                    }
                    openRawResource.close();
                    // The first four curves are assigned in order to master, red, green and blue.
                    // The file must hold at least four curves, or get throws
                    // IndexOutOfBoundsException.
                    curveProcessor.master = (PointF[]) arrayList.get(0);
                    curveProcessor.red = (PointF[]) arrayList.get(1);
                    curveProcessor.green = (PointF[]) arrayList.get(2);
                    curveProcessor.blue = (PointF[]) arrayList.get(3);
                } catch (IOException e) {
                    // On a read error the trace is printed and the chain is still built, with the
                    // curve processor left as it was when parsing stopped.
                    e.printStackTrace();
                }
                // Kind 4 has no shadow-removal branch below, so this chain runs on the original
                // bitmap. It differs from kind 5 only by the curve step after Binarize.
                out = new ProcessorChain(CollectionsKt.listOf(new Processor[]{new Invert(), new ToneAdjust(1.5f, 2), new ToneAdjust(1.2f, 5), new Binarize(), curveProcessor, new ToneAdjust(0.25f, 3)}));
                processorHolder = new ProcessorHolder(4, out);
                break;
            case 5:
                out = new ProcessorChain(CollectionsKt.listOf(new Processor[]{new Invert(), new ToneAdjust(1.5f, 2), new ToneAdjust(1.2f, 5), new Binarize(), new ToneAdjust(0.25f, 3)}));
                processorHolder = new ProcessorHolder(5, out);
                break;
            case 6:
                processorHolder = Presets.REMOVE_SHADOW;
                break;
        }
        if (processorHolder == null) {
            return bitmap;
        }
        // A kind of 0 passes the bitmap through unchanged.
        if (processorHolder.kind == 0) {
            return bitmap;
        }
        if (processorHolder.kind == 6) {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            // The native call is given a new ARGB_8888 bitmap of the same size to write its output
            // into.
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap2, "createBitmap(...)");
            CApi.INSTANCE.removeShadow2(bitmap, bitmap2, 7, 0.0d, 245.0d);
            return bitmap2;
        } else if (processorHolder.kind == 2) {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            // Kinds 2 and 5 call shadow removal with the same arguments, which differ from kind
            // 6's, and then feed its output to the chain.
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap2, "createBitmap(...)");
            CApi.INSTANCE.removeShadow2(bitmap, bitmap2, 14, 5.0d, 245.0d);
            return CoroutineUtils.process(bitmap2, processorHolder.processor, continuation);
        } else if (processorHolder.kind == 5) {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap2, "createBitmap(...)");
            CApi.INSTANCE.removeShadow2(bitmap, bitmap2, 14, 5.0d, 245.0d);
            return CoroutineUtils.process(bitmap2, processorHolder.processor, continuation);
        } else {
            // All other kinds, such as 1, 3 and 4, run the chain directly on the input bitmap. The
            // continuation is passed along because Coil's transform is a suspending call.
            return CoroutineUtils.process(bitmap, processorHolder.processor, continuation);
        }
    }

    @Override
    public final String getCacheKey() {
        return this.cacheKey;
    }
}
