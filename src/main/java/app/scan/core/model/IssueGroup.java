/*
 * Named group of issue items with a stored size; the constructor's int title argument is not kept.
 */
package app.scan.core.model;

import java.util.List;

public class IssueGroup {
    public String name;
    public List<IssueItem> items;
    public int size;

    public IssueGroup(int title, String name, int size, List<IssueItem> items) {
        this.name = name;
        this.size = size;
        this.items = items;
    }
}
