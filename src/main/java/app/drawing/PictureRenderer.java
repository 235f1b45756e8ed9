package app.drawing;

import android.graphics.Canvas;
import android.graphics.Picture;

import app.coroutines.cont.Continuation;
import app.launch.ContextElement;
import app.ui.dispatch.LambdaDispatcher;
import app.util3.BaseBuilder;
import app.util3.CoroutineLauncher;
import app.util3.RuntimeChecks;
import handlers.GetByOwnerContinuation;
import jobs.CoroutineScope2;
import jobs.Dispatchers;
import jobs.Job;
import lang.Unit;
import scheduling.BackgroundDispatcher;
import scopes.CoroutineScopeHolder;
import app.util.handler.ViewHolderHost;

/**
 * Base for renderers that draw through drawContent. Rendering is launched as a coroutine on the
 * scope built here, which carries its own job.
 */
public abstract class PictureRenderer {
    public final CoroutineScopeHolder scope;
    public Picture recordedPicture;
    public ViewInvalidator renderJob;
    public final Picture picture = new Picture();
    public boolean recording;
    public int state = 0;

    public PictureRenderer() {
        CoroutineScope2 scopeA = RuntimeChecks.newJob();
        BackgroundDispatcher defaultDispatcher = Dispatchers.Default;
        this.scope = BaseBuilder.createScope(scopeA.plus(((GetByOwnerContinuation) ViewHolderHost.dispatcher).immediate).plus(new ContextElement(10)));
    }

    /**
     * The default ignores the size; subclasses override it to react to new dimensions.
     */
    public Object updateBounds(int i, int i2, Continuation continuation) {
        return Unit.INSTANCE;
    }

    public abstract void drawContent(Canvas canvas);

    // Starts rendering only once; later calls return null.
    public final Job render(final int width, final int height) {
        if (this.state == 0) {
            // Set before launching, so every later call returns null, even after this job has
            // finished.
            this.state = 1;
            if (this.recording) {
                // An open recording is ended and copied, so its content stays available in
                // recordedPicture.
                this.picture.endRecording();
                this.recordedPicture = new Picture(this.picture);
            }
            PictureRecorder pictureRecorder = new PictureRecorder(this, width, height, null);
            Job job = CoroutineLauncher.launch(this.scope, null, 0, pictureRecorder, 3);
            job.invokeOnCompletion(new LambdaDispatcher(this, 29));
            return job;
        }
        return null;
    }
}
