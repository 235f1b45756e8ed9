package app.update;

import java.util.List;

// An item with a list of pages, a page count and a token.
public interface OcrPageSource extends OcrItem {
    /**
     * Implementations report this count separately from getPages. EmptyPage gives 0 and an empty
     * list.
     */
    int getPageCount();

    List getPages();

    String getToken();
}
