package dev.util.prefs;

import java.util.prefs.Preferences;

/**
 * Preferences helpers.
 */
public final class PreferencesUtil {

    private PreferencesUtil() {
    }

    /**
     * Returns the node of the path relative to the root. Empty names (leading,
     * trailing or double slashes) are skipped, and names longer than
     * Preferences.MAX_NAME_LENGTH are shortened with their hash code.
     * @param root - the root node.
     * @param path - the node path.
     * @return the node.
     */
    public static Preferences getNode(Preferences root, String path) {
        StringBuffer relative = new StringBuffer();
        String[] names = path.split("/");
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (name.length() == 0) {
                continue;
            }
            if (name.length() > Preferences.MAX_NAME_LENGTH) {
                name = name.substring(0, Preferences.MAX_NAME_LENGTH - 8)
                        + String.format("%08x", name.hashCode());
            }
            relative.append(relative.length() > 0 ? "/" : "").append(name);
        }
        return root.node(relative.toString());
    }
}
