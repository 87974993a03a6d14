package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the wizard host's registry of installed software objects.
 */
public class RegistryService {

    private final List<SoftwareObject> installed = new ArrayList<SoftwareObject>();

    public void addSoftwareObject(SoftwareObject so)
    {
        installed.add(so);
    }

    /**
     * @return of the objects with that UID, the one with the highest dotted version, or null
     */
    public SoftwareObject getNewestSoftwareObject(String uid)
    {
        SoftwareObject newest = null;
        for (SoftwareObject so : installed)
        {
            if (so.getKey().getUID().equals(uid)
                    && (newest == null || compareVersions(so.getKey().getVersion(), newest.getKey().getVersion()) > 0))
            {
                newest = so;
            }
        }
        return newest;
    }

    /**
     * Compares part by part as numbers; a missing part counts as 0.
     */
    private static int compareVersions(String a, String b)
    {
        String[] aParts = a.split("\\.");
        String[] bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++)
        {
            int aPart = i < aParts.length ? Integer.parseInt(aParts[i]) : 0;
            int bPart = i < bParts.length ? Integer.parseInt(bParts[i]) : 0;
            if (aPart != bPart)
            {
                return Integer.compare(aPart, bPart);
            }
        }
        return 0;
    }
}
