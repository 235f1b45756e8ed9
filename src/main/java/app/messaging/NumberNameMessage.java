/*
 * Protocol-buffer-style message with an optional int32 field 1 (value) and an optional string
 * field 2 (name). mergeFrom sets a has-flag for each field it reads, and writeTo and computeSize
 * check those flags. Unset fields are therefore neither written nor counted.
 */
package app.messaging;

import java.io.IOException;

import app.codec.ProtoWriter;

public final class NumberNameMessage extends Message2 {

    public int value;
    public String name;

    public boolean hasValue;
    public boolean hasName;

    /**
     * Holds -1 until computeSize runs; getSerializedSize then returns the stored total.
     */
    public int cachedSize;

    public NumberNameMessage() {
        super(0);
        this.value = 0;
        this.name = "";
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
                // Tag 8 is field 1 as a varint, (1 << 3) | 0; tag 18 is field 2 length-delimited,
                // (2 << 3) | 2.
                if (tag == 8) {
                    int readValue = is.readInt32();
                    this.hasValue = true;
                    this.value = readValue;
                } else if (tag == 18) {
                    String str = is.readString();
                    this.hasName = true;
                    this.name = str;
                } else if (!is.skipField(tag)) {
                    // Unknown tags are skipped; a false return from skipField ends parsing with
                    // the fields read so far.
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter os) throws IOException {
        if (this.hasValue) {
            os.writeInt32(1, this.value);
        }
        if (this.hasName) {
            os.writeString(2, this.name);
        }
    }

    @Override
    public final int computeSize() {
        int i = 0;
        if (this.hasValue) {
            i = 0 + ProtoWriter.computeInt32Size(1, this.value);
        }
        // With only name set, the total is just the string field's size, since i starts at 0.
        if (this.hasName) {
            i += ProtoWriter.computeStringSize(2, this.name);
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
