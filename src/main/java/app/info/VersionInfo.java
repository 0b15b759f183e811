/*
 * Read-only contract for naming and describing a versioned component, including a per-locale name.
 */
package app.info;

public interface VersionInfo {
    
    String getName();
    
    String getLocalizedName(String locale);
    
    String getDescription();
    
    String getAuthor();
    
    String getVersion();
}
