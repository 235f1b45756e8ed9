/*
 * Runs as a two-argument suspend lambda that, for every page of an OcrResultViewModel, passes two
 * new coroutines, PageRecognizeCoroutine and LoadDocPageCoroutine, to BuildersKt.r in the given
 * scope and appends each returned value to a caller-supplied list. create binds a fresh copy to
 * the scope, and invoke builds that copy and runs its body at once.
 */
package callbacks;

import app.ui.scan.ocr.OcrResultViewModel;

import f9.Function2;
import app.helper.scan.ScanDocument;
import app.util3.BuildersKt;
import app.kotlin.ResultKt;
import q9.CoroutineScope;
import t8.Unit;
import app.coroutines.cont.Continuation;
import app.coroutines.CoroutineSingletons;
import app.coroutines.base.SuspendLambda;

import java.util.ArrayList;
import java.util.List;

public final class ItemLaunchCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final OcrResultViewModel viewModel;
    public final ArrayList items;

    public ItemLaunchCoroutine(OcrResultViewModel ocrResultViewModel, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.viewModel = ocrResultViewModel;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ItemLaunchCoroutine itemLaunchCoroutine = new ItemLaunchCoroutine(this.viewModel, this.items, continuation);
        // The scope arrives only through create, so invokeSuspend on an instance not made here
        // reads a null scope.
        itemLaunchCoroutine.scope = obj;
        return itemLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ItemLaunchCoroutine itemLaunchCoroutine = (ItemLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.a;
        itemLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        OcrResultViewModel ocrResultViewModel = this.viewModel;
        // With N pages the list gains 2N entries in page order, recognise then load for each; the
        // body does no waiting of its own and returns right after the loop.
        for (ScanDocument scanDocument : (List<ScanDocument>) ocrResultViewModel.pages) {
            this.items.add(BuildersKt.r(coroutineScope, null, 0, new PageRecognizeCoroutine(scanDocument, null), 3));
            this.items.add(BuildersKt.r(coroutineScope, null, 0, new LoadDocPageCoroutine(ocrResultViewModel, scanDocument, null), 3));
        }
        return Unit.a;
    }
}
