package app.files;

/**
 * One contact row shown by BackupAdapter
 */
public class ContactItem {
    /**
     * Contact name
     */
    public String name;
    /**
     * Contact number
     */
    public String number;
    /**
     * Value shown in the old number column
     */
    public String addedTime;
    /**
     * Value shown in the new number column
     */
    public String changedTime;
    /**
     * The contact type
     */
    public int type;

    /**
     * The number comes first, then the name. Swapping them swaps the columns silently. addedTime
     * and changedTime feed the old and new number columns.
     */
    public ContactItem(String num, String name, String addedTime, String changedTime, int type) {
        this.name = name;
        this.number = num;
        this.addedTime = addedTime;
        this.changedTime = changedTime;
        this.type = type;
    }
}
