package app.text.kana.contact;

/**
 * A birthday (Event row of type 3; vCard BDAY).
 */
public class CustomEventContactEntry extends EventContactEntry {
    public CustomEventContactEntry(String date) {
        super(date, 3);
    }
}
