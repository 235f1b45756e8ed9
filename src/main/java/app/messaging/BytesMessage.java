/*
 * Wraps one optional bytes field as a protocol-buffer-style message. mergeFrom fills the field
 * from a reader, and writeTo emits it only when hasValue is set. computeSize stores the encoded
 * length in cachedSize, which getSerializedSize computes lazily.
 */
package app.messaging;

import java.io.IOException;

import app.codec.ProtoWriter;

public final class BytesMessage extends Message2 {

    public ByteBlob bytesValue;

    public boolean hasValue;

    /**
     * Encoded length from the last computeSize call; -1 means it has not been computed yet.
     */
    public int cachedSize;

    public BytesMessage() {
        super(0);
        this.bytesValue = ByteBlob.EMPTY;
        this.cachedSize = -1;
    }

    @Override
    public final int getSerializedSize() {
        if (this.cachedSize < 0) {
            computeSize();
        }
        return this.cachedSize;
    }

    @Override
    public final Message2 mergeFrom(ActionBarMeasureLambda is) {
        while (true) {
            int tag = is.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2, the same
                // field number writeTo uses.
                if (tag == 10) {
                    ByteBlob bytes = is.readBytes();
                    this.hasValue = true;
                    this.bytesValue = bytes;
                } else if (!is.skipField(tag)) {
                    // When skipField returns false, parsing stops and keeps any value already
                    // read.
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter os) throws IOException {
        if (hasValue) {
            os.writeBytes(1, this.bytesValue);
        }
    }

    @Override
    public final int computeSize() {
        int i = 0;
        if (this.hasValue) {
            i = 0 + ProtoWriter.computeBytesSize(1, this.bytesValue);
        }
        this.cachedSize = i;
        return i;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        // Messages are not read as a stream.
        throw new UnsupportedOperationException();
    }
}
