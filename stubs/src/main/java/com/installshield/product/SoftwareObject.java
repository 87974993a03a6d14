package com.installshield.product;

/**
 * Stands in for the wizard host: a software object as the registry records it.
 */
public interface SoftwareObject {

    Key getKey();

    String getInstallLocation();
}
