/*
 * Wraps an int scan-type code with equality and hashing by value; name maps codes 1 to 6 to short
 * labels and any other code to "unknown".
 */
package app.scan;

public final class CountType {
	public final int value;

	public CountType(int i) {
		this.value = i;
	}

	public static final String name(int i) {
		return (i == 1) ? "pill" : (i == 2) ? "pipe" : (i == 3) ? "wood" : (i == 4) ? "coin" : (i == 5) ? "box" : (i == 6) ? "pick" : "unknown";
	}

	public static String format(int i) {
		return "CountType(value=" + i + ")";
	}

	public final boolean equals(Object obj) {
		return (obj instanceof CountType) && this.value == ((CountType) obj).value;
	}

	public final int hashCode() {
		return Integer.hashCode(this.value);
	}

	public final String toString() {
		return format(this.value);
	}
}
