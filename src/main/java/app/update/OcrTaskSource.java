/*
 * An item that reports whether it is a folder and exposes a list of children.
 */
package app.update;

import java.util.List;

public interface OcrTaskSource extends OcrItem {
    List getChildren();

    boolean isFolder();
}
