package com.installshield.event.ui;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.Services;

/**
 * Stands in for the wizard host: the context of a query, such as whether the wizard may leave a
 * panel, whose answer the host reads back.
 */
public class ISDialogQueryContext extends ISDialogContext {

    private boolean returnValue = true;

    public ISDialogQueryContext(Services services, Wizard wizard)
    {
        super(services, wizard);
    }

    public void setReturnValue(boolean returnValue)
    {
        this.returnValue = returnValue;
    }

    public boolean getReturnValue()
    {
        return returnValue;
    }
}
