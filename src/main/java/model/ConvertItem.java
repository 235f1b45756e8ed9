package model;

import app.data.dao.ConvertFile;
import app.scan.databinding.ItemConvertFileViewBinding;

import com.norvetor.convert.data.FileItemData;

/**
 * One row of the conversion records list: type 1 is a conversion record (file), any other type a
 * plain result file (data); binding is the row's view while it is shown; the list is sorted by
 * sortTime, newest first (SortComparator 7).
 */
public final class ConvertItem {
	public long sortTime;
	public int type;
	public ConvertFile file;
	public FileItemData data;
	public ItemConvertFileViewBinding binding;
	/** The followed server task of a record still converting (LoadFilesCoroutine), if any. */
	public app.convert2.ConvertTask task;
}
