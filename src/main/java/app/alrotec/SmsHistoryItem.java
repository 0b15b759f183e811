/*
 * Holds one SMS history entry: the message text, the phone number and a timestamp that the adapter
 * formats.
 */
package app.alrotec;

public class SmsHistoryItem {
    public String content;
    public String number;
    public long time;

    public SmsHistoryItem(long id, String number, String content, long time) {
        this.number = number;
        this.content = content;
        this.time = time;
    }
}
