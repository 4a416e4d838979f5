package strings;

/**
 * Appends two pieces to a builder and returns the whole text.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
