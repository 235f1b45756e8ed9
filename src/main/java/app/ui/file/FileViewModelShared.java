/*
 * Holds the file list's display mode as LiveData. The value is seeded from UiConfig at
 * construction, and toggleDisplayMode writes the new stored setting first and then publishes the
 * mode wrapped in a Result.
 */
package app.ui.file;

import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.cache.UiConfig;

import app.core.Result;

import app.crop.model.FileDisplayMode;

@StabilityInferred(parameters = 0)
public final class FileViewModelShared extends ViewModel {
    public final MutableLiveData displayModeLiveData;

    public FileViewModelShared() {
        int fileDisplayMode = UiConfig.getFileDisplayMode();
        FileDisplayMode displayMode = new FileDisplayMode(fileDisplayMode);
        this.displayModeLiveData = new MutableLiveData<>(new Result(displayMode));
    }

    public final void toggleDisplayMode() {
        int fileDisplayMode = UiConfig.getFileDisplayMode();
        // Switch between mode 0 and mode 1.
        int newMode = fileDisplayMode == 0 ? 1 : 0;
        UiConfig.store.l(newMode, "fileDisplayMode");
        MutableLiveData mutableLiveData = this.displayModeLiveData;
        FileDisplayMode displayMode = new FileDisplayMode(newMode);
        Object obj = Result.UNSET;
        // setValue notifies observers at once but is only allowed on the main thread; other
        // threads use postValue, which delivers on the main thread later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mutableLiveData.setValue(new Result(displayMode));
        } else {
            mutableLiveData.postValue(new Result(displayMode));
        }
    }
}
