/*
 * Issue entry holding a level and a label; the constructor's did argument is not kept.
 */
package app.scan.core.model;

public class IssueItem {
    public int level;
    public String label;

    public IssueItem(long did, int level, String label) {
        this.level = level;
        this.label = label;
    }
}
