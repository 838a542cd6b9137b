/*
 * Caps a stack trace at MAX_FRAMES frames by keeping both of its ends.
 */
package trimming;

import app.crash.StackTraceTrimmer;

/**
 * The last resort for a stack trace still too long after the other trimmers: keeps the first
 * and the last frames, up to 1024 in all, and drops the middle.
 */
public final class FallbackTrimmer implements StackTraceTrimmer {
    private static final int MAX_FRAMES = 1024;

    public final int kind;

    public FallbackTrimmer(int kind) {
        this.kind = kind;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= MAX_FRAMES) {
            return elements;
        }
        // Over the cap, 512 frames come from each end: a 3000-frame trace keeps frames 0–511 and
        // 2488–2999. A trace of 1024 or fewer frames comes back as the same array.
        int head = MAX_FRAMES / 2;
        int tail = MAX_FRAMES - head;
        StackTraceElement[] trimmed = new StackTraceElement[MAX_FRAMES];
        System.arraycopy(elements, 0, trimmed, 0, head);
        System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
