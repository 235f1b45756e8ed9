/*
 * Reads and writes DoodleSteps as three indexed fields: 0 and 1 for two ints and 2 for the steps
 * list, all described by the static descriptor built at class load. Decoding loops over the
 * indices returned by input.r until it returns -1. It keeps one bit per field read and passes that
 * mask to the DoodleSteps constructor. Encoding writes each int only when it is nonzero or
 * output.j(desc) returns true, and it always writes steps. The descriptor names the ints width and
 * height, while the encoder takes them from getOriginX and getOriginY.
 */
package app.widget.doodle;

import ba.a0_2;
import ba.f0_2;
import ba.x0_2;

import java.util.ArrayList;

public final class DoodleStepsSerializer implements a0_2 {
    
    @Override
    public final y9.b[] e() {
        // The third entry is the same serializer that b and c use for the steps field.
        return new y9.b[] {
            f0_2.a,
            f0_2.a,
            DoodleSteps.childSerializers[2]
        };
    }
    
    @Override
    public final Object b(aa.c_2 decoder) {
        var desc = descriptor;
        
        aa.a_2 input = decoder.a(desc);
        var childSerializers = DoodleSteps.childSerializers;
        input.q();
        
        // Bits 1, 2 and 4 mark width, height and steps as read; a field never seen keeps 0 or null
        // here.
        int bitField = 0;
        boolean stop = false;
        int width = 0;
        int height = 0;
        ArrayList steps = null;
        
        while (!stop) {
            var i = input.r(desc);
            switch (i) {
                case -1:
                    stop = true;
                    break;
                case 0:
                    width = input.F(desc, 0);
                    bitField |= 1;
                    break;
                case 1:
                    height = input.F(desc, 1);
                    bitField |= 2;
                    break;
                case 2:
                    steps = (ArrayList) input.j(desc, 2, childSerializers[2], steps);
                    bitField |= 4;
                    break;
                default:
                    throw new y9.l_2(i);
            }
        }
        
        input.c(desc);
        return new DoodleSteps(bitField, width, height, steps);
    }
    
    @Override
    public final void c(aa.d_2 encoder, Object obj) {
        var value = (DoodleSteps) obj;
        
        var desc = descriptor;
        aa.b output = encoder.a(desc);
        
        // Zero originX or originY is skipped unless output.j(desc) is true.
        if (output.j(desc) || value.getOriginX() != 0) output.A(0, value.getOriginX(), desc);
        if (output.j(desc) || value.getOriginY() != 0) output.A(1, value.getOriginY(), desc);
        
        // Steps are written unconditionally, so every encoded value carries field 2.
        output.B(desc, 2, DoodleSteps.childSerializers[2], value.getSteps());
        output.c(desc);
    }
    
    @Override
    public final void d() {
    }
    
    @Override
    public final z9.g_2 a() {
        return DoodleStepsSerializer.descriptor;
    }
    
    public static final DoodleStepsSerializer INSTANCE;
    
    public static final x0_2 descriptor;
    
    static {
        // INSTANCE must exist before the builder, because the builder receives it.
        INSTANCE = new DoodleStepsSerializer();
        var builder = new x0_2("app.widget.doodle.DoodleSteps", INSTANCE, 3);
        builder.k("width", true);
        builder.k("height", true);
        builder.k("steps", false);
        descriptor = builder;
    }
}
