package com.installshield.wizard.service.security;

/**
 * Stands in for the wizard host's security service.
 */
public class SecurityService {

    /**
     * @return whether the user running the program is the administrator (root on Unix)
     */
    public boolean isCurrentUserAdmin()
    {
        return "root".equals(System.getProperty("user.name"));
    }
}
