/*
 * Holds three LiveData values seeded with defaults from UserSettings, plus a lazily built service.
 * validateAndSave trims its two inputs, rejects bad lengths with numbered Failure results, and
 * otherwise hands them to the service's reportEvent.
 */
package app.ui.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tag.DispatchFunction
import app.crop.model.ImgFilter
import app.sdk.OcrLang
import app.cache.UserSettings
import app.convert3.UpdateRepository
import app.core.Failure
import app.core.Result

class SettingsViewModel : ViewModel() {
    val nameState: MutableLiveData<Result<*>> = MutableLiveData(Result<String>(UserSettings.defaultFolderName))
    val sizeState: MutableLiveData<Result<*>> = MutableLiveData(Result<ImgFilter>(ImgFilter(UserSettings.defaultImageFilterType)))
    val keyState: MutableLiveData<Result<*>> = MutableLiveData(Result<OcrLang>(OcrLang(UserSettings.defaultOcrLang)))

    /**
     * Built on first access, which happens only when validateAndSave passes both checks.
     */
    val service: Lazy<Any> = lazy(DispatchFunction.NetLookup)

    suspend fun validateAndSave(name: String, size: String) : Result<Unit> {
        val name2 = name.trim()
        val size2 = size.trim()
        // Example: "  ab  " trims to "ab" (length 2) and passes. If the name and size are both
        // invalid, the name is checked first, so code 1 is returned.
        if (name2.isEmpty() || name2.length > 150) {
            return Result.failure(Failure(1, ""))
        }
        if (size2.isEmpty() || size2.length > 20) {
            return Result.failure(Failure(2, ""))
        }
        // A lazy value that is not an UpdateRepository throws ClassCastException here. The
        // repository takes the contact first, then the content.
        return (service.value as UpdateRepository).reportEvent(size2, name2)
    }
}
