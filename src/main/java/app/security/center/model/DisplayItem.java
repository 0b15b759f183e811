/*
 * Base of every list entry; getKind returns an integer that tells the subclasses apart.
 */
package app.security.center.model;

public abstract class DisplayItem {

    public abstract int getKind();

}
