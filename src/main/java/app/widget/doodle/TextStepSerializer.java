/*
 * Reads and writes a TextStep as five indexed fields: text, color, center x, center y and scale.
 * Decoding loops over the indices returned by input.r until it returns -1. It sets one bit per
 * field seen and passes that mask, with the values, to the TextStep constructor. Encoding skips
 * any field equal to its default (empty text, white, 0 and 0, scale 1) unless output.j(desc)
 * returns true.
 */
package app.widget.doodle;

import android.graphics.Color;

import ba.a0_2;
import ba.f0_2;
import ba.i1_2;
import ba.x0_2;
import ba.z_2;

public final class TextStepSerializer implements a0_2 {
    public static final TextStepSerializer INSTANCE;
    
    @Override
    public final y9.b[] e() {
        return
            new y9.b[] {
                i1_2.a,
                f0_2.a,
                z_2.a,
                z_2.a,
                z_2.a
            };
    }
    
    @Override
    public final Object b(aa.c_2 decoder) {
        var desc = descriptor;
        aa.a_2 input = decoder.a(desc);
        input.q();
        
        // Bits 1, 2, 4, 8 and 16 match fields 0 to 4. A field never read keeps null or 0 here, so
        // an absent scale reaches the constructor as 0 with bit 16 clear.
        int bitField = 0;
        var stop = false;
        String text = null;
        int color = 0;
        float cx = 0.0f;
        float cy = 0.0f;
        float scale = 0.0f;
        
        while (!stop) {
            var i = input.r(desc);
            switch (i) {
                case -1:
                    stop = true;
                    break;
                case 0:
                    text = input.l(desc, 0);
                    bitField |= 1;
                    break;
                case 1:
                    color = input.F(desc, 1);
                    bitField |= 2;
                    break;
                case 2:
                    cx = input.s(desc, 2);
                    bitField |= 4;
                    break;
                case 3:
                    cy = input.s(desc, 3);
                    bitField |= 8;
                    break;
                case 4:
                    scale = input.s(desc, 4);
                    bitField |= 16;
                    break;
                default:
                    throw new y9.l_2(i);
            }
        }
        
        input.c(desc);
        return new TextStep(bitField, text, color, cx, cy, scale);
    }
    
    @Override
    public final void c(aa.d_2 encoder, Object obj) {
        var value = (TextStep) obj;
        
        var desc = descriptor;
        aa.b output = encoder.a(desc);
        
        // The "".equals call works even when value.text is null, and a null text counts as
        // non-default and is written.
        if (output.j(desc) || !"".equals(value.text))
            output.E(0, value.text, desc);
        if (output.j(desc) || value.color != Color.WHITE)
            output.A(1, value.color, desc);
        // Float.compare tells -0.0 from 0.0, so a center of -0.0 is still written, and so is NaN.
        if (output.j(desc) || Float.compare(value.centerX, 0.0f) != 0)
            output.F(desc, 2, value.centerX);
        if (output.j(desc) || Float.compare(value.centerY, 0.0f) != 0)
            output.F(desc, 3, value.centerY);
        
        // Scale defaults to 1, not 0, so a TextStep at scale 2 writes field 4 and one at scale 1
        // omits it.
        if (output.j(desc) || Float.compare(value.scale, 1.0f) != 0)
            output.F(desc, 4, value.scale);
        output.c(desc);
    }
    
    @Override
    public final void d() {
    }
    
    @Override
    public final z9.g_2 a() {
        return INSTANCE.descriptor;
    }
    
    public static final x0_2 descriptor;
    
    static {
        // INSTANCE is set before the builder, because the builder receives it.
        INSTANCE = new TextStepSerializer();
        var builder = new x0_2("TextStep", INSTANCE, 5);
        builder.k("text", true);
        builder.k("color", true);
        
        builder.k("cx", true);
        builder.k("cy", true);
        
        builder.k("scale", true);
        descriptor = builder;
    }
}
