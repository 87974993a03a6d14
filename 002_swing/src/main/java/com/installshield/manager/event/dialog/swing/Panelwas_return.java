package com.installshield.manager.event.dialog.swing;

/**
 * A swing specific class for Panelwas_return dialog
 */
public class Panelwas_return {
    /**
     * Holds only the version identifier; the class defines no behavior.
     */
    static final String sccsId = "@(#)61       1.1  DownloadGridBuild/install/cds/manager_patch/CustomCode/src/com/installshield/manager/event/dialog/swing/Panelwas_return.java, cds_install, cds_1321 7/4/06 14:52:45";
}
