/*
 * Adds no members. The weekly and monthly messages implement it, and the free messages do not.
 */
package app.license.subscription;

public interface PaidLicenseMessages extends LicenseMessages {
}
