package app.data.dao;

/**
 * Row of doc_page_extra: the ids of a page's image edit, OCR, excel, count and measure rows, and
 * the page's OCR text. id is the page's id.
 */
public final class DocPageExtra {
    public long id;
    public long imgProcId;
    public long ocrId;
    public long excelId;
    public long countId;
    public long measureId;
    public String ocrText;

    public DocPageExtra(long id, long imgProcId, long ocrId, long excelId, long countId, long measureId, String ocrText) {
        this.id = id;
        this.imgProcId = imgProcId;
        this.ocrId = ocrId;
        this.excelId = excelId;
        this.countId = countId;
        this.measureId = measureId;
        this.ocrText = ocrText;
    }
}
