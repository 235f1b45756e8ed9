/*
 * Runs one of six lazily loaded detection models, chosen by scan-type code, and returns the
 * detections in the bitmap's pixel coordinates. The bitmap is scaled to 640x640 and packed as
 * normalized RGB floats into the shared DetectorState input. The model writes into outputA, or
 * into outputB for type 4. Rows are then decoded into boxes, grouped by best class, merged through
 * FlowUtils.mergeInto and scaled back to the bitmap size. Every call shares the same static
 * buffers, so calls must not run at the same time.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.system.Log2;
import app.util3.Checks;
import app.util3.FlowUtils;
import app.widget.doodle.ValueProvider;

import random.RandomStrings;

import inference.InferenceModel;

import detection.DetectorState;

import tensor.TensorBuffer;

import lang.LazyValue;

public abstract class ObjectDetector {
	public static final LazyValue boxModel$delegate = FlowUtils.lazyOf(ValueProvider.BOX_MODEL);
	public static final LazyValue coinModel$delegate = FlowUtils.lazyOf(ValueProvider.COIN_MODEL);
	public static final LazyValue pickModel$delegate = FlowUtils.lazyOf(ValueProvider.PICK_MODEL);
	public static final LazyValue pillModel$delegate = FlowUtils.lazyOf(ValueProvider.PILL_MODEL);
	public static final LazyValue pipeModel$delegate = FlowUtils.lazyOf(ValueProvider.PIPE_MODEL);
	public static final LazyValue woodModel$delegate = FlowUtils.lazyOf(ValueProvider.WOOD_MODEL);
	public static final DetectorState buffers = new DetectorState();

	public static ArrayList detect(Bitmap bitmap, int i) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Code 0 also uses the wood model; any code outside 0 to 6 gets null.
		InferenceModel inferenceModel = i == 5 ? (InferenceModel) boxModel$delegate.getValue() : i == 4 ? (InferenceModel) coinModel$delegate.getValue() : i == 6 ? (InferenceModel) pickModel$delegate.getValue() : i == 1 ? (InferenceModel) pillModel$delegate.getValue() : i == 2 ? (InferenceModel) pipeModel$delegate.getValue() : i == 3 ? (InferenceModel) woodModel$delegate.getValue() : i == 0 ? (InferenceModel) woodModel$delegate.getValue() : null;
		if (inferenceModel == null) {
			Log2.log(null, "不支持的扫描计数类型: " + CountType.format(i), null, false, 13);
			// Unsupported type: no detections are reported
			ArrayList list = new ArrayList<>();
			// Because count is 0 the loop adds nothing, so an unsupported type always returns an
			// empty list.
			int count = 0;
			RectF emptyRect = new RectF();
			for (int k = 0; k < count; k++) {
				list.add(new Detection(0.0f, 0.0f, width, height, emptyRect));
			}
			return list;
		}
		// Type 4 selects the second output tensor and its map for both the run and the decoding
		// below.
		boolean z = i == 4;
		DetectorState detectorState = buffers;
		detectorState.useSecondOutput = z;
		TensorBuffer tensorBuffer = detectorState.input;
		Buffer buffer = (ByteBuffer) tensorBuffer.buffer;
		buffer.clear();
		((Buffer) (ByteBuffer) (detectorState.useSecondOutput ? detectorState.outputB : detectorState.outputA).buffer).clear();
		((Buffer) (ByteBuffer) detectorState.outputB.buffer).clear();
		Bitmap createScaledBitmap;
		if (bitmap.getWidth() == 640 && bitmap.getHeight() == 640) {
			createScaledBitmap = bitmap;
		} else {
			createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 640, 640, true);
			Checks.checkResultNotNull(createScaledBitmap, "createScaledBitmap(...)");
		}
		ByteBuffer buffer2 = (ByteBuffer) tensorBuffer.buffer;
		Checks.checkArgNotNull(buffer2, "buf");
		((Buffer) buffer2).clear();
		int[] iArr = new int[createScaledBitmap.getWidth() * createScaledBitmap.getHeight()];
		createScaledBitmap.getPixels(iArr, 0, createScaledBitmap.getWidth(), 0, 0, createScaledBitmap.getWidth(), createScaledBitmap.getHeight());
		for (int i4 : iArr) {
			// Only three channels are written, each scaled to 0..1, so 255 becomes 1.0 and 128
			// becomes about 0.502; alpha is dropped.
			buffer2.putFloat(((i4 >> 16) & 255) / 255.0f);
			buffer2.putFloat(((i4 >> 8) & 255) / 255.0f);
			buffer2.putFloat((i4 & 255) / 255.0f);
		}
		((Buffer) buffer2).rewind();
		Map map = detectorState.useSecondOutput ? detectorState.outputMapB : detectorState.outputMapA;
		inferenceModel.run(detectorState.inputs, map);
		int width2 = bitmap.getWidth();
		int height2 = bitmap.getHeight();
		float scaleX = width2 / 640.0f;
		float scaleY = height2 / 640.0f;
		TensorBuffer output = detectorState.useSecondOutput ? detectorState.outputB : detectorState.outputA;
		float[] fArr = output.floats();
		int[] shape = (int[]) output.shape;
		// shape[1] is the number of candidate rows and shape[2] the number of floats per row; row
		// i starts at i * shape[2].
		int i6 = shape[1];
		int i7 = shape[2];
		// Each row: center x, center y, width, height, objectness, then one score per class
		int classCount = i7 - 5;
		ArrayList[] lists = new ArrayList[classCount];
		for (int k = 0; k < classCount; k++) {
			lists[k] = new ArrayList<>(100);
		}
		for (int i8 = 0; i8 < i6; i8++) {
			int i9 = i8 * i7;
			float score = fArr[i9 + 4];
			// The objectness at offset 4 must exceed 0.25; a row at exactly 0.25 is dropped, and
			// this value becomes the detection's score.
			if (!(score <= 0.25f)) {
				float size = 640;
				// The model's coordinates are normalized, so multiplying by 640 puts them in
				// pixels of the scaled image.
				float centerX = fArr[i9 + 0] * size;
				float centerY = fArr[i9 + 1] * size;
				float boxWidth = fArr[i9 + 2] * size;
				float boxHeight = fArr[i9 + 3] * size;
				float[] classScores = Arrays.copyOfRange(fArr, i9 + 5, i9 + i7);
				int classIndex = 0;
				float best = 0.0f;
				// Picks the class with the highest score; if no class score is above 0, the row
				// goes to class 0 with best 0.
				for (int k = 0; k < classScores.length; k++) {
					float classScore = classScores[k];
					if (classScore > best) {
						classIndex = k;
						best = classScore;
					}
				}
				// With center 320 and width 100 this gives left 270 and right 370. With center 20
				// and width 100, left clamps to 0 and right becomes 100, because right is built
				// from the clamped left.
				float left = Math.max(0.0f, centerX - boxWidth / 2.0f);
				float top = Math.max(0.0f, centerY - boxHeight / 2.0f);
				float right = Math.min(640.0f, boxWidth + left);
				float bottom = Math.min(640.0f, boxHeight + top);
				// The box is still in 640x640 space at this point; the loop below replaces the
				// size with the bitmap's.
				lists[classIndex].add(new Detection(score, best, 640, 640, new RectF(left, top, right, bottom)));
			}
		}
		ArrayList list = new ArrayList<>();
		ArrayList list1 = new ArrayList<>();
		for (int k = 0; k < classCount; k++) {
			// Because rows are grouped by class, each class list is merged on its own before the
			// combined list is merged into the result.
			FlowUtils.mergeInto(lists[k], list1);
		}
		FlowUtils.mergeInto(list1, list);
		// Boxes are rescaled in place; for a 1280x960 bitmap scaleX is 2 and scaleY is 1.5, so a
		// box at left 100, top 100 moves to 200, 150.
		for (Detection detection : (ArrayList<Detection>) list) {
			RectF box = detection.box;
			float left = box.left * scaleX;
			float right = box.right * scaleX;
			box.set(left, box.top * scaleY, right, box.bottom * scaleY);
			detection.imageWidth = width2;
			detection.imageHeight = height2;
		}
		return list;
	}
}
