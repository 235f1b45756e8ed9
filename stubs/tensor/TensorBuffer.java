// Stand-in for the TFLite support library's fixed-size float tensor buffer (the library is not served here):
// a direct, native-order ByteBuffer of 4 bytes a value for the given shape.
package tensor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TensorBuffer {
    public final int[] shape;
    public final int size;
    public final ByteBuffer buffer;

    public TensorBuffer(int[] shape) {
        this.shape = shape;
        int n = 1;
        for (int d : shape) n *= d;
        this.size = n;
        this.buffer = ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder());
    }

    public float[] floats() {
        float[] out = new float[size];
        ByteBuffer b = buffer.duplicate().order(buffer.order());
        b.rewind();
        b.asFloatBuffer().get(out);
        return out;
    }
}
