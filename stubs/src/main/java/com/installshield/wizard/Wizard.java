package com.installshield.wizard;

/**
 * Stands in for the wizard host: the wizard whose exit code the panels read and set.
 */
public class Wizard {

    private int exitCode = 0;

    public int getExitCode()
    {
        return exitCode;
    }

    public void setExitCode(int exitCode)
    {
        this.exitCode = exitCode;
    }
}
