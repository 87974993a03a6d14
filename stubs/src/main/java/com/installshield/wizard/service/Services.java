package com.installshield.wizard.service;

import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.security.SecurityService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the wizard host: its registry of services, its log and its message box.
 */
public class Services {

    private final Map<String, Object> services = new HashMap<String, Object>();

    private final ISDatabase database = new ISDatabase();

    public Services(ProductService productService, RegistryService registryService, SecurityService securityService)
    {
        services.put("productService", productService);
        services.put("registryService", registryService);
        services.put("securityService", securityService);
    }

    /**
     * @return the service registered under that name, or null
     */
    public Object getService(String name)
    {
        return services.get(name);
    }

    public ISDatabase getISDatabase()
    {
        return database;
    }

    /**
     * Writes the event to standard error; a Throwable message comes with its stack trace.
     */
    public void logEvent(Object source, String type, Object message)
    {
        System.err.println(type + " " + source.getClass().getName() + ": " + message);
        if (message instanceof Throwable)
        {
            ((Throwable) message).printStackTrace();
        }
    }

    /**
     * Prints the message to standard output in place of the host's message box.
     */
    public void displayUserMessage(String title, String message, int type)
    {
        System.out.println(title + ": " + message);
    }
}
