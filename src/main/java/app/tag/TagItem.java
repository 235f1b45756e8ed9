/*
 * Wraps a value that is a Tag, a String or anything else, and turns it into a number and a text.
 * Tags give their id and text, strings give a value of zero or less and the string itself, and any
 * other value gives 0 and "". Equality and hashing follow the wrapped value.
 */
package app.tag;

import app.data.dao.Tag;
import kotlin.jvm.internal.Intrinsics;

public final class TagItem {
	public final Object value;

	public TagItem(Object obj) {
		this.value = obj;
	}

	public static final Number toNumber(Object obj) {
		if (obj instanceof Tag) {
			return ((Tag) obj).id;
		}
		if (obj instanceof String) {
			int hashCode = obj.hashCode();
			// Positive hashes are negated and others are kept, so a hash of 5 gives -5 and -7
			// stays -7.
			return hashCode > 0 ? Integer.valueOf(-hashCode) : Integer.valueOf(hashCode);
		}
		return 0;
	}

	public static final String toText(Object obj) {
		if (obj instanceof Tag) {
			return ((Tag) obj).text;
		}
		return obj instanceof String ? (String) obj : "";
	}

	public final boolean equals(Object obj) {
		return (obj instanceof TagItem) && Intrinsics.areEqual(this.value, ((TagItem) obj).value);
	}

	public final int hashCode() {
		return this.value.hashCode();
	}

	public final String toString() {
		return "TagItem(value=" + this.value + ")";
	}
}
