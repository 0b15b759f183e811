/*
 * A list entry with a label, a position and a running count that increment and decrement change by
 * one; adapters see it as kind 20.
 */
package app.security.center.model;

public class CounterItem extends DisplayItem {

    public String label;
    public int position;
    public int count;
    public boolean selected;

    public CounterItem() {
        super();
        selected = false;
    }

    @Override
    public int getKind() {
        return 20;
    }

    public void setSelected(boolean selected) {
    }

    public void decrement() {
        this.count -= 1;
    }

    public void increment() {
        this.count += 1;
    }
}
