package app.helper.scan

import app.crop.model.CertType
import app.crop.model.CropAction
import app.crop.model.ImgFilter
import app.crop.model.ScanType
import app.widget.doodle.DoodleSteps

/**
 * The no-argument and named-argument forms of the ScanPageInfo constructor that Kotlin callers
 * use; the defaults are the values the serializer leaves out.
 */
fun ScanPageInfo(
    scanType: Int = 0,
    certType: CertType? = null,
    rotate: Float = 0f,
    filter: ImgFilter? = null,
    doodle: DoodleSteps? = null,
    watermark: Watermark? = null,
    ocr: Ocr? = null,
    count: CropOption? = null,
    // Last, so this form's parameter list differs from the constructor's.
    crop: Any = CropAction.DEFAULT_VALUE,
): ScanPageInfo = ScanPageInfo(0x1FF, ScanType(scanType), certType, rotate, crop, filter, doodle, watermark, ocr, count)
