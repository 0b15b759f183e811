package app.cache.model;

/**
 * One row of a number list (anti-spam blacklist or whitelist, SMS firewall whitelist). checked
 * marks the row picked in the list: a tapped row for a moment, or the rows chosen for delete.
 */
public class AntiSpamItem {

    public String number;
    public String name;
    public boolean checked = false;

    public AntiSpamItem(String number) {
        this.number = number;
    }

    public AntiSpamItem(String number, String name) {
        this.number = number;
        this.name = name;
    }
}
