package app.helper.scan;

/**
 * Serializer used for the {@code lang} element of {@link Ocr}.
 */
public final class OcrWordSerializer extends StringEnumSerializer {
}
