/*
 * Shortens stack traces by collapsing runs of frames that repeat back to back, as recursion
 * produces, and keeps at most maxRepeats consecutive copies of each run.
 */
package obfuscated;

import java.util.HashMap;

public final class StackTraceTrimmer implements StackTraceTrimmingStrategy {
    /**
     * Consecutive copies of a repeated run kept in the output; the default of 1 keeps only the
     * first occurrence.
     */
    public final int maxRepeats;

    public StackTraceTrimmer() {
        this(1);
    }

    public StackTraceTrimmer(int i) {
        this.maxRepeats = i;
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTraceElementArr) {
        // Maps each frame to the index where it was last recorded; the gap to the current index is
        // the candidate period of a repeat.
        HashMap hashMap = new HashMap();
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[stackTraceElementArr.length];
        // i3 counts the copies of the current run already emitted; i is the output length.
        int i3 = 1;
        int i = 0;
        int next;
        for (int i2 = 0; i2 < stackTraceElementArr.length; i2 = next + 1) {
            StackTraceElement stackTraceElement = stackTraceElementArr[i2];
            Integer num = (Integer) hashMap.get(stackTraceElement);
            copied:
            {
                if (num != null) {
                    int intValue = num.intValue();
                    int i5 = i2 - intValue;
                    // A repeat is checked only when a full period fits ahead, e.g. a frame last
                    // seen at 3 and now at 5 gives period 2, which needs at least 7 frames.
                    if (i2 + i5 <= stackTraceElementArr.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= i5) {
                                // The frames since the previous occurrence repeat: keep only up to maxRepeats copies
                                int intValue2 = i2 - num.intValue();
                                if (i3 < this.maxRepeats) {
                                    System.arraycopy(stackTraceElementArr, i2, stackTraceElementArr2, i, intValue2);
                                    i += intValue2;
                                    i3++;
                                }
                                // Jumps past the repeated block, and the loop's +1 lands on the
                                // frame after it. With maxRepeats 1 the input A B A B A B C skips
                                // both later A B blocks and gives A B C.
                                next = (intValue2 - 1) + i2;
                                break copied;
                            }
                            if (!stackTraceElementArr[intValue + offset].equals(stackTraceElementArr[i2 + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                stackTraceElementArr2[i] = stackTraceElementArr[i2];
                i++;
                // A frame copied on its own breaks any run, so the count of copies starts again.
                i3 = 1;
                next = i2;
            }
            // Records the block's start rather than the skipped frames, so the next block compares
            // against this one.
            hashMap.put(stackTraceElement, Integer.valueOf(i2));
        }
        StackTraceElement[] stackTraceElementArr3 = new StackTraceElement[i];
        System.arraycopy(stackTraceElementArr2, 0, stackTraceElementArr3, 0, i);
        // Returns the input itself when nothing was removed.
        return i < stackTraceElementArr.length ? stackTraceElementArr3 : stackTraceElementArr;
    }
}
