/*
 * Writes a PDF to outputPath with one page per image path in pdfPages, in the same order as the
 * list. Each image is read into a PDFBox document buffered in temp files and, in a4Mode, sized
 * onto a page with A4 proportions. It is drawn through a content stream that is closed before the
 * page is added. The result is TRUE after saving and FALSE after any Exception is logged; Errors
 * still propagate.
 */
package app.utils;

import kotlin.ResultKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.system.Log2;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class PdfPageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $a4Mode;
    public final String $outputPath;
    public final List $pdfPages;

    public PdfPageLoader(String str, List list, Continuation continuation, boolean z) {
        super(2, continuation);
        this.$pdfPages = list;
        this.$a4Mode = z;
        this.$outputPath = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PdfPageLoader(this.$outputPath, this.$pdfPages, continuation, this.$a4Mode);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // setupTempFileOnly keeps the document's buffered data in temp files rather than on
            // the heap.
            PDDocument document = new PDDocument(MemoryUsageSetting.setupTempFileOnly());
            try {
                Iterator iterator = this.$pdfPages.iterator();
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    PDImageXObject image = PDImageXObject.createFromFileByContent(new File(str), document);
                    // The image's pixel width and height become page units, one point per pixel.
                    float width = image.getCOSObject().getFloat(COSName.WIDTH);
                    float height = image.getCOSObject().getFloat(COSName.HEIGHT);
                    float x = 0.0f;
                    float y;
                    float drawWidth;
                    float drawHeight;
                    if (this.$a4Mode) {
                        if (width != 0.0f && height != 0.0f) {
                            // Fit the image centered into a page with A4 proportions
                            if (width / height > 0.7070707f) {
                                drawWidth = 0.7070707f * height;
                                drawHeight = height * drawWidth * 1.0f / width;
                                width = drawWidth;
                            } else {
                                // A taller image, such as 500×1000, gives a page of 500×707.1,
                                // with the image drawn at 353.6×707.1 at x=73.2, y=0.
                                drawHeight = width / 0.7070707f;
                                drawWidth = width * drawHeight * 1.0f / height;
                                height = drawHeight;
                            }
                            y = (height - drawHeight) / 2.0f;
                            x = (width - drawWidth) / 2.0f;
                        } else {
                            // A zero dimension falls back to a 210×297 page with the image
                            // stretched over all of it.
                            width = 210.0f;
                            height = 297.0f;
                            drawWidth = width;
                            drawHeight = height;
                            y = 0.0f;
                        }
                    } else {
                        // Without a4Mode the page matches the image; a zero side becomes 1 so the
                        // page rectangle is never empty.
                        if (width == 0.0f) {
                            width = 1.0f;
                        }
                        if (height == 0.0f) {
                            height = 1.0f;
                        }
                        drawWidth = width;
                        drawHeight = height;
                        y = 0.0f;
                    }
                    PDPage page = new PDPage(new PDRectangle(width, height));
                    PDPageContentStream contentStream = new PDPageContentStream(document, page);
                    try {
                        contentStream.drawImage(image, x, y, drawWidth, drawHeight);
                    } catch (Throwable th) {
                        // closeFinally closes the stream and, if closing also fails, keeps that
                        // failure alongside the original throwable before it is rethrown.
                        CloseableKt.closeFinally(contentStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(contentStream, null);
                    document.addPage(page);
                }
                // Saving happens only after every page is added, so a failing image skips the save
                // entirely.
                document.save(this.$outputPath);
            } catch (Throwable th2) {
                CloseableKt.closeFinally(document, th2);
                throw th2;
            }
            CloseableKt.closeFinally(document, null);
            return Boolean.TRUE;
        } catch (Exception e) {
            Log2.log(null, null, e, false, 11);
            return Boolean.FALSE;
        }
    }

    @Override // function.ComposableFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs it straight through;
        // there is no suspension point, so the Boolean comes back directly.
        return ((PdfPageLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
