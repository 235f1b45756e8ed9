package app.data.dao;

/**
 * A page of a document by its number; SortComparator 2 orders these ascending by pageNumber.
 */
public final class PageRecord {
	public final int pageNumber;

	public PageRecord(int pageNumber) {
		this.pageNumber = pageNumber;
	}
}
