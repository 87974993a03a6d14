package com.installshield.ui.controls;

/**
 * Stands in for the wizard host: an HTML control on a panel, which keeps what it is given.
 */
public class ISHtmlControl {

    private int contentType;

    private String text;

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
