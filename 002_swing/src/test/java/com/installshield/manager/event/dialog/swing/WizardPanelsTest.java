/*
 * Drives the welcome, post-install and post-uninstall panel handlers against host service objects
 * built for each test, with a temporary folder as the install location. The welcome check must
 * refuse non-administrators, an installed version older than MIN_COMPATIBLE_VERSION and any check
 * it cannot run. It must also refuse a fix level below the one recorded in manager.properties,
 * unless overridden. On success it removes a stale CDSInstalled flag and resets the exit code. The
 * summaries write their HTML into the panel's "summary" control, and a successful install leaves
 * the flag and the new fix level behind.
 */
package com.installshield.manager.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Key;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.Services;
import com.installshield.wizard.service.security.SecurityService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WizardPanelsTest {

    @Rule
    public TemporaryFolder installDir = new TemporaryFolder();

    /**
     * Collects everything printed during a test; it is not cleared between calls, so later
     * assertions in one test search all earlier messages too.
     */
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();

    /**
     * Kept so that restoreOut can put the real stream back after each test.
     */
    private final PrintStream out = System.out;

    /**
     * Shared by every context a test makes, so an exit code set beforehand shows whether a handler
     * changed it.
     */
    private final Wizard wizard = new Wizard();

    @Before
    public void captureMessages()
    {
        // Autoflush puts each printed line into the buffer before it is asserted.
        System.setOut(new PrintStream(shown, true));
    }

    @After
    public void restoreOut()
    {
        System.setOut(out);
    }

    /** Joins the stand-in as the example does, with the product installed at that version. */
    private Services services(final boolean admin, String installedVersion, String... variables)
    {
        ProductService product = new ProductService();
        product.setInstallLocation(installDir.getRoot().getPath());
        RegistryService registry = new RegistryService();
        // With a null version nothing is registered, which is how the test of a check that cannot
        // run is set up.
        if (installedVersion != null)
            registry.addSoftwareObject(new GenericSoftwareObject(
                    new Key("707856fb7dda3487cf2ab629ad5caa7d", installedVersion), product.getInstallLocation()));
        Services services = new Services(product, registry, new SecurityService() {
            public boolean isCurrentUserAdmin()
            {
                return admin;
            }
        });
        for (String variable : variables)
        {
            // Each argument is NAME=VALUE; only the first two pieces of the split are used.
            String[] nameValue = variable.split("=");
            services.getISDatabase().setVariableValue(nameValue[0], nameValue[1]);
        }
        return services;
    }

    private boolean welcome(Services services)
    {
        ISDialogQueryContext context = new ISDialogQueryContext(services, wizard);
        new PanelWelcome().queryExitWelcome(context);
        // The query context starts out true, so the answer is false only where the handler
        // refused.
        return context.getReturnValue();
    }

    private void recordLevel(String level) throws Exception
    {
        Properties prop = new Properties();
        prop.setProperty("mc.ifix_current_level", level);
        // A second key lets the post-install test show that rewriting the file keeps entries it
        // does not own.
        prop.setProperty("other.key", "kept");
        try (FileOutputStream output = new FileOutputStream(new File(installDir.getRoot(), "manager.properties")))
        {
            prop.store(output, null);
        }
    }

    @Test
    public void welcomeDeletesTheStaleFlagAndLetsTheWizardGoOn() throws Exception
    {
        File flag = installDir.newFile("CDSInstalled");
        recordLevel("5");
        // Preset to a non-zero code so the assertion below shows that the welcome check set it
        // back to 0.
        wizard.setExitCode(3);
        Services services = services(true, "1.2.0",
                "MIN_COMPATIBLE_VERSION=1.2", "IFIX_CDS_OVERRIDE=False", "IFIX_TB_INSTALLED_LEVEL=5");

        assertTrue(welcome(services));
        assertFalse(flag.exists());
        // Set by the handler because manager.properties was found in the install location.
        assertEquals("true", services.getISDatabase().getVariableValue("MC_PROP_FILE_EXIST"));
        assertEquals(0, wizard.getExitCode());
        assertEquals("", shown.toString());
    }

    @Test
    public void welcomeRefusesAUserWhoIsNotAnAdministrator()
    {
        wizard.setExitCode(3);

        // A non-administrator is refused with a message, and the preset exit code is left as it
        // was.
        assertFalse(welcome(services(false, "1.2.0")));
        assertTrue(shown.toString().contains("Only an administrator"));
        assertEquals(3, wizard.getExitCode());
    }

    @Test
    public void welcomeComparesTheInstalledVersionPartByPart()
    {
        // Versions compare part by part, so 1.2.3 passes a minimum of 1.2.
        assertTrue(welcome(services(true, "1.2.3", "MIN_COMPATIBLE_VERSION=1.2")));
        assertEquals("", shown.toString());

        assertFalse(welcome(services(true, "1.1.9", "MIN_COMPATIBLE_VERSION=1.2")));
        assertTrue(shown.toString(), shown.toString().contains("1.1.9 is older than 1.2"));
        // A version whose parts all match the minimum is still refused when the minimum has a
        // further part: 1.2 against 1.2.1.
        assertFalse(welcome(services(true, "1.2", "MIN_COMPATIBLE_VERSION=1.2.1")));
        assertTrue(shown.toString(), shown.toString().contains("1.2 is older than 1.2.1"));
    }

    @Test
    public void welcomeRefusesWhenACheckCannotRun()
    {
        // No product is registered, so the version check has nothing to compare and the wizard
        // must not go on.
        assertFalse(welcome(services(true, null, "MIN_COMPATIBLE_VERSION=1.2")));
    }

    @Test
    public void welcomeRefusesAFixLevelBelowTheRecordedOneUnlessOverridden() throws Exception
    {
        recordLevel("5");

        // Level 3 is below the recorded 5; the override lets it through, while false refuses it
        // with a message naming both levels.
        assertTrue(welcome(services(true, "1.2.0", "IFIX_CDS_OVERRIDE=true", "IFIX_TB_INSTALLED_LEVEL=3")));
        assertFalse(welcome(services(true, "1.2.0", "IFIX_CDS_OVERRIDE=false", "IFIX_TB_INSTALLED_LEVEL=3")));
        assertTrue(shown.toString(), shown.toString().contains("level 3, below level 5"));
    }

    private String postInstallSummary(Services services)
    {
        ISDialogContext context = new ISDialogContext(services, wizard);
        new PanelPostInstallSummary().initializeUIPostInstallSummary(context);
        return context.getISPanel().getISHtmlControl("summary").getText();
    }

    @Test
    public void postInstallSummaryFlagsTheInstallAndRecordsTheFixLevel() throws Exception
    {
        recordLevel("5");
        // All three setup return codes are 0, which the handler takes as success.
        Services services = services(true, "1.2.0", "MC_RC_CAS_SETUP=0", "MC_RC_WAS_CONFIG=0",
                "MC_RC_DB_SETUP_ALL=0", "IFIX_TB_INSTALLED_LEVEL=7");

        String summary = postInstallSummary(services);

        assertTrue(summary, summary.contains("was installed in " + installDir.getRoot().getAbsolutePath()));
        assertTrue(new File(installDir.getRoot(), "CDSInstalled").exists());
        Properties prop = new Properties();
        try (FileInputStream input = new FileInputStream(new File(installDir.getRoot(), "manager.properties")))
        {
            prop.load(input);
        }
        // The new level 7 replaces 5, while other.key survives the rewrite.
        assertEquals("7", prop.getProperty("mc.ifix_current_level"));
        assertEquals("kept", prop.getProperty("other.key"));
    }

    @Test
    public void postInstallSummaryShowsTheFailureWhenASetupStepFailed()
    {
        // One non-zero code, here for the WAS config step, is enough to bring up the failure text.
        Services services = services(true, "1.2.0", "MC_RC_CAS_SETUP=0", "MC_RC_WAS_CONFIG=1",
                "MC_RC_DB_SETUP_ALL=0", "IFIX_TB_INSTALLED_LEVEL=7");

        assertEquals("The installation failed. See the log for details.", postInstallSummary(services));
        assertFalse(new File(installDir.getRoot(), "CDSInstalled").exists());
        // This test never records a level, so the properties file would exist only if the handler
        // had written it.
        assertFalse(new File(installDir.getRoot(), "manager.properties").exists());
    }

    @Test
    public void postUninstallSummarySaysTheProductWasRemoved()
    {
        ISDialogContext context = new ISDialogContext(services(true, "1.2.0"), wizard);
        new PanelPostUninstallSummary().initializeUIPostUninstallSummary(context);

        String summary = context.getISPanel().getISHtmlControl("summary").getText();
        assertTrue(summary, summary.contains("was removed from " + installDir.getRoot().getAbsolutePath()));
    }
}
