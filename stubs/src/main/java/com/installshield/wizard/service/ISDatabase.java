package com.installshield.wizard.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the wizard host: its database of wizard variables.
 */
public class ISDatabase {

    private final Map<String, String> variables = new HashMap<String, String>();

    /**
     * @return the variable's value, or null when it is unset
     */
    public String getVariableValue(String name)
    {
        return variables.get(name);
    }

    public void setVariableValue(String name, String value)
    {
        variables.put(name, value);
    }
}
