package app.text.kana;

import java.util.List;

/**
 * Counts the cards a VcardReader reads; count is the number reported as restored.
 */
public class ContactCollector implements VcardReader.Handler {
    public int count;

    @Override
    public void onEntry(List<VcardReader.Property> properties) {
        count++;
    }
}
