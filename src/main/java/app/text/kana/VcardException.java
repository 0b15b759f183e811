package app.text.kana;

/**
 * A vCard stream that cannot be parsed (a line without a value, a card left open). Not an
 * IOException, so callers can catch the two apart.
 */
public class VcardException extends Exception {
    public VcardException(String message) {
        super(message);
    }
}
