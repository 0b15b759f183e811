/*
 * Paid features that FeatureGate checks against the license when the edition lists them.
 */
package app.config;

public enum ProFeature {
    RESOLVE_ISSUE,
    SC_ALERT,
    SPAM_WRITE,
    SMS_FIREWALL_WRITE,
    TAKE_PHOTO,
    WIPE_DATA,
    LOCK_DEVICE,
    SCREAM_SOUND,
    SMS_CALL,
    SIM_TRACK_CARRIER
}
