/*
 * Runs the three panel handlers once from the command line: the welcome check first, then, only if
 * it lets the wizard go on, the post-install and post-uninstall summaries. The product's UID comes
 * from the /product.xml resource and is registered with the version given, so the welcome check
 * compares that version. Extra NAME=VALUE arguments become wizard variables before any handler
 * runs, and each result is printed.
 */
package example;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.manager.event.dialog.swing.PanelPostInstallSummary;
import com.installshield.manager.event.dialog.swing.PanelPostUninstallSummary;
import com.installshield.manager.event.dialog.swing.PanelWelcome;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Key;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.Services;
import com.installshield.wizard.service.security.SecurityService;

/**
 * Plays the wizard host's part for the 002_swing panel handlers, with the stand-in in stubs/.
 * Usage: INSTALL_DIR INSTALLED_VERSION [NAME=VALUE ...]
 */
public class WizardHostExample
{
    public static void main(String[] args) throws Exception
    {
        ProductService product = new ProductService();
        // The first argument is the install location and the second the installed version; both
        // are required.
        product.setInstallLocation(args[0]);
        // The tree's root is the product itself, so its key supplies the UID that the registry
        // entry is filed under.
        Key key = ((GenericSoftwareObject) product.getSoftwareObjectTree("/product.xml", new String[] {"key"}).getRoot()).getKey();
        RegistryService registry = new RegistryService();
        // Registering the product under its own UID lets the welcome check find an installed
        // version to compare.
        registry.addSoftwareObject(new GenericSoftwareObject(new Key(key.getUID(), args[1]), product.getInstallLocation()));

        Services services = new Services(product, registry, new SecurityService());
        for (int i = 2; i < args.length; i++)
        {
            // The limit of 2 keeps any further '=' as part of the value.
            String[] variable = args[i].split("=", 2);
            services.getISDatabase().setVariableValue(variable[0], variable[1]);
        }
        // One wizard serves all three contexts, so an exit code set by one handler is seen by the
        // next.
        Wizard wizard = new Wizard();

        ISDialogQueryContext welcome = new ISDialogQueryContext(services, wizard);
        new PanelWelcome().queryExitWelcome(welcome);
        System.out.println("queryExitWelcome: " + welcome.getReturnValue());
        // The summaries run only when the welcome check answers true.
        if (welcome.getReturnValue())
        {
            ISDialogContext installed = new ISDialogContext(services, wizard);
            // When every MC_RC_ setup variable is 0, this writes CDSInstalled and
            // manager.properties into the install location.
            new PanelPostInstallSummary().initializeUIPostInstallSummary(installed);
            System.out.println("post-install summary: " + installed.getISPanel().getISHtmlControl("summary").getText());

            // The uninstall summary reads the same services, so it names the same install
            // location.
            ISDialogContext uninstalled = new ISDialogContext(services, wizard);
            new PanelPostUninstallSummary().initializeUIPostUninstallSummary(uninstalled);
            System.out.println("post-uninstall summary: " + uninstalled.getISPanel().getISHtmlControl("summary").getText());
        }
    }
}
