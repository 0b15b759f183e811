/*
 * Plain holder for a name, number and count; the constructor sets all three and getName returns
 * name.
 */
package app.files;

public class RecordInfo {
    public String name;
    public String number;
    public int count;

    static {
        RecordInfo.class.getSimpleName();
    }

    public RecordInfo(String name, String number, int counts) {
        this.name = name;
        this.number = number;
        this.count = counts;
    }

    public String getName() {
        return this.name;
    }
}
