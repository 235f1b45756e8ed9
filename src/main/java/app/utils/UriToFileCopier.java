/*
 * Coroutine body that copies the bytes behind a content Uri into a File and reports the outcome as
 * a Boolean. invoke uses create to build a fresh copy bound to the given continuation and runs
 * invokeSuspend on it at once. That opens the Uri through the app-wide ContentResolver and copies
 * it into the file in 8192-byte chunks.
 */
package app.utils;

import kotlin.ResultKt;

import android.net.Uri;

import l1.AppContext;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;

import kotlin.io.ByteStreamsKt;


import app.system.Log2;

public final class UriToFileCopier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $file;
    public final Uri $uri;

    public UriToFileCopier(Uri uri, File file, Continuation continuation) {
        super(2, continuation);
        this.$uri = uri;
        this.$file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UriToFileCopier(this.$uri, this.$file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UriToFileCopier) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            InputStream openInputStream = AppContext.get().getContentResolver().openInputStream(this.$uri);
            // When the resolver returns null, nothing is written and TRUE is still returned.
            if (openInputStream != null) {
                File file = this.$file;
                // both streams are closed afterwards, the output one first
                try (InputStream input = openInputStream; FileOutputStream output = new FileOutputStream(file)) {
                    ByteStreamsKt.copyTo(input, output, 8192);
                }
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            Log2.log(null, null, e, false, 11);
            return Boolean.FALSE;
        }
    }
}
