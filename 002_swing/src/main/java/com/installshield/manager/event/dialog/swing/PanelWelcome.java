/*
 * Decides whether the wizard may leave the welcome panel. First it deletes the CDSInstalled flag
 * file. It then runs three checks in order, and the first to fail stops the rest. The checks are:
 * the user must be an administrator; the newest registered instance must be at least
 * MIN_COMPATIBLE_VERSION; and, when IFIX_CDS_OVERRIDE is "false", the IFIX level to install must
 * be at least the level recorded in manager.properties. A failed check shows and logs a message
 * and sets the query's return value to false. Any exception is logged and has the same result.
 * getInstalledVersion finds the product UUID through getProductUUID and asks the registry for the
 * newest instance. isVersionLessThan compares the dotted version strings part by part.
 */
package com.installshield.manager.event.dialog.swing;

import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductBean;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * A swing specific class for PanelWelcome dialog
 */
public class PanelWelcome {
    static final String sccsId = "@(#)60       1.2.1.1  DownloadGridBuild/install/cds/manager_patch/CustomCode/src/com/installshield/manager/event/dialog/swing/PanelWelcome.java, cds_install, cds_1321 2/18/08 14:44:20";

    /**
     * Held as a field rather than a local; only queryExitWelcome opens it, on manager.properties,
     * and closes it in that method's finally.
     */
    FileInputStream input = null;


