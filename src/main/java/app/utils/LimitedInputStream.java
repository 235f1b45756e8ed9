/*
 * Wraps another InputStream and forwards every call to it unchanged, while tracking a remaining
 * count that starts at 2^30 and drops to 0 once any read reports end of stream. available returns
 * that count instead of asking the wrapped stream, so callers see a large positive value until the
 * end is reached and 0 after it. The mode field picks a switch branch in each method, and both
 * branches run the same code.
 */
package app.utils;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {

    public final int mode;
    public final InputStream delegate;
    /**
     * Only ever set to 0: reads never subtract the bytes they return, so the count stays at
     * 1073741824 until a read returns -1.
     */
    public int remaining;

    public LimitedInputStream(InputStream inputStream, int mode) {
        this.mode = mode;
        this.delegate = inputStream;
        this.remaining = 1073741824;
    }

    public final void checkEndOfStream(int result) {
        switch (mode) {
            case 0:
                if (result == -1) {
                    remaining = 0;
                }
                break;
            default:
                if (result == -1) {
                    remaining = 0;
                }
                break;
        }
    }

    @Override
    public int available() {
        // InputStream's default returns 0, but this override reports 1073741824 before end of
        // stream even when no bytes are buffered.
        switch (mode) {
            case 0:
                return remaining;
            default:
                return remaining;
        }
    }

    @Override
    public void close() throws IOException {
        switch (mode) {
            case 0:
                delegate.close();
                break;
            default:
                delegate.close();
                break;
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        int result = 0;

        switch (mode) {
            case 0:
                result = delegate.read(b);
                checkEndOfStream(result);
                break;
            default:
                result = delegate.read(b);
                checkEndOfStream(result);
                break;
        }

        return result;
    }

    @Override
    public long skip(long n) throws IOException {
        switch (mode) {
            case 0:
                return delegate.skip(n);
            default:
                return delegate.skip(n);
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result = 0;

        switch (mode) {
            case 0:
                result = delegate.read(b, off, len);
                checkEndOfStream(result);
                break;
            default:
                result = delegate.read(b, off, len);
                checkEndOfStream(result);
                break;
        }

        return result;
    }

    @Override
    public int read() throws IOException {
        int result = 0;

        switch (mode) {
            case 0:
                result = delegate.read();
                checkEndOfStream(result);
                break;
            default:
                result = delegate.read();
                checkEndOfStream(result);
                break;
        }

        return result;
    }
}
