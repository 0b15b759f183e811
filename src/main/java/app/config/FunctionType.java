/*
 * Functions an edition can switch on. ConfigLoader enables each one from a function.* key, and
 * FUNC_SFIVE has no key.
 */
package app.config;

public enum FunctionType {
    FUNC_ANTI_VIRUS,
    FUNC_SECURITY_CENTER,
    FUNC_ANTI_SPAM,
    FUNC_SMS_FIREWALL,
    FUNC_ANTI_THEFT,
    FUNC_ANTI_THEFT_SIM_TRACK,
    FUNC_BACKUP_CONTACT,
    FUNC_BACKUP_CONTACT_STANDARDIZING,
    FUNC_BACKUP_CONTACT_CHANGE_NUMBER,
    FUNC_CLEANER,
    FUNC_APP_LOCK,
    FUNC_SFIVE,
    FUNC_LICENSE,
    FUNC_SUPPORTER,
    FUNC_SETTINGS,
    FUNC_MORE_APP
}
