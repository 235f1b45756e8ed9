/*
 * Coroutine body that reads the view model's history store and pushes the entries, wrapped in a
 * Result, into historyLiveData. It runs to completion without suspending. It uses setValue or
 * postValue depending on the calling thread.
 */
package app.search;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.ui.search.SearchViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import app.core.Result;

public final class SearchRecentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;

    // Publishes at most five search history entries to the view model's live data.
    public SearchRecentLoader(SearchViewModel searchViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start makes a fresh instance bound to the same view model, so every launch gets its
        // own state.
        return new SearchRecentLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchRecentLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        SearchViewModel searchViewModel = this.viewModel;
        // Only the first five entries are published. They are copied, since subList returns a view
        // over the entries list.
        if (searchViewModel.getHistoryStore().getResults().size() > 5) {
            MutableLiveData liveData = searchViewModel.historyLiveData;
            List subList = new ArrayList(searchViewModel.getHistoryStore().getResults().subList(0, 5));
            Object obj2 = Result.UNSET;
            // LiveData.setValue is allowed only on the main thread, so other threads use
            // postValue, which delivers the value later on the main thread.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                liveData.setValue(new Result(subList));
            } else {
                liveData.postValue(new Result(subList));
            }
        } else {
            MutableLiveData liveData2 = searchViewModel.historyLiveData;
            List entries = searchViewModel.getHistoryStore().getResults();
            Object obj3 = Result.UNSET;
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                liveData2.setValue(new Result(entries));
            } else {
                liveData2.postValue(new Result(entries));
            }
        }
        return Unit.INSTANCE;
    }
}
