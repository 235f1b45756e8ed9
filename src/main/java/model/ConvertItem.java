package model;

/**
 * One row of the conversion records list. Only what the built code reads so far: the time the
 * list is sorted by, newest first (SortComparator 7).
 */
public final class ConvertItem {
	public long sortTime;
}
