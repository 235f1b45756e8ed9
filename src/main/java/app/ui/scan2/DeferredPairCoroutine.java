/*
 * Coroutine body that, in the scope it was created with, starts a ResumeCameraCoroutine and a
 * PauseCameraCoroutine for one scan document and records both jobs in a caller-supplied list. It
 * returns right after launching, without waiting for either child, so the caller reads the jobs
 * from that list.
 */
package app.ui.scan2;

import java.util.ArrayList;

import continuations.Continuation;
import core.Unit;
import app.coroutines.base.SuspendLambda;
import functions.ComposableFunction2;
import jobs.CoroutineScope;
import jobs.DeferredJob;
import app.util3.CoroutineLauncher;
import app.helper.scan.ScanDocument;
import app.kotlin.PushUtils;
import app.coroutines.CoroutineSingletons;

public final class DeferredPairCoroutine extends SuspendLambda implements ComposableFunction2 {
    public Object scope;
    /**
     * Shared with every copy made by create, so jobs added by a run land in the caller's list.
     */
    public final ArrayList jobs;
    public final ScanDocument scopeFactory;

    public DeferredPairCoroutine(ArrayList arrayList, ScanDocument scanDocument, Continuation continuation) {
        super(2, continuation);
        this.jobs = arrayList;
        this.scopeFactory = scanDocument;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeferredPairCoroutine deferredPairCoroutine = new DeferredPairCoroutine(this.jobs, this.scopeFactory, continuation);
        // The scope passed to invoke is stored here and used as the parent for both launches.
        deferredPairCoroutine.scope = obj;
        return deferredPairCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        ((DeferredPairCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ScanDocument scanDocument = this.scopeFactory;
        // Starts both child coroutines and collects their jobs.
        DeferredJob resumeJob = CoroutineLauncher.launch$default(coroutineScope, null, 0, new ResumeCameraCoroutine(scanDocument, (Continuation) null), 3);
        ArrayList arrayList = this.jobs;
        // The resume job is added first and the pause job second, so their list positions follow
        // launch order.
        arrayList.add(resumeJob);
        arrayList.add(CoroutineLauncher.launch$default(coroutineScope, null, 0, new PauseCameraCoroutine(scanDocument, (Continuation) null), 3));
        return Unit.INSTANCE;
    }
}
