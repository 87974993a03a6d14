/*
 * Shows the summary at the end of an install and, on success, leaves marker data for a later run.
 * It reads the three setup result variables and the wizard exit code, and fetches the HTML product
 * summary. It then writes either the summary message or a generic failure message into the panel's
 * "summary" HTML control. Only when every variable is "0" and the exit code is 0 does it also
 * create a CDSInstalled flag file and record IFIX_TB_INSTALLED_LEVEL as mc.ifix_current_level in
 * manager.properties. PanelWelcome later deletes that flag and compares against that recorded
 * level.
 */
package com.installshield.manager.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISHtmlControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * A swing specific class for PanelPostInstallSummary dialog
 */
public class PanelPostInstallSummary {
    static final String sccsId = "@(#)50       1.2  DownloadGridBuild/install/cds/manager_patch/CustomCode/src/com/installshield/manager/event/dialog/swing/PanelPostInstallSummary.java, cds_install, cds_1321 2/18/08 14:43:10";
    private int type = 2; // summary type passed to getProductSummary

    /**
     * Same product descriptor path that PanelWelcome reads the product tree from.
     */
    private final String productURL = "/product.xml";

    /**
     * Id of the HTML control whose text both branches replace.
     */
    private static final String HTML_CONTROL_ID = "summary";

    public PanelPostInstallSummary() {
    }

    /**
     * Description:
     * Given the XML tag on the panel,
     * set summary message to HTML control
     *
     * @param context dialog context
     */
    public void initializeUIPostInstallSummary(ISDialogContext context)
    {
        String METHODNAME = "initializeUIPostInstallSummary";
        // The streams are declared outside the inner try so its finally can close them; either
        // stays null if opening never happened, and the finally then skips it.
        FileInputStream input = null;
        FileOutputStream output = null;

        context.getServices().logEvent(this, "dbg", METHODNAME + " : Enter");

        try
        {
            // If any of these three variables is null, the "0" check below takes the failure path.
            String casValue = context.getServices().getISDatabase().getVariableValue("MC_RC_CAS_SETUP");
            context.getServices().logEvent(this, "dbg", METHODNAME + ": getVariableValue- CDS_CAS_ERROR = " + casValue);

            String wasValue = context.getServices().getISDatabase().getVariableValue("MC_RC_WAS_CONFIG");
            context.getServices().logEvent(this, "dbg", METHODNAME + ": getVariableValue- CDS_WAS_ERROR = " + wasValue);

            String dbValue = context.getServices().getISDatabase().getVariableValue("MC_RC_DB_SETUP_ALL");
            context.getServices().logEvent(this, "dbg", METHODNAME + ": getVariableValue- CDS_DB_ERROR = " + dbValue);

            context.getServices().logEvent(this, "dbg", METHODNAME + ": exitcode = " + context.getWizard().getExitCode());

            // A failed service lookup, a failed cast or a failed summary fetch goes to the outer
            // catch, so neither message is written to the control.
            ProductService productService = (ProductService) context.getService("productService");

            // Fetched before the branch, although only the success branch reads it.
            Properties summary = productService.getProductSummary(productURL, type, "html");

            // get the html control that shows the summary message
            ISHtmlControl htmlControl = context.getISPanel().getISHtmlControl(HTML_CONTROL_ID);

            // check for exit code
            // the success message should appear ONLY if none of the panels indicated a failure
            if ("0".equals(casValue) && "0".equals(wasValue) && "0".equals(dbValue)
                    && context.getWizard().getExitCode() == 0)
            {

                // create the CDSInstalled flag file in the install location
                String flagPath = context.resolveString("$PATH($P(absoluteInstallLocation)/CDSInstalled)");
                // The flag's path comes from the resolved install location, the same expression
                // PanelWelcome resolves when deleting it.
                File flag = new File(flagPath);
                try
                {
                    // createNewFile returns false instead of throwing when the flag already
                    // exists, so a repeat run still reaches the log line below.
                    flag.createNewFile();
                    context.getServices().logEvent(this, "dbg", METHODNAME + ": created file " + flagPath);
                }
                catch (Exception e)
                {
                    // A failure here is only logged; the properties update and the success message
                    // still follow.
                    context.getServices().logEvent(this, "err", METHODNAME + ": unable to create file " + flagPath);
                }

                // record the installed IFIX level in manager.properties
                String mcConfigFilePath = context.resolveString("$PATH($P(absoluteInstallLocation)/manager.properties)");
                try
                {
                    String mcVersion = context.resolveString("$V(IFIX_TB_INSTALLED_LEVEL)");
                    context.getServices().logEvent(this, "dbg", METHODNAME + ": resolveString- IFIX_TB_INSTALLED_LEVEL="+mcVersion);
                    File mcConfigFile = new File(mcConfigFilePath);
                    if (mcConfigFile.exists())
                    {
                        context.getServices().logEvent(this, "dbg", METHODNAME + ": find file " + mcConfigFilePath);
                    }
                    else
                    {
                        // An absent manager.properties is created empty so the stream below can
                        // open it; loading an empty file gives empty Properties.
                        mcConfigFile.createNewFile();
                        context.getServices().logEvent(this, "dbg", METHODNAME + ": create file " + mcConfigFilePath);
                    }

                    input = new FileInputStream(mcConfigFile);
                    Properties prop = new Properties();
                    // Existing keys must be loaded before the output stream opens, because
                    // FileOutputStream truncates the file and the store would then keep only the
                    // new key.
                    prop.load(input);

                    // Properties.setProperty throws NullPointerException for a null value, so an
                    // unresolved level lands in the catch below and the file is not rewritten.
                    prop.setProperty("mc.ifix_current_level", mcVersion);
                    output = new FileOutputStream(mcConfigFile);
                    // store rewrites the whole file with a new header and date line; the other
                    // keys survive, but earlier comments and key order do not.
                    prop.store(output, "IBM Tivoli DCD Manager Properties");
                    context.getServices().logEvent(this, "dbg", METHODNAME + ": mc.ifix_current_level has been stored");
                }
                catch (Exception e)
                {
                    context.getServices().logEvent(this, "err", METHODNAME + ": unable to create or update file " + mcConfigFilePath);
                }
                finally
                {
                    // An IOException from close is not caught here; it reaches the outer catch,
                    // which skips the message lines below.
                    if (input != null)
                    {
                        input.close();
                    }
                    if (output != null)
                    {
                        output.close();
                    }
                }

                // If the summary has no summary.msg key, getProperty returns null and that null is
                // passed to setText.
                String userMsg = summary.getProperty("summary.msg");
                // Same content type as the failure branch, so both messages are set up the same
                // way.
                htmlControl.setContentType(2);
                htmlControl.setText(userMsg);
            }
            else
            {
                // show generic error message
                String moreHelp = context.resolveString("$L(com.installshield.product.i18n.ProductResources,PureJavaProductServiceImpl.installationFailed)");
                // This path covers a non-"0" or unset setup variable as well as a nonzero
                // wizard exit code.
                context.getServices().logEvent(this, "err", moreHelp);
                htmlControl.setContentType(2);
                htmlControl.setText(moreHelp);
            }

            context.getServices().logEvent(this, "dbg", METHODNAME + " : Exit");
        }
        catch (Exception e)
        {
            // The exception is only printed; the panel keeps whatever text it had before.
            e.printStackTrace();
        }
    }
}
