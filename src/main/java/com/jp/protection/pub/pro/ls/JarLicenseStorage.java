package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.utils.LicenseUtils;

import dev.util.StreamUtil;
import dev.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class JarLicenseStorage extends BasicLicenseStorage
{
    public void load(File file) throws IOException {
        InputStream is = file.canRead() ? new FileInputStream(file) : null;
        try {
            load(is);
        } finally {
            if (is != null) is.close();
        }
    }

    public synchronized void load(InputStream is) throws IOException {
        boolean isSucceeded = false;
        boolean z = BasicLicenseStorage.z;

        fireBeforeLicenseStorageLoad();

        try {
            fLicenseEntryMap.clear();
            resetDigest();

            if (is != null) {
                String digest = null;

                JarInputStream jis = new JarInputStream(is);
                try {
                    if (jis.getManifest() != null) {
                        Attributes attributes = jis.getManifest().getMainAttributes();
                        digest = (String)attributes.get(PROPERTY_DIGEST);

                        Object separateLicense = attributes.get(PROPERTY_SEPARATE_LICENSE);
                        if (separateLicense != null) setSeparateLicense(Boolean.TRUE.toString().equals(separateLicense));
                    }

                    // Read all license entries from the JAR entries.
                    JarEntry jarEntry = jis.getNextJarEntry();
                    while (jarEntry != null) {
                        try {
                            String name = jarEntry.getName();

                            if (!jarEntry.isDirectory() && name.startsWith(ROOT_LICENSE_ENTRIES)) {
                                loadLicenseEntry(jis, jarEntry);
                            }
                        } finally {
                            jis.closeEntry();
                        }

                        jarEntry = jis.getNextJarEntry();

                        if (z) break;
                    }
                } finally {
                    jis.close();
                }

                checkDigest(digest != null ? LicenseUtils.toBytes(digest) : null);
            }

            calculateCurrentID();
            setModified(false);

            isSucceeded = true;
        } finally {
            fireLicenseStorageLoaded(isSucceeded);
        }
    }

    private final void checkDigest(byte[] digest) throws IOException {
        updateDigest(COOKIE);

        if (!Arrays.equals(digest, getDigest())) {
            fLicenseEntryMap.clear();

            throw new IOException(STRINGS[3]);
        }
    }

    protected boolean isLicenseBytesEntry(JarEntry je) {
        return !je.getName().endsWith(EXTENSION_LICENSE_ENTRY);
    }

    protected void loadLicenseEntry(JarInputStream jis, JarEntry je) throws IOException {
        byte[] licenseBytes = StreamUtil.readB(jis);

        if (!isLicenseBytesEntry(je)) {
            ByteArrayInputStream bais = new ByteArrayInputStream(licenseBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);

            try {
                LicenseEntry licenseEntry = (LicenseEntry)ois.readObject();
                if (!isSeparateLicense()) {
                    // Update the license bytes array if not separate license scheme.
                    licenseEntry.setLicenseBytes((byte[])ois.readObject());
                    updateDigest(licenseEntry.getLicenseBytes());
                }
                addLicenseEntryImpl(licenseEntry, getLicenseEntryName(je));
            } catch (ClassNotFoundException e) {
                throw new IOException(e.getMessage());
            } finally {
                ois.close();
            }
            if (!BasicLicenseStorage.z) return;
        }

        LicenseEntry licenseEntry = getLicenseEntry(getLicenseBytesEntryName(je));
        if (licenseEntry != null) {
            licenseEntry.setLicenseBytes(licenseBytes);
            updateDigest(licenseBytes);
        }
    }

    protected String getLicenseEntryName(JarEntry je) {
        String jeName = je.getName();

        return jeName.substring(ROOT_LICENSE_ENTRIES.length() + 1, jeName.length() - EXTENSION_LICENSE_ENTRY.length());
    }

    protected String getLicenseBytesEntryName(JarEntry je) {
        String jeName = je.getName();

        return jeName.substring(ROOT_LICENSE_ENTRIES.length() + 1, jeName.length());
    }

    public void store(File file) throws IOException {
        if (file.getParentFile() != null) {
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        }

        OutputStream os = new FileOutputStream(file);
        try {
            store(os);
        } finally {
            os.close();
        }
    }

    public synchronized void store(OutputStream os) throws IOException {
        boolean isSucceeded = false;
        boolean z = BasicLicenseStorage.z;

        fireBeforeLicenseStorageSave();

        try {
            JarOutputStream jos = new JarOutputStream(os, createManifest());

            try {
                // Store all license entries as JAR entries.
                storeLicenseEntries(jos);
            } finally {
                jos.close();
            }

            setModified(false);
            isSucceeded = true;
        } finally {
            fireLicenseStorageSaved(isSucceeded);
        }
        if (StringUtils.z) BasicLicenseStorage.z = !z;
    }

    protected Manifest createManifest() {
        Manifest manifest = new Manifest();

        byte[] digest = calculateDigest();
        if (digest != null) manifest.getMainAttributes().put(PROPERTY_DIGEST, LicenseUtils.toString(digest));
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, STRINGS[0]);
        manifest.getMainAttributes().put(PROPERTY_SEPARATE_LICENSE, (isSeparateLicense() ? Boolean.TRUE : Boolean.FALSE).toString());

        return manifest;
    }

    private byte[] calculateDigest() {
        boolean z = BasicLicenseStorage.z;

        resetDigest();

        for (Iterator i = getLicenseEntries("", true).iterator(); i.hasNext(); ) {
            LicenseEntry entry = (LicenseEntry)i.next();

            updateDigest(entry.getLicenseBytes());
            if (z) break;
        }

        updateDigest(COOKIE);
        return getDigest();
    }

    protected void storeLicenseEntries(JarOutputStream jos) throws IOException {
        boolean z = BasicLicenseStorage.z;

        for (Iterator i = getLicenseEntries("", true).iterator(); i.hasNext(); ) {
            LicenseEntry licenseEntry = (LicenseEntry)i.next();

            InputStream is = getInputStream(licenseEntry);
            try {
                addJarEntry(jos, is, getJarEntryName(licenseEntry));
            } finally {
                is.close();
            }

            if (isSeparateLicense()) {
                is = getLicenseInputStream(licenseEntry);
                try {
                    addJarEntry(jos, is, getLicenseBytesJarEntryName(licenseEntry));
                } finally {
                    is.close();
                }
            }

            if (z) break;
        }
    }

    public boolean isSeparateLicense() {
        return fSeparateLicense;
    }

    public void setSeparateLicense(boolean separateLicense) {
        fSeparateLicense = separateLicense;
    }

    protected String getJarEntryName(LicenseEntry licenseEntry) {
        return STRINGS[2] + getName(licenseEntry) + EXTENSION_LICENSE_ENTRY;
    }

    protected String getLicenseBytesJarEntryName(LicenseEntry licenseEntry) {
        return STRINGS[2] + getName(licenseEntry);
    }

    protected InputStream getInputStream(LicenseEntry licenseEntry) throws IOException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);

            try {
                oos.writeObject(licenseEntry);
                if (!isSeparateLicense()) oos.writeObject(licenseEntry.getLicenseBytes());
            } finally {
                oos.close();
            }

            return new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected InputStream getLicenseInputStream(LicenseEntry licenseEntry) throws IOException {
        return new ByteArrayInputStream(licenseEntry.getLicenseBytes() != null ? licenseEntry.getLicenseBytes() : EMPTY_LICENSE_BYTES);
    }

    protected void addJarEntry(JarOutputStream jos, InputStream is, String entryName) throws IOException {
        boolean z = BasicLicenseStorage.z;

        byte[] readBuffer = new byte[1024];
        int readCount = 0;

        jos.putNextEntry(new JarEntry(entryName));

        readCount = is.read(readBuffer);
        while (readCount != -1) {
            jos.write(readBuffer, 0, readCount);

            if (z) break;

            readCount = is.read(readBuffer);
        }

        jos.closeEntry();
    }

    protected void updateDigest(byte[] bytes) {
        MessageDigest messageDigest = getMessageDigest();
        if (messageDigest == null || bytes == null) return;
        messageDigest.update(bytes);
    }

    protected void resetDigest() {
        MessageDigest messageDigest = getMessageDigest();

        if (messageDigest != null) messageDigest.reset();
    }

    protected byte[] getDigest() {
        MessageDigest messageDigest = getMessageDigest();

        return messageDigest != null ? messageDigest.digest() : null;
    }

    protected MessageDigest getMessageDigest() {
        if (fMessageDigest == null) {
            try {
                fMessageDigest = MessageDigest.getInstance(STRINGS[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fMessageDigest;
    }

    public LicenseReader createLicenseReader(String path) {
        LicenseEntry licenseEntry = getLicenseEntry(path);
        if (licenseEntry == null) {
            licenseEntry = createLicenseEntry();
            addLicenseEntry(licenseEntry, path);
        }
        return new EntryLicenseReader(licenseEntry, path);
    }

    private static final String[] STRINGS;
    static {
        STRINGS = new String[6];
        STRINGS[0] = toXorString(toChars("Qz\u0018"));
        STRINGS[1] = toXorString(toChars("3\u001ci8\u0011"));
        STRINGS[2] = toXorString(toChars("\u000c=KpN\u00131[:"));
        STRINGS[3] = toXorString(toChars(",=KpN\u00131\u0008fT\u000f&IrE@=[5C\u000f&Z`P\u00141L"));
        STRINGS[4] = toXorString(toChars("31XtR\u0001 M8l\u00097M{S\u0005"));
        STRINGS[5] = toXorString(toChars(",=KpN\u00131\u0005QI\u00071[a"));
    }

    public static final String EXTENSION_LICENSE_ENTRY = toXorString(toChars("N1FaR\u0019"));

    protected static final byte[] EMPTY_LICENSE_BYTES = new byte[0];

    protected MessageDigest fMessageDigest;

    protected boolean fSeparateLicense = true;

    public static final Attributes.Name PROPERTY_DIGEST = new Attributes.Name(STRINGS[5]);

    public static final Attributes.Name PROPERTY_SEPARATE_LICENSE = new Attributes.Name(STRINGS[4]);

    public static final String ROOT_LICENSE_ENTRIES = toXorString(toChars("\u000c=KpN\u00131["));

    public static final byte[] COOKIE = toXorString(toChars("\n$\u0005eR\u000f MvT\u0009;F8L\u00097M{S\u0005y[aO\u00125Op")).getBytes();

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();

        // A single-character string only has its first character flipped.
        if (chars.length < 2 && chars.length != 0) {
            chars[0] = (char)(chars[0] ^ 32);
        }

        return chars;
    }

    private static String toXorString(char[] cs) {
        int i = 0;
        int j = cs.length;

        while (i < j) {
            switch(i % 5) {
                case 0: cs[i] = (char)(cs[i] ^ 96); break;
                case 1: cs[i] = (char)(cs[i] ^ 84); break;
                case 2: cs[i] = (char)(cs[i] ^ 40); break;
                case 3: cs[i] = (char)(cs[i] ^ 21); break;
                default: cs[i] = (char)(cs[i] ^ 32);
            }
            i++;
        }

        return new String(cs).intern();
    }
}
