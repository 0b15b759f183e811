/*
 * Empty interface with no members or behaviour of its own.
 */
package app.ui.listener;

public interface Marker {
}
