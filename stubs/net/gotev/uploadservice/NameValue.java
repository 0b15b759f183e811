// Stand-in for net.gotev.uploadservice.NameValue (Android Upload Service 3.x by gotev, which no
// registry serves; obfuscated c.e.c.m): one form field of a multipart upload.
package net.gotev.uploadservice;

public class NameValue {
    final String name;
    final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
