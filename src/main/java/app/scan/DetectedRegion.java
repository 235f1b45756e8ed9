package app.scan;

/**
 * A region found in an image with the detector's confidence; SortComparator 28 puts the most
 * confident first.
 */
public final class DetectedRegion {
	public final float confidence;

	public DetectedRegion(float confidence) {
		this.confidence = confidence;
	}
}
