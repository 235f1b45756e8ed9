/*
 * Acts as the error step of flows, in variants chosen by kind. Kinds 0 to 10 take the Throwable a
 * flow failed with and log it. Any other kind, which the fragment constructor sets to 11, ignores
 * the error; instead it resets its ImgCropFragment and closes it through the matching
 * FragmentTransitionManager. Each call to invoke builds a new handler of the same kind, stores the
 * error or fragment in that handler's captured field, and runs invokeSuspend on it at once, so the
 * handler that receives the call is never changed.
 */
package app.compose2;

import androidx.fragment.app.FragmentXKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.export.FragmentTransitionManager;
import kotlin.ResultKt;
import app.system.Log2;
import app.ui.scan.crop.ImgCropFragment;
import app.util5.CommonUtils;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;

public final class CropErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Selects both the branch taken in invoke and the logging or closing done by invokeSuspend. It
     * is fixed at construction.
     */
    public final int kind;
    /**
     * Holds the Throwable for kinds 0 to 10 and the ImgCropFragment for any other kind.
     * invokeSuspend casts it to match, so a non-null object of the wrong type fails with
     * ClassCastException.
     */
    public Object captured;

    /**
     * Builds a handler with captured still null. invoke fills captured only on the copy it
     * creates, so one handler can serve many failures.
     */
    public CropErrorHandler(int kind, Continuation continuation) {
        super(3, continuation);
        this.kind = kind;
    }

    /**
     * Each numbered branch does the same work: a new handler of the matching kind receives the
     * error and runs straight away. The call returns Unit, which is also what the body returns,
     * since it never suspends.
     */
    public final Object invoke(FlowCollector collector, Throwable throwable, Continuation continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                CropErrorHandler cropErrorHandler = new CropErrorHandler(0, continuation);
                cropErrorHandler.captured = throwable;
                cropErrorHandler.invokeSuspend(unit);
                return unit;
            case 1:
                CropErrorHandler cropErrorHandler2 = new CropErrorHandler(1, continuation);
                cropErrorHandler2.captured = throwable;
                cropErrorHandler2.invokeSuspend(unit);
                return unit;
            case 2:
                CropErrorHandler cropErrorHandler3 = new CropErrorHandler(2, continuation);
                cropErrorHandler3.captured = throwable;
                cropErrorHandler3.invokeSuspend(unit);
                return unit;
            case 3:
                CropErrorHandler cropErrorHandler4 = new CropErrorHandler(3, continuation);
                cropErrorHandler4.captured = throwable;
                cropErrorHandler4.invokeSuspend(unit);
                return unit;
            case 4:
                CropErrorHandler cropErrorHandler5 = new CropErrorHandler(4, continuation);
                cropErrorHandler5.captured = throwable;
                cropErrorHandler5.invokeSuspend(unit);
                return unit;
            case 5:
                CropErrorHandler cropErrorHandler6 = new CropErrorHandler(5, continuation);
                cropErrorHandler6.captured = throwable;
                cropErrorHandler6.invokeSuspend(unit);
                return unit;
            case 6:
                CropErrorHandler cropErrorHandler7 = new CropErrorHandler(6, continuation);
                cropErrorHandler7.captured = throwable;
                cropErrorHandler7.invokeSuspend(unit);
                return unit;
            case 7:
                CropErrorHandler cropErrorHandler8 = new CropErrorHandler(7, continuation);
                cropErrorHandler8.captured = throwable;
                cropErrorHandler8.invokeSuspend(unit);
                return unit;
            case 8:
                CropErrorHandler cropErrorHandler9 = new CropErrorHandler(8, continuation);
                cropErrorHandler9.captured = throwable;
                cropErrorHandler9.invokeSuspend(unit);
                return unit;
            case 9:
                CropErrorHandler cropErrorHandler10 = new CropErrorHandler(9, continuation);
                cropErrorHandler10.captured = throwable;
                cropErrorHandler10.invokeSuspend(unit);
                return unit;
            case 10:
                CropErrorHandler cropErrorHandler11 = new CropErrorHandler(10, continuation);
                cropErrorHandler11.captured = throwable;
                cropErrorHandler11.invokeSuspend(unit);
                return unit;
            default:
                // This branch drops the error and copies this handler's fragment into the new one,
                // so it only works on a handler built with the fragment constructor.
                new CropErrorHandler((ImgCropFragment) this.captured, continuation).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        // Casts the untyped arguments and forwards them to the typed invoke, the same way in every
        // branch. The cast fails for a non-null first argument that is not a FlowCollector or a
        // non-null second argument that is not a Throwable.
        switch (this.kind) {
            case 0:
                final FlowCollector flowCollector = (FlowCollector) collector;
                return invoke(flowCollector, (Throwable) error, (Continuation) continuation);
            case 1:
                final FlowCollector flowCollector2 = (FlowCollector) collector;
                return invoke(flowCollector2, (Throwable) error, (Continuation) continuation);
            case 2:
                final FlowCollector flowCollector3 = (FlowCollector) collector;
                return invoke(flowCollector3, (Throwable) error, (Continuation) continuation);
            case 3:
                final FlowCollector flowCollector4 = (FlowCollector) collector;
                return invoke(flowCollector4, (Throwable) error, (Continuation) continuation);
            case 4:
                final FlowCollector flowCollector5 = (FlowCollector) collector;
                return invoke(flowCollector5, (Throwable) error, (Continuation) continuation);
            case 5:
                final FlowCollector flowCollector6 = (FlowCollector) collector;
                return invoke(flowCollector6, (Throwable) error, (Continuation) continuation);
            case 6:
                final FlowCollector flowCollector7 = (FlowCollector) collector;
                return invoke(flowCollector7, (Throwable) error, (Continuation) continuation);
            case 7:
                final FlowCollector flowCollector8 = (FlowCollector) collector;
                return invoke(flowCollector8, (Throwable) error, (Continuation) continuation);
            case 8:
                final FlowCollector flowCollector9 = (FlowCollector) collector;
                return invoke(flowCollector9, (Throwable) error, (Continuation) continuation);
            case 9:
                final FlowCollector flowCollector10 = (FlowCollector) collector;
                return invoke(flowCollector10, (Throwable) error, (Continuation) continuation);
            case 10:
                final FlowCollector flowCollector11 = (FlowCollector) collector;
                return invoke(flowCollector11, (Throwable) error, (Continuation) continuation);
            default:
                final FlowCollector flowCollector12 = (FlowCollector) collector;
                return invoke(flowCollector12, (Throwable) error, (Continuation) continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Rethrows if the incoming result carries a failure. invoke always passes Unit, so
                // on that path the call returns normally.
                ResultKt.throwOnFailure(result);
                // String.valueOf turns a missing message into the text "null", so a log entry is
                // still written for errors without a message.
                String message = ((Throwable) this.captured).getMessage();
                // Kinds 0 and 1 log the message text with the flag set to true and the final
                // argument 5.
                Log2.log(null, String.valueOf(message), null, true, 5);
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                String message2 = ((Throwable) this.captured).getMessage();
                Log2.log(null, String.valueOf(message2), null, true, 5);
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                String message3 = ((Throwable) this.captured).getMessage();
                // Kinds 2 to 4 and 7 to 10 log the same message text but pass false and 13 instead
                // of true and 5.
                Log2.log(null, String.valueOf(message3), null, false, 13);
                return unit;
            case 3:
                ResultKt.throwOnFailure(result);
                String message4 = ((Throwable) this.captured).getMessage();
                Log2.log(null, String.valueOf(message4), null, false, 13);
                return unit;
            case 4:
                ResultKt.throwOnFailure(result);
                String message5 = ((Throwable) this.captured).getMessage();
                Log2.log(null, String.valueOf(message5), null, false, 13);
                return unit;
            case 5:
                ResultKt.throwOnFailure(result);
                Throwable th = (Throwable) this.captured;
                // Kinds 5 and 6 pass the Throwable itself rather than its message text.
                Log2.log(null, null, th, false, 11);
                return unit;
            case 6:
                ResultKt.throwOnFailure(result);
                Throwable th2 = (Throwable) this.captured;
                Log2.log(null, null, th2, false, 11);
                return unit;
            case 7:
                ResultKt.throwOnFailure(result);
                String message6 = ((Throwable) this.captured).getMessage();
                Log2.log(null, String.valueOf(message6), null, false, 13);
                return unit;
            case 8:
                ResultKt.throwOnFailure(result);
                String message7 = ((Throwable) this.captured).getMessage();
                Log2.log(null, String.valueOf(message7), null, false, 13);
                return unit;
            case 9:
                ResultKt.throwOnFailure(result);
                String message8 = ((Throwable) this.captured).getMessage();
                Log2.log(null, String.valueOf(message8), null, false, 13);
                return unit;
            case 10:
                ResultKt.throwOnFailure(result);
                String message9 = ((Throwable) this.captured).getMessage();
                Log2.log(null, String.valueOf(message9), null, false, 13);
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                ImgCropFragment imgCropFragment = (ImgCropFragment) this.captured;
                // The cropped flag is cleared before the lookup, so it is reset even when no
                // manager is found below.
                imgCropFragment.setCropped(false);
                ArrayList arrayList = FragmentTransitionManager.instances;
                // The manager is looked up by the fragment's who string. A null result skips
                // closing and leaves the fragment as it is.
                FragmentTransitionManager byName = CommonUtils.getByName(FragmentXKt.getWho(imgCropFragment));
                if (byName != null) {
                    FragmentTransitionManager.closeFragment(byName, imgCropFragment);
                }
                return unit;
        }
    }

    /**
     * Fixes kind at 11 so that invokeSuspend takes its default branch, and stores the fragment
     * before any call is made.
     */
    public CropErrorHandler(ImgCropFragment imgCropFragment, Continuation continuation) {
        super(3, continuation);
        this.kind = 11;
        this.captured = imgCropFragment;
    }
}
