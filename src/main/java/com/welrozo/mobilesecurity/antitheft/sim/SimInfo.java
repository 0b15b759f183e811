/*
 * Holds one SIM's serial, carrier name and phone number, plus a device ID that the constructor
 * leaves null and only setImei fills. The fields are public, so code can bypass the accessors.
 */
package com.welrozo.mobilesecurity.antitheft.sim;

public class SimInfo {

    public String simSerial;       // Serial no of sim
    public String simCarrier;      // Operator name
    public String phoneNumber;     // Phone number of sim
    /**
     * Null after construction; getSimInfos never sets it.
     */
    public String imei;            // IMEI no of phone

    public SimInfo(String simSerial, String simCarrier, String phoneNumber) {
        setSimSerial(simSerial);
        setSimCarrier(simCarrier);
        setPhoneNumber(phoneNumber);
    }

    public String getImei() {
        return imei;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSimCarrier() {
        return simCarrier;
    }

    public String getSimSerial() {
        return simSerial;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSimCarrier(String simCarrier) {
        this.simCarrier = simCarrier;
    }

    public void setSimSerial(String simSerial) {
        this.simSerial = simSerial;
    }
}
