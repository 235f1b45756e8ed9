/*
 * Value holder pairing a content Uri with a sequence number and file name; equality, hashing and
 * text form all use the three fields, so equal values behave as the same map key.
 */
package app.export;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ExportImage {
	public final Uri uri;
	public final int seq;
	public final String filename;

	public ExportImage(Uri uri, int seq, String filename) {
		this.uri = uri;
		this.seq = seq;
		this.filename = filename;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ExportImage)) {
			return false;
		}
		ExportImage other = (ExportImage) o;
		if (!Intrinsics.areEqual(this.uri, other.uri)) {
			return false;
		}
		if (seq != other.seq) {
			return false;
		}
		if (!Intrinsics.areEqual(filename, other.filename)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Combines as (uri hash × 31 + seq) × 31 + filename hash, e.g. hashes 1 and 3 with seq 2
		// give 1026; unlike equals, it calls hashCode directly, so uri and filename must be
		// non-null.
		int result = uri.hashCode() * 31;
		int combined = (result + seq) * 31;
		return filename.hashCode() + combined;
	}

	@Override
	public final String toString() {
		return new StringBuilder("ExportImage(uri=").append(uri).append(", seq=").append(seq)
				.append(", filename=").append(filename).append(")").toString();
	}
}
