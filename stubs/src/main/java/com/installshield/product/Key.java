package com.installshield.product;

/**
 * Stands in for the wizard host: what identifies a software object, its UID and version.
 */
public class Key {

    private final String uid;

    private final String version;

    public Key(String uid, String version)
    {
        this.uid = uid;
        this.version = version;
    }

    public String getUID()
    {
        return uid;
    }

    public String getVersion()
    {
        return version;
    }
}
