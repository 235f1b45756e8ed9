/*
 * A LiveData whose update sets the value directly on the main thread and posts it from any other
 * thread.
 */
package app.ui.web;

import android.os.Looper;

import androidx.lifecycle.LiveData;

public final class WebLiveData<T> extends LiveData<T> {
    public final void update(T obj) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            postValue(obj);
        } else {
            setValue(obj);
        }
    }
}
