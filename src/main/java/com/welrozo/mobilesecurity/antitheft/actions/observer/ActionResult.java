package com.welrozo.mobilesecurity.antitheft.actions.observer;

/** An action that ran for a command: its name and whether it succeeded. */
public class ActionResult {
    public String action;
    public boolean success;
}