    public void queryExitWelcome(ISDialogQueryContext context)
    {
        String METHODNAME = "queryExitWelcome";
        context.getServices().logEvent(this, "dbg", METHODNAME + " : Enter");
        // Used as the dialog title for every refusal message below.
        String productTitle = context.resolveString("$L(DownloadGridInstallMsgs, MC_ManagementCenter_MsgTitle)");
        String version = null;
        String msg = null;

        // PanelPostInstallSummary writes this flag on success. It is removed before any check
        // runs, so it is gone even when this query refuses.
        String nameFilePath = context.resolveString("$PATH($P(absoluteInstallLocation)/CDSInstalled)");
        File nameFile = new File(nameFilePath);
        if (nameFile.exists())
        {
            nameFile.delete();
            context.getServices().logEvent(this, "dbg", METHODNAME + " : deleted file " + nameFilePath);
        }

        try
        {

            // check if users have Admin priviledge
            SecurityService securityService = (SecurityService) context.getServices().getService("securityService");
            // A non-admin user is refused before any version or IFIX check.
            if (!securityService.isCurrentUserAdmin())
            {
                msg = context.resolveString("$L(DownloadGridInstallMsgs, MC_NOT_ADMIN_User)");
                context.getServices().logEvent(this, "err", msg);
                // Every refusal follows the same pattern: show the message, log it, set false and
                // return, so no later check runs.
                context.getServices().displayUserMessage(productTitle, msg, 4);
                context.getServices().logEvent(this, "dbg", msg);
                context.setReturnValue(false);
                context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit false");
                return;
            }

            String minVersion = context.resolveString("$V(MIN_COMPATIBLE_VERSION)");
            context.getServices().logEvent(this, "dbg", METHODNAME + ": Minimum compatible version: " + minVersion);

            // getInstalledVersion returns null when nothing is registered. StringTokenizer then
            // throws NullPointerException, which the outer catch logs before refusing.
            version = getInstalledVersion(context);
            if (isVersionLessThan(context, version, minVersion)) {
                // The installed version and the minimum are inserted into the localized message in
                // that order.
                msg = context.resolveString("$L(DownloadGridInstallMsgs, e_PATCH_VALID_VERSION_NOT_FOUND, " + version + "," + minVersion + ")");
                context.getServices().logEvent(this, "err", msg);
                context.getServices().displayUserMessage(productTitle, msg, 4);
                context.getServices().logEvent(this, "dbg", msg);
                context.setReturnValue(false);
                context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit false");
                return;
            }

            // the IFIX level is only checked when IFIX_CDS_OVERRIDE is false
            String override = context.resolveString("$V(IFIX_CDS_OVERRIDE)");
            context.getServices().logEvent(this, "dbg", METHODNAME + ": IFIX_CDS_OVERRIDE= " + override);
            // Only the text "false", in any letter case, enables the IFIX check; any other value,
            // such as "true" or "no", skips it and passes.
            if (override.compareToIgnoreCase("false") == 0) {
                // check the IFIX level recorded in manager.properties
                String mcConfigFilePath = context.resolveString("$PATH($P(absoluteInstallLocation)/manager.properties)");
                File mcConfigFile = new File(mcConfigFilePath);
                if (mcConfigFile.exists())
                {
                    context.getServices().logEvent(this, "dbg", METHODNAME + ": find manager.properties");
                    // Set to "true" before the file is read, so it stays "true" even if reading or
                    // parsing then fails.
                    context.getServices().getISDatabase().setVariableValue("MC_PROP_FILE_EXIST", "true");

                    try
                    {
                        input = new FileInputStream(mcConfigFile);
                        Properties prop = new Properties();
                        prop.load(input);

                        String mcIfixVersion = prop.getProperty("mc.ifix_current_level");
                        // A missing or blank recorded level skips the comparison and passes.
                        if (mcIfixVersion == null || mcIfixVersion.trim().length() == 0)
                        {
                            context.getServices().logEvent(this, "dbg", "mc.ifix_current_level has null value, skip IFIX level checking");
                        }
                        else
                        {
                            context.getServices().logEvent(this, "dbg", "mc.ifix_current_level=" + mcIfixVersion);
                            // The same variable PanelPostInstallSummary writes into
                            // mc.ifix_current_level after a successful install.
                            String mcVersion = context.resolveString("$V(IFIX_TB_INSTALLED_LEVEL)");
                            context.getServices().logEvent(this, "dbg", "IFIX_TB_INSTALLED_LEVEL= " + mcVersion);
                            // Both levels must parse as integers, or NumberFormatException goes to
                            // the outer catch, which refuses. With a recorded level of 5, an
                            // installed level of 3 is refused, while 5 or 7 pass.
                            int expIfixVersion = Integer.parseInt(mcIfixVersion);
                            int currIfixVersion = Integer.parseInt(mcVersion);
                            if (currIfixVersion < expIfixVersion)
                            {
                                // The installed level comes first in the message and the recorded
                                // level second.
                                msg = context.resolveString("$L(DownloadGridInstallMsgs, e_IFIX_VERSION_NOTVALID, " + mcVersion + "," + mcIfixVersion + ")");
                                context.getServices().logEvent(this, "err", msg);
                                context.getServices().displayUserMessage(productTitle, msg, 4);
                                context.getServices().logEvent(this, "dbg", msg);
                                context.setReturnValue(false);
                                context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit false");
                                return;
                            }
                        }
                    }
                    finally
                    {
                        // Also runs on the refusing return inside the try, so the stream is closed
                        // on that path too.
                        if (input != null)
                        {
                            input.close();
                        }
                    }
                }
                else
                {
                    context.getServices().logEvent(this, "dbg", METHODNAME + ": " + mcConfigFile.getAbsolutePath()
                            + " does not exist, skip IFIX level checking");
                    // Records for later use that no properties file was found; the IFIX check
                    // passes here.
                    context.getServices().getISDatabase().setVariableValue("MC_PROP_FILE_EXIST", "false");
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is logged and refuses, so a check that could not run does not pass.
            context.getServices().logEvent(this, "err", e);
            context.setReturnValue(false);
            context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit false");
            return;
        }
        // Reached only when every check passed or was skipped; PanelPostInstallSummary later
        // requires exit code 0 before showing its success message.
        context.getWizard().setExitCode(0);
        context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit true");
    }

    /**
     * Description: Get the version of the installed product.
     * @param context
     * @return version of installed product
     */
    private String getInstalledVersion(ISDialogQueryContext context) throws ServiceException {
        String METHODNAME = "getInstalledVersion";
        context.getServices().logEvent(this, "dbg", METHODNAME + " : Enter");

        // get the UUID from product.xml
        String uuid = getProductUUID(context);
        // No UUID from the product tree, whether none was found or the lookup failed, leads to
        // this fixed default so the registry lookup still runs.
        if (uuid == null) {
            // fall back to a default UUID
            uuid = "707856fb7dda3487cf2ab629ad5caa7d";
        }

        SoftwareObject so = null;
        String version = null;

        // A ServiceException from this lookup or the next propagates to queryExitWelcome, whose
        // catch refuses.
        RegistryService regService = (RegistryService) context.getServices().getService("registryService");
        // get the newest installed instance with that UUID
        so = regService.getNewestSoftwareObject(uuid);
        if (so == null) {
            context.getServices().logEvent(this, "err", METHODNAME + " : Exit : Could not find an instance of DCD in the registry");
            return null;
        }

        // Set the version and log the info
        version =  so.getKey().getVersion().toString();
        String installLoc = so.getInstallLocation();
        // The install location is only logged, so null becomes an empty string for the log line.
        if (installLoc == null) {
            installLoc = "";
        }
        context.getServices().logEvent(this, "dbg", METHODNAME + ": Found DCD Version: "+version+" at: "+installLoc);
        context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit");
        return version;
    }

    /**
     * Description: Compares installed version number to minimum compatible.
     * @param versionToCheck Installed version number
     * @param requiredVersion Minimum compatible version number
     * @return whether installed version is less than minumum required
     */
    private boolean isVersionLessThan(ISDialogQueryContext context, String versionToCheck, String requiredVersion) {
        String METHODNAME = "isVersionLessThan";
        context.getServices().logEvent(this, "dbg", METHODNAME + " : Enter");

        // StringTokenizer skips empty tokens, so "1..2" is read as 1 and 2, the same as "1.2".
        StringTokenizer instTok = new StringTokenizer(versionToCheck, ".");
        StringTokenizer reqTok = new StringTokenizer(requiredVersion, ".");

        // The loop runs while either version has parts left, and a missing part counts as 0.
        // For example, 1.2.3 against 1.2 gives 3 vs 0, not less. 1.2 against 1.2.1 gives 0 vs 1
        // and is less. A non-numeric part throws NumberFormatException.
        while(instTok.hasMoreTokens() || reqTok.hasMoreTokens()) {
            int installedPart = instTok.hasMoreTokens() ? Integer.parseInt(instTok.nextToken()) : 0;
            int requiredPart = reqTok.hasMoreTokens() ? Integer.parseInt(reqTok.nextToken()) : 0;
            if (installedPart < requiredPart) {
                context.getServices().logEvent(this, "wrn", METHODNAME + ": Installed version is less than minumum required");
                // The first part that is lower decides the result at once; later parts are not
                // read.
                return true;
            }
            // a higher part decides the comparison
            if (installedPart > requiredPart) {
                break;
            }
        }
        // Equal versions, such as 1.2 against 1.2.0, run the loop to its end and count as not
        // less.
        context.getServices().logEvent(this, "dbg", METHODNAME + ": Installed version is greater than or equal to minimum version");
        context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit false");
        return false;
    }

    /**
     * Description: Get UUID from product.xml
     * @param context
     * @return UUID of installed product
     */
    private String getProductUUID(ISDialogQueryContext context) {
        String METHODNAME = "getProductUUID";
        String uuid = null;

        context.getServices().logEvent(this, "dbg", METHODNAME + " : Enter");

        try
        {
            // Only the "key" attribute is requested from the same "/product.xml" tree that
            // PanelPostInstallSummary summarizes.
            ProductService service = (ProductService) context.getService("productService");
            ProductBean so = service.getSoftwareObjectTree("/product.xml", new String[] {"key"}).getRoot();
            // A root that is not a GenericSoftwareObject leaves uuid null, and the caller then
            // uses its default.
            if (so instanceof GenericSoftwareObject) {
                uuid = ((GenericSoftwareObject)so).getKey().getUID();
                if (uuid != null) {
                    context.getServices().logEvent(this, "dbg", METHODNAME + ": Found UUID: " + uuid);
                }
            }
        }
        catch (ServiceException se)
        {
            // A ServiceException is only logged, and null is returned, so the caller falls back to
            // the default UUID; other runtime exceptions propagate.
            context.getServices().logEvent(this, "dbg", se);
        }

        context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit");

        return uuid;
    }


}
