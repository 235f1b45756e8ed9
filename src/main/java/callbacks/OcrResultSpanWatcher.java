/*
 * Keeps OcrWord spans in an edit text aligned with the words they cover while the user types, and
 * saves the edited text for the selected page. beforeTextChanged runs first and records on the
 * fragment the word or words that an insertion or deletion touches, with their expected new
 * ranges. afterTextChanged then re-applies those spans, stores each word's new text in custom and
 * clears the four fields. onTextChanged, called between them, copies the whole text into the view
 * model.
 */
package callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.scan.ocr.OcrResultFragment;
import app.ui.scan.ocr.OcrResultViewModel;

import app.helper.scan.ScanDocument;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.sdk.OcrWord;
import kotlin.Pair;

public final class OcrResultSpanWatcher implements TextWatcher {
    public final EditText editText;
    public final OcrResultFragment fragment;
    public final EditText firstEditText;
    public final EditText secondEditText;

    public OcrResultSpanWatcher(EditText editText, OcrResultFragment ocrResultFragment, EditText editText2, EditText editText3) {
        this.editText = editText;
        this.fragment = ocrResultFragment;
        this.firstEditText = editText2;
        this.secondEditText = editText3;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        EditText editText = this.editText;
        Editable text = editText.getText();
        OcrWord ocrWord = this.fragment.startHandle;
        if (ocrWord != null) {
            Pair pair = this.fragment.startCursor;
            // A start word without a range is left as it is, and the fields are not cleared.
            if (pair == null) {
                return;
            }
            text.removeSpan(ocrWord);
            // A reversed range, such as (5, 3) in 12 characters, makes the word take the whole
            // text, and its range becomes (0, 12).
            if (((Number) pair.getFirst()).intValue() > ((Number) pair.getSecond()).intValue()) {
                String fullText = text.toString();
                Intrinsics.checkNotNullParameter(fullText, "<set-?>");
                ocrWord.custom = fullText;
                pair = new Pair(0, Integer.valueOf(text.length()));
            } else {
                // subSequence throws if a recorded range runs past the new text, so the recorded
                // ranges must match the edit just made.
                String rangeText = text.subSequence(((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue()).toString();
                Intrinsics.checkNotNullParameter(rangeText, "<set-?>");
                ocrWord.custom = rangeText;
            }
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE: text typed at a word's start joins it, but text
            // typed at its end does not, which is why insertions extend the end by hand.
            text.setSpan(ocrWord, ((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue(), 17);
            OcrWord endWord = this.fragment.endHandle;
            Pair endPair = this.fragment.endCursor;
            if (endWord != null && endPair != null) {
                text.removeSpan(endWord);
                String endText = text.subSequence(((Number) endPair.getFirst()).intValue(), ((Number) endPair.getSecond()).intValue()).toString();
                Intrinsics.checkNotNullParameter(endText, "<set-?>");
                endWord.custom = endText;
                text.setSpan(endWord, ((Number) endPair.getFirst()).intValue(), ((Number) endPair.getSecond()).intValue(), 17);
            }
            OcrResultFragment ocrResultFragment = this.fragment;
            ocrResultFragment.startHandle = null;
            ocrResultFragment.endHandle = null;
            ocrResultFragment.startCursor = null;
            ocrResultFragment.endCursor = null;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
        // Only pure insertions (before 0) and pure deletions (after 0) into non-empty text are
        // tracked; replacements leave the fields untouched.
        if (before != after && charSequence != null && charSequence.length() != 0 && (before == 0 || after == 0)) {
            OcrResultFragment ocrResultFragment = this.fragment;
            // Cleared first so that handles from an earlier edit cannot be applied to this one.
            ocrResultFragment.startHandle = null;
            ocrResultFragment.endHandle = null;
            ocrResultFragment.startCursor = null;
            ocrResultFragment.endCursor = null;
            // Looks at the character just before the edit point: typing at 7, right after cat at
            // [4, 7), checks index 6 and finds cat.
            int spanIndex = Math.max(start - 1, 0);
            EditText editText = this.firstEditText;
            OcrWord firstWord = (OcrWord) ArraysKt.firstOrNull(editText.getText().getSpans(spanIndex, spanIndex + 1, OcrWord.class));
            // After the line break or space between two words, which no word holds, the edit
            // belongs to the word that starts there.
            if (firstWord == null) firstWord = (OcrWord) ArraysKt.firstOrNull(editText.getText().getSpans(start, start + 1, OcrWord.class));
            if (firstWord != null) {
                int spanStart = editText.getText().getSpanStart(firstWord);
                int spanEnd = editText.getText().getSpanEnd(firstWord);
                if (after > 0) {
                    ocrResultFragment.startHandle = firstWord;
                    // Inserting 2 characters at the end of cat at [4, 7) records (4, 9).
                    ocrResultFragment.startCursor = new Pair(Integer.valueOf(spanStart), Integer.valueOf(spanEnd + after));
                } else {
                    Editable text = editText.getText();
                    // For a start above 0 this is the last deleted character, so a different span
                    // there means the deletion reaches into another word.
                    int i = spanIndex + before;
                    OcrWord lastWord = (OcrWord) ArraysKt.firstOrNull(text.getSpans(i, i + 1, OcrWord.class));
                    if (lastWord != null) {
                        if (!Intrinsics.areEqual(firstWord, lastWord)) {
                            int lastSpanStart = editText.getText().getSpanStart(lastWord);
                            int lastSpanEnd = editText.getText().getSpanEnd(lastWord);
                            // Words fully inside the removed range fall back to their original text
                            for (OcrWord middleWord : (OcrWord[]) editText.getText().getSpans(spanEnd, lastSpanStart, OcrWord.class)) {
                                middleWord.deprecated = true;
                                middleWord.custom = middleWord.text;
                            }
                            ocrResultFragment.startHandle = firstWord;
                            ocrResultFragment.endHandle = lastWord;
                            ocrResultFragment.startCursor = new Pair(Integer.valueOf(spanStart), Integer.valueOf(start));
                            // Deleting 3 characters from 2 in "cat dog", with cat at [0, 3) and
                            // dog at [4, 7), records cat as (0, 2) and dog as (2, 4), leaving "ca"
                            // and "og" in "caog".
                            ocrResultFragment.endCursor = new Pair(Integer.valueOf(start), Integer.valueOf(lastSpanEnd - before));
                        } else {
                            ocrResultFragment.startHandle = firstWord;
                            // Deleting 1 character at 5 inside cat at [4, 7) records (4, 6).
                            ocrResultFragment.startCursor = new Pair(Integer.valueOf(spanStart), Integer.valueOf(spanEnd - before));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs for every change, tracked or not; a null selection means page 0, and an index with
        // no page saves nothing.
        OcrResultViewModel viewModel = this.fragment.getViewModel();
        Editable text = this.secondEditText.getText();
        Integer selected = (Integer) viewModel.getSelectedCount().getValue();
        ScanDocument scanDocument = (ScanDocument) CollectionsKt.getOrNull(viewModel.getPages(), selected == null ? 0 : selected.intValue());
        if (scanDocument != null) {
            String string = String.valueOf(text);
            viewModel.getEditedTexts().put(scanDocument.getPath(), string);
        }
    }
}
