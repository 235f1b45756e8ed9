package app.ui.search;

import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.data.kv.KvStore;

import app.search.SearchRecentLoader;
import searchtasks.SearchSuggestionLoader;

import java.util.ArrayList;

import app.util3.Intrinsics;
import app.util3.CoroutineLauncher;
import app.util3.FlowUtils;

import app.tag.DispatchFunction;

import state.UiResult;

import lang.LazyValue;

import collections.MutableListUtils;
import collections.EmptyList;

import app.convert3.SearchRepository;

/**
 * Holds search suggestions and the last five search terms. Recent history is loaded once, when the
 * view model is created.
 */
@StabilityInferred(parameters = 0)
public final class SearchViewModel extends ViewModel {
    public long loadedAt;
    public final LazyValue historyLazy = FlowUtils.lazy(DispatchFunction.searchRepositoryFactory);
    public final MutableLiveData suggestionsLiveData = new MutableLiveData();
    public final MutableLiveData historyLiveData = new MutableLiveData();

    public SearchViewModel() {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, 0, new SearchRecentLoader(this, null), 3);
    }

    /**
     * Moves the term to the front without duplicates and caps the list at five. For example,
     * [a,b,c,d,e] plus "c" gives [c,a,b,d,e], and plus "f" gives [f,a,b,c,d]. Empty text is
     * ignored.
     */
    public final void addHistory(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        if (str.length() == 0) {
            return;
        }
        SearchRepository historyStore = getHistoryStore();
        historyStore.getClass();
        ArrayList results = historyStore.getResults();
        results.remove(str);
        results.add(0, str);
        while (results.size() > 5) {
            MutableListUtils.removeLast(results);
        }
        // History is persisted before it is published, so the stored list and the shown list
        // match.
        KvStore.putSearchHistory(historyStore.getResults());
        MutableLiveData historyLiveData = this.historyLiveData;
        ArrayList history = getHistoryStore().getResults();
        // setValue delivers at once on the main thread. postValue is needed on other threads and
        // delivers later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            historyLiveData.setValue(new UiResult(history));
        } else {
            historyLiveData.postValue(new UiResult(history));
        }
    }

    public final SearchRepository getHistoryStore() {
        return (SearchRepository) this.historyLazy.getValue();
    }

    public final void updateSuggestions(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        // Empty text clears the suggestions at once without starting a lookup.
        if (str.length() == 0) {
            MutableLiveData suggestionsLiveData = this.suggestionsLiveData;
            EmptyList emptyList = EmptyList.INSTANCE;
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                suggestionsLiveData.setValue(new UiResult(emptyList));
            } else {
                suggestionsLiveData.postValue(new UiResult(emptyList));
            }
        } else {
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, 0, new SearchSuggestionLoader(this, str, null), 3);
        }
    }
}
