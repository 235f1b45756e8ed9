/*
 * Finds the four corners of a quadrilateral in a bitmap with a lazily loaded model that uses
 * fixed-size static tensors. detectCorners scales the image to 320x320 and packs its pixels as
 * floats into the image tensor. It then runs the model, which writes its three outputs into the
 * buffers in the index map. A post-processing call turns those outputs into x,y pairs in
 * 320-space, which are scaled back to the bitmap size. Every call reuses the same tensors, so
 * calls must not overlap.
 */
package app.scan;

import android.graphics.Bitmap;

import appx.CApi;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;

import app.system.Log2;
import app.util3.FlowUtils;
import app.widget.doodle.ValueProvider;

import app.model.ModelHolder;

import tensor.TensorBuffer;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

public final class CornerDetector {
	public static final Lazy model$delegate = FlowUtils.lazyOf(ValueProvider.INSTANCE.getPROVIDER_29());
	/**
	 * Holds 320x320 pixels with four floats each, filled as red, green, blue and then alpha.
	 */
	public static final TensorBuffer imageTensor = new TensorBuffer(new int[]{1, 320, 320, 4});
	public static final TensorBuffer boxesTensor = new TensorBuffer(new int[]{1, 200, 2});
	public static final TensorBuffer scoresTensor = new TensorBuffer(new int[]{1, 200});
	public static final TensorBuffer maskTensor = new TensorBuffer(new int[]{1, 160, 160, 4});
	/**
	 * The model reads from this array, which wraps the image tensor's own buffer, so writing into
	 * imageTensor.buffer is how input reaches it.
	 */
	public static final ByteBuffer[] inputs = {(ByteBuffer) imageTensor.buffer};
	/**
	 * Maps model output indices 0, 1 and 2 to the boxes, scores and mask buffers, so the model's
	 * run writes straight into those tensors.
	 */
	public static final Map outputs;

	static {
		Pair[] pairs = new Pair[3];
		pairs[0] = new Pair(Integer.valueOf(0), (ByteBuffer) boxesTensor.buffer);
		pairs[1] = new Pair(Integer.valueOf(1), (ByteBuffer) scoresTensor.buffer);
		pairs[2] = new Pair(Integer.valueOf(2), (ByteBuffer) maskTensor.buffer);
		outputs = MapsKt.mapOf(pairs);
	}

	public static float distance(PointF2 pointF2, PointF2 pointF22) {
		Intrinsics.checkNotNullParameter(pointF2, "<this>");
		Intrinsics.checkNotNullParameter(pointF22, "p");
		// Euclidean distance between the receiver and p; for example (0,0) and (3,4) give 5.
		return (float) Math.sqrt((float) Math.pow(pointF2.getX() - pointF22.getX(), 2.0f) + ((float) Math.pow(pointF2.getY() - pointF22.getY(), 2.0f)));
	}

	public static Quad detectCorners(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Intrinsics.checkNotNullParameter(bitmap, "bitmap");
		Buffer buffer = (ByteBuffer) imageTensor.buffer;
		buffer.clear();
		Buffer buffer2 = (ByteBuffer) boxesTensor.buffer;
		buffer2.clear();
		Buffer buffer3 = (ByteBuffer) scoresTensor.buffer;
		buffer3.clear();
		Buffer buffer4 = (ByteBuffer) maskTensor.buffer;
		buffer4.clear();
		// Factors that map model space back to the bitmap; a 640-wide bitmap gives f = 2, so a
		// corner at x 100 becomes 200.
		float f = width / 320.0f;
		float f2 = height / 320.0f;
		Bitmap createScaledBitmap;
		// A bitmap that is already 320x320 is used as is, which avoids an extra copy.
		if (bitmap.getWidth() == 320 && bitmap.getHeight() == 320) {
			createScaledBitmap = bitmap;
		} else {
			createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 320, 320, true);
			Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(...)");
		}
		ByteBuffer buffer5 = (ByteBuffer) imageTensor.buffer;
		Intrinsics.checkNotNullParameter(buffer5, "buf");
		((Buffer) buffer5).clear();
		int[] iArr = new int[createScaledBitmap.getWidth() * createScaledBitmap.getHeight()];
		createScaledBitmap.getPixels(iArr, 0, createScaledBitmap.getWidth(), 0, 0, createScaledBitmap.getWidth(), createScaledBitmap.getHeight());
		for (int i2 : iArr) {
			// Raw 0..255 channel values are written without normalizing, giving four floats per
			// pixel to match the tensor's last dimension.
			buffer5.putFloat((i2 >> 16) & 255);
			buffer5.putFloat((i2 >> 8) & 255);
			buffer5.putFloat(i2 & 255);
			buffer5.putFloat((i2 >> 24) & 255);
		}
		((Buffer) buffer5).rewind();
		((ModelHolder) model$delegate.getValue()).run(inputs, outputs);
		float[] fArr;
		int[] iArr2 = new int[boxesTensor.size];
		ByteBuffer buffer6 = (ByteBuffer) boxesTensor.buffer;
		((Buffer) buffer6).rewind();
		// The boxes output is read as ints after a rewind, while scores and mask are read as
		// floats.
		buffer6.asIntBuffer().get(iArr2);
		float[] floats = scoresTensor.floats();
		float[] floats2 = maskTensor.floats();
		try {
			// A null result or any exception yields an empty array, so the quad keeps the initial
			// points that Quad(width, height) gave it.
			float[] tensorPostProc = CApi.INSTANCE.tensorPostProc(iArr2, floats, floats2);
			if (tensorPostProc == null) {
				tensorPostProc = new float[0];
			}
			fArr = tensorPostProc;
		} catch (Exception e) {
			Log2.log(null, null, e, false, 11);
			fArr = new float[0];
		}
		Quad quad = new Quad(width, height);
		// Each corner takes two floats; a pair (10.2, 20.7) with f = 2 and f2 = 1.5 becomes (rint
		// 20.4, rint 31.05) = (20, 31).
		int length = fArr.length / 2;
		int i3 = 0;
		while (true) {
			PointF2[] pointF2Arr = quad.points;
			if (i3 >= length) {
				// Corners too close together: fall back to a default quad for the image size
				float x = pointF2Arr[1].getX() - pointF2Arr[0].getX();
				float f3 = 10;
				// The checks read point 0 as top-left, 1 as top-right, 2 as bottom-right and 3 as
				// bottom-left. The top and bottom edges must each span at least 10 px in x, and
				// the left and right edges at least 10 px in y.
				return (x < f3 || pointF2Arr[2].getX() - pointF2Arr[3].getX() < f3 || pointF2Arr[3].getY() - pointF2Arr[0].getY() < f3 || pointF2Arr[2].getY() - pointF2Arr[1].getY() < f3) ? Quad.defaultQuad(width, height) : quad;
			}
			pointF2Arr[i3] = new PointF2((float) Math.rint(fArr[i3 * 2] * f), (float) Math.rint(fArr[(i3 * 2) + 1] * f2));
			i3++;
		}
	}
}
