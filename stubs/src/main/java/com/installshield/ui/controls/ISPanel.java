package com.installshield.ui.controls;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the wizard host: a wizard panel and its controls.
 */
public class ISPanel {

    private final Map<String, ISHtmlControl> htmlControls = new HashMap<String, ISHtmlControl>();

    /**
     * @return the panel's HTML control of that id, made on first request
     */
    public ISHtmlControl getISHtmlControl(String id)
    {
        return htmlControls.computeIfAbsent(id, key -> new ISHtmlControl());
    }
}
