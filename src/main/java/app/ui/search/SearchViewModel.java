package app.ui.search;

import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.data.kv.KvStore;

import app.search.SearchRecentLoader;
import app.search.SearchSuggestionLoader;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.util3.CoroutineLauncher;
import app.util3.FlowUtils;

import app.tag.DispatchFunction;

import app.core.Result;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import app.convert3.SearchRepository;
import app.export.FragmentTransitionManager;
import app.ui.helper.AppHelper;
import app.util5.CommonUtils;
import java.util.Collections;
import app.convert3.SearchResult;
import app.data.dao.FileNode;

/**
 * Holds search suggestions and the last five search terms. Recent history is loaded once, when the
 * view model is created.
 */
@StabilityInferred(parameters = 0)
public final class SearchViewModel extends ViewModel {
    public long loadedAt;
    public final Lazy historyLazy = FlowUtils.lazy(DispatchFunction.PrefLookup);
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
            CollectionsKt.removeLast(results);
        }
        // History is persisted before it is published, so the stored list and the shown list
        // match.
        KvStore.saveSearchHistory(historyStore.getResults());
        MutableLiveData historyLiveData = this.historyLiveData;
        ArrayList history = getHistoryStore().getResults();
        // setValue delivers at once on the main thread. postValue is needed on other threads and
        // delivers later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            historyLiveData.setValue(new Result(history));
        } else {
            historyLiveData.postValue(new Result(history));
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
            List emptyList = CollectionsKt.emptyList();
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                suggestionsLiveData.setValue(new Result(emptyList));
            } else {
                suggestionsLiveData.postValue(new Result(emptyList));
            }
        } else {
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, 0, new SearchSuggestionLoader(this, str), 3);
        }
    }

    /**
     * The search action of the keyboard: looks the trimmed text up and, when it is not empty,
     * keeps it in the history.
     */
    public final void search(String str) {
        String text = str.trim();
        updateSuggestions(text);
        if (text.length() > 0) {
            addHistory(text);
        }
    }

    /** Looks the text up as it is typed or picked from the history; null counts as empty. */
    public final void suggest(String query) {
        updateSuggestions(query == null ? "" : query);
    }

    /** Looks the shown results' query up again, after documents changed. */
    public final void refresh() {
        List results = currentResults();
        if (results != null && !results.isEmpty()) {
            updateSuggestions(((SearchResult) results.get(0)).getQuery());
        }
    }

    /**
     * Opens a result: a folder in the file list, a document in the document screen. The query of
     * the shown results goes into the history first.
     */
    public final void open(Object item) {
        List results = currentResults();
        if (results != null && !results.isEmpty()) {
            addHistory(((SearchResult) results.get(0)).getQuery());
        }
        FileNode node = ((SearchResult) item).getNode();
        if (node.type == 1) {
            FragmentTransitionManager.getDefault().start(CommonUtils.newFileListFragment(node.id, false), 2, Collections.emptyList());
        } else if (node.type >= 10) {
            FragmentTransitionManager.getDefault().start(AppHelper.Companion.newDocFragment(node.id), 2, Collections.emptyList());
        }
    }

    /** Removes one term from the history; empty text is ignored. */
    public final void deleteHistory(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        if (str.length() == 0) {
            return;
        }
        getHistoryStore().getResults().remove(str);
        KvStore.saveSearchHistory(getHistoryStore().getResults());
        publishHistory();
    }

    /** Empties the history, saves and shows the empty list. */
    public final void clearHistory() {
        getHistoryStore().getResults().clear();
        KvStore.saveSearchHistory(getHistoryStore().getResults());
        publishHistory();
    }

    private void publishHistory() {
        ArrayList history = getHistoryStore().getResults();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            historyLiveData.setValue(new Result(history));
        } else {
            historyLiveData.postValue(new Result(history));
        }
    }

    /** The shown results, or null while there are none or the lookup failed. */
    private List currentResults() {
        Result value = (Result) suggestionsLiveData.getValue();
        return value != null && Result.isSuccess(value.value) ? (List) value.value : null;
    }
}
