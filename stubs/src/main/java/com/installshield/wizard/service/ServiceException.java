package com.installshield.wizard.service;

/**
 * Stands in for the wizard host: the error that its services throw.
 */
public class ServiceException extends Exception {

    public ServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
