package com.jp.protection.pub.pro.ls;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A storage of license entries under <code>/</code> separated names
 */
public abstract class BasicLicenseStorage {

    public static boolean z;

    /** entries by name, in name order */
    protected Map fLicenseEntryMap = new TreeMap();

    /** ID of the latest entry */
    protected int fCurrentID;

    protected boolean fModified;

    protected Vector fListeners = new Vector();

    public void addLicenseStorageListener(LicenseStorageListener listener) {
        fListeners.addElement(listener);
    }

    public void removeLicenseStorageListener(LicenseStorageListener listener) {
        fListeners.removeElement(listener);
    }

    public boolean isModified() {
        return fModified;
    }

    public void setModified(boolean modified) {
        fModified = modified;
    }

    /** @return a new entry with the next free ID */
    public LicenseEntry createLicenseEntry() {
        return new LicenseEntry(++fCurrentID);
    }

    /** Sets the latest ID to the largest ID of the entries */
    protected void calculateCurrentID() {
        fCurrentID = 0;
        for (Iterator i = fLicenseEntryMap.values().iterator(); i.hasNext();)
            fCurrentID = Math.max(fCurrentID, ((LicenseEntry) i.next()).getID());
    }

    /** Adds the entry under the name and marks the storage modified */
    public void addLicenseEntry(LicenseEntry licenseEntry, String name) {
        addLicenseEntryImpl(licenseEntry, name);
        setModified(true);
    }

    protected void addLicenseEntryImpl(LicenseEntry licenseEntry, String name) {
        fLicenseEntryMap.put(name, licenseEntry);
    }

    /** @return the entry of the name, <code>null</code> if none */
    public LicenseEntry getLicenseEntry(String name) {
        return (LicenseEntry) fLicenseEntryMap.get(name);
    }

    /** @return the name of the entry, <code>null</code> if not in this storage */
    public String getName(LicenseEntry licenseEntry) {
        for (Iterator i = fLicenseEntryMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            if (e.getValue() == licenseEntry)
                return (String) e.getKey();
        }
        return null;
    }

    /**
     * @param path the folder, <code>""</code> for the root
     * @param recursive <code>true</code> for the entries of the sub folders too
     * @return the entries of the folder in name order
     */
    public Collection getLicenseEntries(String path, boolean recursive) {
        String prefix = path.length() > 0 && !path.endsWith("/") ? path + "/" : path;
        Vector result = new Vector();
        for (Iterator i = fLicenseEntryMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            String name = (String) e.getKey();
            if (name.startsWith(prefix) && (recursive || name.indexOf('/', prefix.length()) < 0))
                result.addElement(e.getValue());
        }
        return result;
    }

    protected void fireBeforeLicenseStorageLoad() {
        for (Iterator i = ((Vector) fListeners.clone()).iterator(); i.hasNext();)
            ((LicenseStorageListener) i.next()).beforeLicenseStorageLoad(this);
    }

    protected void fireLicenseStorageLoaded(boolean succeeded) {
        for (Iterator i = ((Vector) fListeners.clone()).iterator(); i.hasNext();)
            ((LicenseStorageListener) i.next()).licenseStorageLoaded(this, succeeded);
    }

    protected void fireBeforeLicenseStorageSave() {
        for (Iterator i = ((Vector) fListeners.clone()).iterator(); i.hasNext();)
            ((LicenseStorageListener) i.next()).beforeLicenseStorageSave(this);
    }

    protected void fireLicenseStorageSaved(boolean succeeded) {
        for (Iterator i = ((Vector) fListeners.clone()).iterator(); i.hasNext();)
            ((LicenseStorageListener) i.next()).licenseStorageSaved(this, succeeded);
    }
}
