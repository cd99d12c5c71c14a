/*
 * Stores string values and downloaded files as plain files under a per-web-view storage root, with
 * one directory per category and one file per key; secure storage is nested under a separate
 * subdirectory. Every path is built by string formatting and then checked against canonical paths,
 * so a category or key cannot escape its directory. A key can exist as a plain file or as a
 * download-prefixed file: existence checks and removal look at both forms, put writes the plain
 * form and putHTTP writes the prefixed one. encrypt and decrypt are hooks applied on write and
 * read. Missing data comes back as null, an empty string or an empty array, while a rejected path
 * raises IllegalArgumentException.
 */
package oz.toto.framework.js;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import oz.toto.framework.OZTotoObject;
import oz.toto.framework.storage.FrameworkUtils;

public class OZTotoStorage extends OZTotoObject {
    /**
     * Type codes chosen through the constructors; any other value makes getCategoryPath return
     * null.
     */
    public static final int STORAGE_TYPE_NORMAL = 100;
    public static final int STORAGE_TYPE_SECURE = 200;
    private int storageType = STORAGE_TYPE_NORMAL;
    public static final String PROTOCOL_OZSTORAGE = "ozstorage://";

    public OZTotoStorage() {
        setStorageType(STORAGE_TYPE_NORMAL);
    }

    OZTotoStorage(int storageType) {
        setStorageType(storageType);
    }

    /**
     * The base is the storage root itself. A category such as "../x" is rejected, and so is an
     * empty one, because it resolves to the root.
     */
    private static File getCategoryFile(String category, int storageType, int webViewID) {
        File base = new File(getCategoryPath("", storageType, webViewID));
        return requireInside(base, new File(getCategoryPath(category, storageType, webViewID)));
    }

    /**
     * Checks the entry against its own category directory, so a key like "../other/k" cannot reach
     * a sibling category.
     */
    static File resolveEntryFile(String category, String key, boolean download, int storageType, int webViewID) {
        File categoryFile = getCategoryFile(category, storageType, webViewID);
        return requireInside(categoryFile, new File(buildEntryPath(category, key, download, storageType, webViewID)));
    }

