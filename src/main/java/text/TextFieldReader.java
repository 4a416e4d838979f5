package text;

import android.widget.TextView;

/**
 * Reads the text of the form's fields and labels, and joins the pieces of a formatted number.
 */
public final class TextFieldReader {

    private TextFieldReader() {
    }

    public static String readText(TextView view) {
        return view.getText().toString();
    }

    public static String inputText(TextView view) {
        return readText(view);
    }

    public static String labelText(TextView view) {
        return readText(view);
    }

    /**
     * A new, empty builder for the view's next text; the text it shows now is not carried over.
     */
    public static StringBuilder readTextBuilder(TextView view) {
        return new StringBuilder();
    }

    public static StringBuilder labelBuilder(TextView view) {
        return readTextBuilder(view);
    }

    public static String combine(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second) {
        return combine(first, second);
    }
}
