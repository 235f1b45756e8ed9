package app.crop.model;

import app.scan.Quad;

/**
 * The crop of a page, boxed: {@code value} is one of the whole-number modes below or a {@link Quad}
 * of the four corners. Pages keep the raw value; this box wraps it for the serializer and for the
 * Compose states that hold it. Two boxes are equal when their values are.
 * <p>
 * The modes stand under several names, each as its callers spell it: no crop yet (0), auto crop by
 * the detected corners (1), the full image (2). Menu 100 (All) picks the full image, menu 110 (Auto)
 * the auto crop.
 */
public final class CropAction {
    public static final Integer NONE = 0;
    public static final Integer AUTO = 1;
    public static final Integer FULL = 2;

    public static final Integer NO_CROP = NONE;
    public static final Integer DEFAULT_VALUE = NONE;
    public static final Integer SKIP = NONE;
    public static final Integer UNSET = NONE;
    public static final Integer Unset = NONE;
    public static final Integer INITIAL = NONE;
    public static final Integer DEFAULT = NONE;
    public static final Integer EMPTY = NONE;

    public static final Integer FIXED_RATIO = AUTO;
    public static final Integer AutoCrop = AUTO;
    public static final Integer PREPARE = AUTO;
    public static final Integer PENDING = AUTO;
    public static final Integer CROPPED = AUTO;
    public static final Integer ALTERNATE = AUTO;
    public static final Integer MANUAL = AUTO;
    public static final Integer FIRST = AUTO;
    public static final Integer autoMode = AUTO;
    public static final Integer Default = AUTO;

    public static final Integer FREE = FULL;
    public static final Integer Original = FULL;
    public static final Integer UNCROPPED = FULL;
    public static final Integer STANDARD = FULL;
    public static final Integer ALL = FULL;
    public static final Integer SECOND = FULL;
    public static final Integer allMode = FULL;
    public static final Integer READY = FULL;

    public static final CropAction Auto = new CropAction(AUTO);
    public static final CropAction All = new CropAction(FULL);

    public final Object value;

    public CropAction(Object value) {
        this.value = value;
    }

    /** The text a crop value gives in cache keys: the mode number, or the quad's size and corners. */
    public static String describe(Object crop) {
        if (crop instanceof Quad) {
            Quad quad = (Quad) crop;
            StringBuilder sb = new StringBuilder("Quad(").append(quad.getWidth()).append('x').append(quad.getHeight());
            for (float f : quad.toFloatArray()) {
                sb.append(',').append(f);
            }
            return sb.append(')').toString();
        }
        return String.valueOf(crop);
    }

    public static String format(Object crop) {
        return "Crop(value=" + describe(crop) + ")";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CropAction && value.equals(((CropAction) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return format(value);
    }
}
