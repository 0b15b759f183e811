/*
 * A list entry that holds only an integer code; adapters see it as kind 1.
 */
package app.security.center.model;

public class SimpleItem extends DisplayItem {

    public int code;

    @Override
    public int getKind() {
        return 1;
    }

}
