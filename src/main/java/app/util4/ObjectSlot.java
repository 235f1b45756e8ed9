/*
 * Base class with a mutable mode and payload. The constructor's kind decides whether payload
 * starts as a fresh SlotPayload or stays null; mode always starts at 0.
 */
package app.util4;

import app.payload.SlotPayload;

public abstract class ObjectSlot {
   public int mode;
   public Object payload;

    public ObjectSlot(int kind) {
        super();
        // Only kind 1 carries a payload.
        if(kind != 1) {
            return;
        }

        this.payload = new SlotPayload();
    }
}
