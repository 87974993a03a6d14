/*
 * Gives a panel's handler the services, the wizard and one panel made with the context. It
 * resolves $V, $P, $PATH and $L calls by finding each call's matching closing parenthesis and
 * resolving the call's argument first.
 */
package com.installshield.event.ui;

import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.Services;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the wizard host: what it hands a panel's handler, with the panel's own controls.
 */
public class ISDialogContext {

    private static final Pattern FUNCTION = Pattern.compile("\\$(V|P|PATH|L)\\(");

    private final Services services;

    private final Wizard wizard;

    private final ISPanel panel = new ISPanel();

    public ISDialogContext(Services services, Wizard wizard)
    {
        this.services = services;
        this.wizard = wizard;
    }

    public Services getServices()
    {
        return services;
    }

    public Object getService(String name)
    {
        return services.getService(name);
    }

    public Wizard getWizard()
    {
        return wizard;
    }

    public ISPanel getISPanel()
    {
        return panel;
    }

    /**
     * Resolves $V(NAME), $P(absoluteInstallLocation), $PATH(p) and $L(bundle, key, arg, ...),
     * inner first; any other text stays. What a function gives is not resolved again.
     */
    public String resolveString(String text)
    {
        StringBuilder resolved = new StringBuilder();
        Matcher m = FUNCTION.matcher(text);
        int from = 0;
        while (m.find(from))
        {
            // find the parenthesis that closes this function
            int close = m.end();
            for (int depth = 1; close < text.length(); close++)
            {
                if (text.charAt(close) == '(')
                {
                    depth++;
                }
                else if (text.charAt(close) == ')' && --depth == 0)
                {
                    break;
                }
            }
            if (close == text.length())
            {
                break;
            }
            String argument = resolveString(text.substring(m.end(), close));
            resolved.append(text, from, m.start()).append(apply(m.group(1), argument, text.substring(m.start(), close + 1)));
            from = close + 1;
        }
        return resolved.append(text.substring(from)).toString();
    }

    private String apply(String function, String argument, String call)
    {
        if (function.equals("V"))
        {
            String value = services.getISDatabase().getVariableValue(argument);
            return value == null ? "" : value;
        }
        if (function.equals("P"))
        {
            return argument.equals("absoluteInstallLocation")
                    ? ((ProductService) services.getService("productService")).getInstallLocation() : call;
        }
        if (function.equals("PATH"))
        {
            return argument.replace('/', File.separatorChar).replace('\\', File.separatorChar);
        }
        String[] parts = argument.split(",");
        Object[] args = new Object[parts.length - 2];
        for (int i = 0; i < args.length; i++)
        {
            args[i] = parts[i + 2].trim();
        }
        return MessageFormat.format(ResourceBundle.getBundle(parts[0].trim()).getString(parts[1].trim()), args);
    }
}
