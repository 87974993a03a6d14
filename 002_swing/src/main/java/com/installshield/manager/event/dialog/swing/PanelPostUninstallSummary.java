package com.installshield.manager.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

/**
 * A swing specific class for PanelPostUninstallSummary dialog
 */
public class PanelPostUninstallSummary {
    static final String sccsId = "@(#)51       1.1  DownloadGridBuild/install/cds/manager_patch/CustomCode/src/com/installshield/manager/event/dialog/swing/PanelPostUninstallSummary.java, cds_install, cds_1321 7/4/06 14:52:33";
    private int type = 4; // summary type passed to getProductSummary

    private final String productURL = "/product.xml";

    private static final String HTML_CONTROL_ID = "summary";

    public PanelPostUninstallSummary() {
    }

    /**
     * Description:
     * Given the XML tag on the panel,
     * set summary message to HTML control
     *
     * @param context dialog context
     */
    public void initializeUIPostUninstallSummary(ISDialogContext context)
    {
        try
        {
            ProductService productService = (ProductService) context.getService("productService");

            // Only ServiceException is caught. A null summary, or a missing HTML control, throws
            // past this method to the caller.
            Properties summary = productService.getProductSummary(productURL, type, "html");

            String userMsg = summary.getProperty("summary.msg");

            // update the html control with the summary message
            ISHtmlControl htmlControl = context.getISPanel().getISHtmlControl(HTML_CONTROL_ID);
            // The content type is set before the text, in the same order as the post-install
            // summary panel.
            htmlControl.setContentType(2);
            htmlControl.setText(userMsg);
        }
        catch (ServiceException se)
        {
            se.printStackTrace();
        }
    }
}
