/*
 * Declares an empty class with no fields or methods.
 */
package com.welrozo.mobilesecurity.antitheft.actions;

public class MonitorObject {
}
