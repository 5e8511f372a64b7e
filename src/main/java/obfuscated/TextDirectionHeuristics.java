/*
 * Decides whether text should be laid out right to left. Each FixedDirectionHeuristic either has
 * no resolver and returns its fixed default, or asks FirstStrongDetector. The detector scans the
 * leading characters for the first strong direction. BaseHeuristic.isRtl checks its arguments,
 * runs the resolver and maps its result 0, 1 or other to true, false or the default.
 */
package obfuscated;

import java.util.Locale;

public final class TextDirectionHeuristics {
    /**
     * Without a resolver these two return their fixed default whatever the text.
     */
    public static final FixedDirectionHeuristic ANY_LTR_DEFAULT = new FixedDirectionHeuristic(null, false);
    public static final FixedDirectionHeuristic ANY_RTL_DEFAULT = new FixedDirectionHeuristic(null, true);
    /**
     * These two use the text and fall back to the fixed default only when no strong character
     * appears.
     */
    public static final FixedDirectionHeuristic FIRSTSTRONG_LTR = new FixedDirectionHeuristic(FirstStrongDetector.INSTANCE, false);
    public static final FixedDirectionHeuristic FIRSTSTRONG_RTL = new FixedDirectionHeuristic(FirstStrongDetector.INSTANCE, true);

    static {
        // Reading TOKEN forces LocaleHeuristic to initialize
        int token = LocaleHeuristic.TOKEN;
    }

    private TextDirectionHeuristics() {
    }

    public static final class FirstStrongDetector implements DirectionResolver {
        public static final FirstStrongDetector INSTANCE = new FirstStrongDetector();

        private FirstStrongDetector() {
        }

        @Override
        public final int resolve(CharSequence charSequence, int i) {
            // 2 means undecided; the loop stops at the first character that sets 0 (right to left)
            // or 1 (left to right).
            int i2 = 2;
            for (int i3 = 0; i3 < i && i2 == 2; i3++) {
                byte directionality = Character.getDirectionality(charSequence.charAt(i3));
                FixedDirectionHeuristic instance = ANY_LTR_DEFAULT;
                // LEFT_TO_RIGHT (0) falls through to the assignment of 1 below, as do LRE and LRO
                // (14 and 15) by breaking out of the switch.
                if (directionality != 0) {
                    // 1 and 2 are RIGHT_TO_LEFT and RIGHT_TO_LEFT_ARABIC.
                    if (directionality == 1 || directionality == 2) {
                        i2 = 0;
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            break;
                        case 16:
                        // 16 and 17 are RLE and RLO, the right-to-left embedding and override
                        // codes.
                        case 17:
                            i2 = 0;
                            continue;
                        default:
                            // Weak and neutral characters leave the result undecided, e.g. "12
                            // abc" stays 2 through the digits and the space and becomes 1 at 'a'.
                            i2 = 2;
                            continue;
                    }
                }
                i2 = 1;
            }
            return i2;
        }
    }

    public abstract static class BaseHeuristic implements TextDirectionHeuristic {
        public final DirectionResolver resolver;

        public BaseHeuristic(FirstStrongDetector detector) {
            this.resolver = detector;
        }

        public final boolean isRtl(CharSequence charSequence, int i) {
            // Rejects null text, a negative count, or a count longer than the text; scanning
            // always starts at index 0.
            if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
                throw new IllegalArgumentException();
            } else if (this.resolver == null) {
                return defaultIsRtl();
            } else {
                int resolve = this.resolver.resolve(charSequence, i);
                if (resolve != 0) {
                    if (resolve != 1) {
                        return defaultIsRtl();
                    }
                    return false;
                }
                return true;
            }
        }

        public abstract boolean defaultIsRtl();
    }

    public static final class FixedDirectionHeuristic extends BaseHeuristic {
        public final boolean rtl;

        public FixedDirectionHeuristic(FirstStrongDetector detector, boolean z) {
            super(detector);
            this.rtl = z;
        }

        @Override
        public final boolean defaultIsRtl() {
            return this.rtl;
        }
    }

    public static final class LocaleHeuristic extends BaseHeuristic {
        public static final int TOKEN;

        static {
            TOKEN = 0;
            new LocaleHeuristic();
        }

        /**
         * Has no resolver, so isRtl always falls back to defaultIsRtl.
         */
        public LocaleHeuristic() {
            super(null);
        }

        @Override
        public final boolean defaultIsRtl() {
            Locale locale = Locale.getDefault();
            int token = LayoutDirectionUtils.TOKEN;
            return ((LayoutDirectionUtils.Impl) null).getLayoutDirection(locale) == 1;
        }
    }

    /**
     * The result codes isRtl expects: 0 for right to left, 1 for left to right, anything else for
     * undecided.
     */
    public interface DirectionResolver {
        int resolve(CharSequence charSequence, int i);
    }
}
