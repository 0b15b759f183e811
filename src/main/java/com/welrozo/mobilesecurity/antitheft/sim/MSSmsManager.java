/*
 * Declares two static no-argument methods whose bodies are empty, so calling either has no effect.
 */
package com.welrozo.mobilesecurity.antitheft.sim;

public class MSSmsManager {

    public static void sendSmsBySim1() {

    }

    public static void sendSmsBySim2() {

    }

}
