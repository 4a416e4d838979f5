package strings;

/**
 * String tests the watchers and the GST screen run on typed text.
 */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }
}
