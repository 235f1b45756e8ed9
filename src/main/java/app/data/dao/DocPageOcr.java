package app.data.dao;

import java.util.List;

/**
 * Row of doc_page_ocr: recognized text of a page, its words as JSON and the image size they were
 * read from.
 */
public final class DocPageOcr {
    public long id;
    public String lang;
    public String text;
    public List json;
    public boolean autoParagraph;
    public int imageWidth;
    public int imageHeight;

    public DocPageOcr(long id, String lang, String text, List json, boolean autoParagraph, int imageWidth, int imageHeight) {
        this.id = id;
        this.lang = lang;
        this.text = text;
        this.json = json;
        this.autoParagraph = autoParagraph;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
