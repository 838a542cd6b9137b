/*
 * Keeps a target size and a reserved count for a pool of 65536-byte blocks. Lowering the target
 * through setTargetSize trims stored blocks down to the count that trim derives from the target.
 */
package app.chat2;

import java.util.Arrays;

import util.AndroidVersion;

public final class BufferPool {
    public final boolean allowRecycling = true;
    public final int allocationSize = 65536;
    public int allocatedCount = 0;
    public int targetSize;
    public int reservedSize;
    public BufferBlock[] availableBuffers = new BufferBlock[100];

    public final synchronized void setTargetSize(int targetSize) {
        boolean shouldTrim;
        // Trimming runs only when the target shrinks, so raising the target or setting the same
        // value leaves stored blocks untouched.
        shouldTrim = targetSize < this.targetSize;
        this.targetSize = targetSize;
        if (shouldTrim) trim();
    }

    public final synchronized void trim() {
        int targetAllocationCount = Math.max(0, AndroidVersion.divide(this.targetSize, this.allocationSize) - this.reservedSize);
        int bufferCount = this.allocatedCount;
        if (targetAllocationCount >= bufferCount) return;
        // Nulls the slots from the new count up to the old one, so those blocks can be collected.
        // For example, a count of 5 falling to 2 clears indices 2 to 4.
        Arrays.fill(this.availableBuffers, targetAllocationCount, bufferCount, null);
        this.allocatedCount = targetAllocationCount;
    }

}
