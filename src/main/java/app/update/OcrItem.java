/*
 * Common view of a listed item: its id, size, backing FileNode and name.
 */
package app.update;

import app.data.dao.FileNode;

public interface OcrItem {
    long getId();

    long getSize();

    FileNode getNode();

    String getName();
}
