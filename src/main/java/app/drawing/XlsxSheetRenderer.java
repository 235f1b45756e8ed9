/*
 * Renders spreadsheet sheets onto a canvas as outlined grids with cell text. The constructor reads
 * the document's lazy sheet list once. Each drawContent call paints the canvas white, then for
 * every sheet scales it to fit inside a margin and draws its outer frame, each cell border and any
 * cell value laid out with that cell's alignment. Stroke width and margin scale with the canvas
 * width.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;

import app.convert3.AppLauncher;
import app.messaging.AlignmentUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import spreadsheet.SpreadsheetDocument;

import appx.doc.Xlsx;

import java.util.List;

public final class XlsxSheetRenderer extends PictureRenderer {
    /**
     * One rectangle is reused for the sheet frame and every cell, so drawing allocates none.
     */
    public final RectF rect = new RectF();
    public final Paint strokePaint;
    public final TextPaint textPaint;
    public final List sheets;

    public XlsxSheetRenderer(SpreadsheetDocument document) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint = paint;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(-16777216);
        this.textPaint = textPaint;
        // The lazy sheet list is read once here, and drawContent only ever uses this list.
        this.sheets = (List) ((Lazy) document.sheets).getValue();
    }

    @Override
    public final void drawContent(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Sizes are relative to a 375-unit wide canvas.
        float scale = ((float) canvas.getWidth()) / 375.0f;
        // Example: a 750x1000 canvas gives scale 2, margin 40 and a 670x920 area for the sheet.
        float margin = scale * 20.0f;
        Paint paint = this.strokePaint;
        paint.setStrokeWidth(0.25f * scale);
        canvas.drawColor(-1);
        float width = ((float) canvas.getWidth()) - (margin * 2.0f);
        float height = ((float) canvas.getHeight()) - (margin * 2.0f);
        for (Xlsx.Sheet sheet : (List<Xlsx.Sheet>) this.sheets) {
            // One factor for both axes keeps the sheet's shape. For example, a 335x460 sheet in a
            // 670x920 area gets min(2, 2) = 2 and is centred at left (750 - 670) / 2 = 40.
            float min = Math.min(width / sheet.getWidth(), height / sheet.getHeight());
            float left = (((float) canvas.getWidth()) - (sheet.getWidth() * min)) / 2.0f;
            canvas.save();
            // Every sheet starts from the same top margin, so all sheets share this origin.
            canvas.translate(left, margin);
            RectF cellRect = this.rect;
            cellRect.set(0.0f, 0.0f, sheet.getWidth() * min, sheet.getHeight() * min);
            canvas.drawRect(cellRect, paint);
            for (Xlsx.Cell cell : sheet.getCells()) {
                cellRect.set(cell.getRect().left * min, cell.getRect().top * min, cell.getRect().right * min, min * cell.getRect().bottom);
                canvas.drawRect(cellRect, paint);
                TextPaint textPaint = this.textPaint;
                textPaint.setTextSize(min * cell.getFontSize());
                if (cell.getData() != null) {
                    String string = String.valueOf(cell.getData());
                    // The layout width is the text width capped at the cell width, so longer text
                    // wraps inside the cell.
                    int layoutWidth = Math.min((int) Math.ceil(textPaint.measureText(string)), (int) cellRect.width());
                    textPaint.setTextAlign(AlignmentUtils.hasFlag(cell.getAlign(), 2) ? Paint.Align.LEFT : AlignmentUtils.hasFlag(cell.getAlign(), 4) ? Paint.Align.RIGHT : Paint.Align.CENTER);
                    Layout layout = AppLauncher.buildStaticLayout(string, textPaint, layoutWidth, null, 0, null, 1016);
                    canvas.save();
                    // The x anchor follows the paint alignment: the left edge for flag 2, the
                    // right edge for flag 4, the centre otherwise. The y anchor is the top for
                    // flag 8, the bottom minus the layout height for flag 16, and vertically
                    // centred otherwise.
                    canvas.translate(AlignmentUtils.hasFlag(cell.getAlign(), 2) ? cellRect.left : AlignmentUtils.hasFlag(cell.getAlign(), 4) ? cellRect.right : cellRect.centerX(), AlignmentUtils.hasFlag(cell.getAlign(), 8) ? cellRect.top : AlignmentUtils.hasFlag(cell.getAlign(), 16) ? cellRect.bottom - layout.getHeight() : cellRect.top + ((cellRect.height() - layout.getHeight()) / 2.0f));
                    layout.draw(canvas);
                    canvas.restore();
                }
            }
            canvas.restore();
        }
    }
}
