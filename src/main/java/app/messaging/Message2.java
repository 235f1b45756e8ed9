/*
 * Base for small protocol-buffer-style messages. Subclasses read fields in mergeFrom, write them
 * in writeTo and size them in computeSize, and this class turns those into byte-array helpers.
 * toByteArray allocates exactly computeSize bytes, and writeToBytes checks that every byte was
 * filled. parseFrom runs mergeFrom over a slice and rejects input left on an unmatched tag.
 */
package app.messaging;

import java.io.IOException;

import app.codec.ProtoWriter;

public abstract class Message2 {

    /**
     * Selects the serializing path: toByteArray handles only 0 and returns null for any other
     * value.
     */
    public final int type;

    public Message2(int i) {
        this.type = i;
    }

    public abstract Message2 mergeFrom(ActionBarMeasureLambda is);

    public abstract int read(byte[] bArr, int i, int i2) throws EndOfStreamException;

    public abstract void writeTo(ProtoWriter os) throws IOException;

    public int getSerializedSize() {
        return 0;
    }

    public void setCachedSize(int size) {
    }

    public int computeSize() {
        return -1;
    }

    public void writeToBytes(byte[] bArr, int i, int i2) {
        try {
            ProtoWriter os = new ProtoWriter(bArr, i, i2);
            writeTo(os);
            // A gap left between position and limit means writeTo produced fewer bytes than
            // computeSize promised.
            if (os.limit - os.position != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).");
        }
    }

    public byte[] toByteArray() {
        switch (this.type) {
            case 0:
                break;
            default:
                return null;
        }
        int serializedSize = computeSize();
        byte[] bArr = new byte[serializedSize];
        writeToBytes(bArr, 0, serializedSize);
        return bArr;
    }

    public final void parseFrom(byte[] bArr, int i, int i2) {
        try {
            ActionBarMeasureLambda is = new ActionBarMeasureLambda(bArr, i, i2);
            mergeFrom(is);
            // A nonzero lastTag left after mergeFrom returns is rejected as a mismatched end-group
            // tag.
            if (is.lastTag != 0) {
                throw new ProtocolException("Protocol message end-group tag did not match expected tag.");
            }
        } catch (ProtocolException e) {
            throw sneakyThrow(e);
        } catch (IOException e2) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).");
        }
    }

    public final int readFully(byte[] buf, int size) throws EndOfStreamException {
        int offset = 0;
        // Repeats read until size bytes arrive; for example, reads of 3 and then 2 fill a size of
        // 5. A read of 0 or less aborts and reports the count so far.
        while (offset < size) {
            int n = this.read(buf, 0 + offset, size - offset);
            if (n > 0) {
                offset += n;
            } else {
                throw new EndOfStreamException(androidx.activity.a_2.h("Cannot read. Remote side has closed. Tried to read ", size,
                        " bytes, but only got ", offset, " bytes."));
            }
        }

        return offset;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
