/*
 * A node in a tree of 256-slot tables. Kind 2 gives a table of child nodes, any other kind a table
 * of 256 ints, and the two-int constructor gives a leaf with no table, an offset, and a size from
 * 1 to 8.
 */
package app.util4;

public final class LookupTable {
   public final Object table;
   public int offset;
   public int size;

    public LookupTable(int kind) {
        // Any kind other than 1 or 2 also gets an int table, the same as kind 1.
        if(kind != 1) {
            if(kind != 2) {
               int[] values = new int[256];
                this.table = values;
            } else {
               LookupTable[] children = new LookupTable[256];
                this.table = children;
                this.offset = 0;
                this.size = 0;
            }
        } else {
            int[] values = new int[256];
            this.table = values;
        }

    }

    public LookupTable(int offset, int bits) {
        super();
        this.table = null;
        this.offset = offset;
        // Low three bits give the size, where 0 stands for 8.
        int size = bits & 7;
        // Example: bits 13 (binary 1101) give size 5, and bits 16 give 8.
        if(size == 0) {
            size = 8;
        }

        this.size = size;
    }
}
