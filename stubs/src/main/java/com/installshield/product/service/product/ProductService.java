package com.installshield.product.service.product;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Key;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Stands in for the wizard host's product service: it holds the install location and reads the
 * product from a classpath resource such as /product.xml, whose root element carries the uid,
 * version and name attributes.
 */
public class ProductService {

    private String installLocation;

    public void setInstallLocation(String installLocation)
    {
        this.installLocation = installLocation;
    }

    /**
     * @return the install location as an absolute path
     */
    public String getInstallLocation()
    {
        return new File(installLocation).getAbsolutePath();
    }

    /**
     * @return a tree whose root is the product, with its key; the stand-in knows no other attributes
     */
    public SoftwareObjectTree getSoftwareObjectTree(String url, String[] attributes) throws ServiceException
    {
        Element product = readProduct(url);
        Key key = new Key(product.getAttribute("uid"), product.getAttribute("version"));
        return new SoftwareObjectTree(new GenericSoftwareObject(key, getInstallLocation()));
    }

    /**
     * @param type 2 for the post-install summary, 4 for the post-uninstall summary
     * @return summary.msg, as HTML when the format is html
     */
    public Properties getProductSummary(String url, int type, String format) throws ServiceException
    {
        String action;
        if (type == 2)
        {
            action = " was installed in ";
        }
        else if (type == 4)
        {
            action = " was removed from ";
        }
        else
        {
            throw new ServiceException("Unknown summary type " + type, null);
        }
        Element product = readProduct(url);
        String msg = product.getAttribute("name") + " " + product.getAttribute("version") + action + getInstallLocation() + ".";
        if ("html".equals(format))
        {
            msg = "<html><body><p>" + msg.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p></body></html>";
        }
        Properties summary = new Properties();
        summary.setProperty("summary.msg", msg);
        return summary;
    }

    private Element readProduct(String url) throws ServiceException
    {
        try (InputStream input = ProductService.class.getResourceAsStream(url))
        {
            if (input == null)
            {
                throw new ServiceException(url + " not found", null);
            }
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement();
        }
        catch (IOException | ParserConfigurationException | SAXException e)
        {
            throw new ServiceException("Cannot read " + url, e);
        }
    }
}
