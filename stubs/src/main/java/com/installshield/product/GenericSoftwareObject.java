package com.installshield.product;

/**
 * Stands in for the wizard host: a bean of the product tree that is also a software object.
 */
public class GenericSoftwareObject extends ProductBean implements SoftwareObject {

    private final Key key;

    private final String installLocation;

    public GenericSoftwareObject(Key key, String installLocation)
    {
        this.key = key;
        this.installLocation = installLocation;
    }

    public Key getKey()
    {
        return key;
    }

    public String getInstallLocation()
    {
        return installLocation;
    }
}