    // Returns the file when it lies below the given base directory
    private static File requireInside(File base, File file) {
        // Canonical paths resolve ".." and symbolic links before the comparison, and the appended
        // separator keeps "/root/docs2" from matching the base "/root/docs".
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!filePath.startsWith(prefix)) {
                throw new IllegalArgumentException("Invalid storage path: " + file);
            }
        } catch (IOException e) {
            // A path that cannot be canonicalized is rejected in the same way as a path outside
            // the base.
            throw new IllegalArgumentException("Invalid storage path: " + file, e);
        }
        return file;
    }

    /**
     * Resolves and validates the category directory for this instance's storage type and the
     * runtime's web view.
     */
    private File categoryDir(String category) {
        return getCategoryFile(category, getStorageType(), __runtime__().m_webViewID);
    }

    /**
     * Always resolves against normal storage, whatever the type of the calling instance.
     */
    private static String getEntryPath(String category, String key, boolean download, int webViewID) {
        return resolveEntryFile(category, key, download, STORAGE_TYPE_NORMAL, webViewID).toString();
    }

    private static String addDownloadPrefix(String key) {
        return "_download.oz_" + key;
    }

    private int getStorageType() {
        return storageType;
    }

    private static boolean isDownloadKey(String key) {
        return key.startsWith("_download.oz_");
    }

    private static String stripDownloadPrefix(String key) {
        return key.substring("_download.oz_".length());
    }

    /**
     * Example: category "docs" gives "<root>/docs" for normal storage and
     * "<root>/_secure.oz_/docs" for secure storage.
     */
    private static String getCategoryPath(String category, int storageType, int webViewID) {
        if (storageType == STORAGE_TYPE_NORMAL) {
            return String.format("%s/%s", FrameworkUtils.getStorageRoot(webViewID), category);
        }
        if (storageType == STORAGE_TYPE_SECURE) {
            return String.format("%s/%s/%s", FrameworkUtils.getStorageRoot(webViewID), "_secure.oz_", category);
        }
        return null;
    }

    /**
     * Example: category "docs", key "a.txt" and download true give
     * "<root>/docs/_download.oz_a.txt".
     */
    private static String buildEntryPath(String category, String key, boolean download, int storageType, int webViewID) {
        return String.format("%s/%s", getCategoryPath(category, storageType, webViewID),
                download ? addDownloadPrefix(key) : key);
    }

    private void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    // Creates the category directory if it does not exist yet
    void ensureCategory(String category) {
        // mkdirs also creates missing parents, such as the secure subdirectory.
        File file = categoryDir(category);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String convertOZStoragePath(String path, int webViewID) {
        String[] categoryAndKey = getCategoryAndKeyFromOZStoragePath(path);
        return path != null && !path.equals(categoryAndKey[0])
                ? getEntryPath(categoryAndKey[0], categoryAndKey[1], true, webViewID) : path;
    }

    // Adds the download prefix to a key, or removes it when the key already has it
    private static String toggleDownloadPrefix(String key) {
        // Null and empty keys are returned unchanged.
        if (key != null && !key.isEmpty()) {
            if (isDownloadKey(key)) {
                return stripDownloadPrefix(key);
            }
            key = addDownloadPrefix(key);
        }
        return key;
    }

    /**
     * Returns both names of one logical key, so callers can check or delete the plain and the
     * downloaded file together; for example, "a" yields "a" and "_download.oz_a".
     */
    private static String[] keyVariants(String key) {
        return new String[]{key, toggleDownloadPrefix(key)};
    }

    public static String[] getCategoryAndKeyFromOZStoragePath(String path) {
        String[] result = {path, path};
        if (isOZStoragePath(path)) {
            String rest = path.substring(PROTOCOL_OZSTORAGE.length());
            int slash = rest.indexOf("/");
            if (slash > 0) {
                String category = rest.substring(0, slash);
                String key = rest.substring(slash + 1);
                result[0] = category;
                result[1] = key;
            }
        }
        return result;
    }

    public static boolean isOZStoragePath(String path) {
        return path != null && !path.isEmpty() && path.toLowerCase().startsWith(PROTOCOL_OZSTORAGE);
    }

    boolean isSecure() {
        return storageType == STORAGE_TYPE_SECURE;
    }

    /**
     * Reads only the plain form of the key, and returns null when the category or file is missing
     * or reading fails.
     */
    byte[] readEntry(String category, String key) {
        if (containsCategory(category)) {
            File file = getKeyFileFor(category, key);
            if (file.exists()) {
                try {
                    return decrypt(FrameworkUtils.readBytes(new FileInputStream(file)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    File getKeyFileFor(String category, String key) {
        return getKeyFile(category, key, false);
    }

    /**
     * True when either the plain or the download-prefixed file exists; a null or empty key is
     * never contained.
     */
    public boolean contains(String category, String key) {
        if (containsCategory(category) && key != null && !key.isEmpty()) {
            String[] variants = keyVariants(key);
            for (int i = 0; i < variants.length; i++) {
                if (getKeyFileFor(category, variants[i]).exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsCategory(String category) {
        return categoryDir(category).exists();
    }

    /**
     * Returns only the category and key as a JSON object, and only when the plain file of the key
     * exists; the stored value itself is not read.
     */
    public JSONObject data(String category, String key) {
        File file = categoryDir(category);
        if (file.exists() && file.isDirectory()) {
            if (!getKeyFileFor(category, key).exists()) {
                return null;
            }
            try {
                JSONObject object = new JSONObject();
                object.put("category", category);
                object.put("key", key);
                return object;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Pass-through hooks applied to every read and write; subclasses can override them.
     */
    protected byte[] decrypt(byte[] data) {
        return data;
    }

    protected byte[] encrypt(byte[] data) {
        return data;
    }

    public String get(String category, String key) {
        byte[] data = readEntry(category, key);
        if (data != null) {
            try {
                return new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Prefers the downloaded file over the plain one, and returns an empty string when neither
     * exists as a regular file.
     */
    public String getFilePath(String category, String key) {
        File downloadFile = getKeyFile(category, key, true);
        String path;
        if (downloadFile.exists() && downloadFile.isFile()) {
            path = downloadFile.toString();
        } else {
            File keyFile = getKeyFile(category, key, false);
            path = keyFile.exists() && keyFile.isFile() ? keyFile.toString() : "";
        }
        return path;
    }

    protected File getKeyFile(String category, String key, boolean download) {
        return resolveEntryFile(category, key, download, getStorageType(), __runtime__().m_webViewID);
    }

    /**
     * Normal storage lists the root without the secure directory, and secure storage lists the
     * secure directory; both skip hidden entries and plain files.
     */
    public String[] listCategories() {
        String root = FrameworkUtils.getStorageRoot(__runtime__().m_webViewID);
        File file = new File(String.format("%s/%s", root, isSecure() ? "_secure.oz_" : ""));
        if (file.exists() && file.isDirectory()) {
            return file.list(new OZTotoStorage$CategoryDirFilter(this));
        }
        return new String[0];
    }

    /**
     * Names are shown without the download prefix, so callers see the key they passed to putHTTP.
     */
    public String[] listKeys(String category) {
        File file = categoryDir(category);
        if (file.exists() && file.isDirectory()) {
            String[] names = file.list(new OZTotoStorage$VisibleFileFilter(this));
            String[] keys = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                keys[i] = isDownloadKey(names[i]) ? stripDownloadPrefix(names[i]) : names[i];
            }
            return keys;
        }
        return new String[0];
    }

    /**
     * Removing first clears both forms of the key, so getFilePath cannot afterwards return an
     * older downloaded copy; the value is then written as the plain form.
     */
    public void put(String category, String key, String value) {
        ensureCategory(category);
        if (contains(category, key)) {
            remove(category, key);
        }
        try {
            File file = getKeyFileFor(category, key);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);
            try {
                // The bytes pass through encrypt before they reach the file.
                stream.write(encrypt(value.getBytes()));
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the result arrives later as a script callback from the download thread.
     */
    public void putHTTP(String category, String key, String url) {
        new Thread(new OZTotoStorage$HttpDownloadTask(this, key, url, category)).start();
    }

    public void remove(String category, String key) {
        if (contains(category, key)) {
            String[] variants = keyVariants(key);
            for (int i = 0; i < variants.length; i++) {
                File file = getKeyFileFor(category, variants[i]);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Deletes each visible key, then the directory itself.
     */
    public void removeCategory(String category) {
        File file = categoryDir(category);
        if (!file.exists()) {
            return;
        }
        String[] keys = listKeys(category);
        for (String key : keys) {
            remove(category, key);
        }
        file.delete();
    }
}
