/*
 * Resolves which site manifest a web view should use and keeps the site's unpacked archives on
 * disk in step with it. The constructor starts ManifestTask, which runs resolveManifests on a
 * background thread. That method tries a manifest bundled in assets (found through
 * toto/packageinfo.js), then the saved local copy, then the remote one, and falls back to an
 * offline or built-in default manifest. Asset and remote manifests go through applyDiff, which
 * fetches, unzips and removes archives under the site's archive folder and rebuilds its cache
 * folder. Each step sets bits in a shared StatusFlags, which getStatusCode reads once the task is
 * done.
 */
package oz.toto.framework;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.toto.framework.storage.FrameworkUtils;

public class ManifestLoader {
    /**
     * Inner Classes
     */
    private static class StatusFlags {
        /**
         * Bits gathered during one resolution run, each marking a step reached or an outcome;
         * hasFinished and getStatusCode read them after the task completes.
         */
        public int flags = 0;

        public void addFlag(int mask) {
            flags |= mask;
        }

        /**
         * True only when every bit of mask is set, so hasFlag(0x300000) needs both 0x100000 and
         * 0x200000, not just one of them.
         */
        public boolean hasFlag(int mask) {
            return (flags & mask) == mask;
        }
    }

    /**
     * Runs resolveManifests off the UI thread; AsyncTask then calls onPostExecute on the UI
     * thread, where the boolean result reaches the web view.
     */
    class ManifestTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Each run gets a new flag set, so bits from an earlier run never reach getStatusCode.
            status = new StatusFlags();
            try {
                return resolveManifests();
            } catch (Exception e) {
                // 0x50000000 contains the 0x40000000 bit, so an exception here also makes
                // hasFinished true.
                status.addFlag(0x50000000);
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            // Adds 0x20000000 for success or 0x40000000 for failure before setupAndLoad, which can
            // then read getManifest because the background run has already set manifest.
            status.addFlag(result ? 0x20000000 : 0x40000000);
            webView.setupAndLoad(result);
        }
    }

    public static String toFolderName(String url) {
        return url.replace("http://", "")
                .replace("https://", "")
                .replace(":", "")
                .replace("%", "")
                .replace(".", "")
                .replace("/", "_oz_");
    }

    private StatusFlags status = null;
    /**
     * Supplies webViewID, whose DisplayState string is the site URL used in all paths and
     * downloads, and the activity used to reach assets.
     */
    OZTotoWebView webView = null;

    /**
     * Because the task starts here, manifest stays null until the background run picks one, so
     * callers should wait for setupAndLoad rather than read getManifest at once.
     */
    public ManifestLoader(OZTotoWebView webView) {
        this.webView = webView;
        new ManifestTask().execute(new String[0]);
    }

    /**
     * The chosen manifest: mode 1 with fallback REMOTE from setRemoteManifest, or mode 2 with
     * fallback LOCAL from the other setters.
     */
    SiteConfig manifest = null;

    /**
     * Rejects archive names that would leave the site's archive folder. It checks both the raw
     * name (where the zip is saved) and its archiveName form (where the zip is unpacked) against
     * the canonical folder plus a separator, so a name like "../x.zip" fails.
     */
    private boolean isWithinArchiveFolder(String archiveName) throws IOException {
        File base = new File(FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/archive").getCanonicalFile();
        String prefix = base.getPath() + File.separator;
        return new File(base, archiveName).getCanonicalPath().startsWith(prefix)
                && new File(base, archiveName(archiveName)).getCanonicalPath().startsWith(prefix);
    }

    /**
     * With insert set, fetches the zip from the site or the bundled assets, saves it under archive
     * and unpacks it into archive/<archiveName form>. Without insert, it only deletes that
     * unpacked folder.
     */
    private void fetchArchive(String archiveName, boolean insert, boolean remote) throws IOException {
        if (!isWithinArchiveFolder(archiveName))
            return;
        String unzipDirName = archiveName(archiveName);
        File outside = new File(FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/archive/" + unzipDirName);
        // clearFolder deletes the folder itself as well, so a removed archive leaves no folder
        // behind and an inserted one starts empty.
        if (outside.exists())
            clearFolder(outside);

        if (insert) {
            // Step 1 : Read zip file to unzip
            outside.mkdirs();
            byte[] bs = null;
            String url = "";
            // Remote archives sit next to the manifest: the site URL, then '/', then the archive
            // name.
            if (remote) {
                url = DisplayState.getStringById(webView.webViewID) + "/" + archiveName;
                bs = FrameworkUtils.download(url);
            } else {
                InputStream is = null;
                try {
                    url = assetPackagePath() + "/" + archiveName;
                    is = webView.getActivity().getResources().getAssets().open(assetPackagePath() + "/" + archiveName);
                    bs = FrameworkUtils.readAllBytes(is);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (bs == null) {
                System.out.println("URL file not found error : " + url);
            } else {
                // Step 2 : store the fetched file.
                String localPath = FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/archive/" + archiveName;
                // The archive name may contain '/', so the parent folders of the saved zip are
                // created first.
                File dir = new File(localPath).getParentFile();
                dir.mkdirs();
                FileOutputStream fos = new FileOutputStream(localPath);
                fos.write(bs);
                fos.close();

                // unzip
                String zipFileName = archiveName(archiveName);
                // Unpacks into the folder cleared above; if extraction throws, unzip deletes both
                // that folder and the saved zip.
                unzip(FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/archive/" + zipFileName, null, localPath);
            }
        }
    }

    private void useLocalManifest(SiteConfig config) {
        // 3840 is 0xF00, which includes 0x200, so getStatusCode later reports "1103".
        status.addFlag(3840);

        config.mode = 2;
        config.fallbackUrl = "LOCAL";
        manifest = config;
    }

    private void applyAssetDiff(SiteConfig oldConfig, SiteConfig newConfig) throws IOException {
        applyDiff(oldConfig, newConfig, false);
    }

    /**
     * Brings the on-disk archives in line with newConfig.archiveVersions, a map from archive name
     * to version. With no previous manifest, every listed archive is fetched and unpacked into
     * both archive and cache. Otherwise only added, upgraded or dropped archives are touched, and
     * the cache is rebuilt from archive. Finally newConfig is saved as the local manifest, unless
     * a remote archive failed during a first install.
     */
    private void applyDiff(SiteConfig oldConfig, SiteConfig newConfig, boolean remote) throws IOException {
        Iterator<String> iter = newConfig.archiveVersions.keySet().iterator();
        boolean fetchedAll = true;

        // First install: there is nothing to compare against, so each archive that passes the
        // folder check is fetched.
        if (oldConfig == null) {
            while (iter.hasNext()) {
                String archiveName = iter.next();
                if (!isWithinArchiveFolder(archiveName))
                    continue;

                byte[] bs = null;
                String localPath = FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/archive/" + archiveName;
                try {
                    if (remote)
                        bs = FrameworkUtils.download(DisplayState.getStringById(webView.webViewID) + "/" + archiveName);
                    else
                        bs = FrameworkUtils.readAllBytes(webView.getActivity().getResources().getAssets().open(assetPackagePath() + "/" + archiveName));
                } catch (Throwable e) {

                }
                // A missing asset is skipped silently, but a failed download clears fetchedAll.
                // The manifest is then not saved, so the next run repeats the full first install.
                if (bs != null) {
                    // store the fetched file.
                    File dir = new File(localPath).getParentFile();
                    dir.mkdirs();
                    FileOutputStream fos = new FileOutputStream(localPath);
                    fos.write(bs);
                    fos.close();

                    // Step 3 : unzip into the archive folder.
                    String zipFileName = archiveName(archiveName);
                    // The second unzip below clears cache/<archiveName form> but extracts into the
                    // cache root, because unzip writes entries under path and uses omitPath only
                    // for clearing.
                    unzip(FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/archive/" + zipFileName, null, localPath);

                    // Unzip it one more time into the cache directory.
                    unzip(FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/cache", zipFileName, localPath);
                } else if (remote) {
                    fetchedAll = false;
                }
            }
        } else {
            // dirty records whether any archive changed, which decides whether the cache must be
            // rebuilt.
            boolean dirty = false;
            while (iter.hasNext()) {
                String archiveName = iter.next();
                // Fetches an archive when it is new or its version went up. For example, old
                // {a.zip:1} and new {a.zip:2, b.zip:1} fetches both archives; an equal or lower
                // version is left alone.
                if (!oldConfig.archiveVersions.containsKey(archiveName)
                        || newConfig.archiveVersions.get(archiveName) > oldConfig.archiveVersions.get(
                        archiveName)) {
                    fetchArchive(archiveName, true, remote);
                    dirty = true;
                }
            }

            // An archive listed only in the old manifest has its unpacked folder deleted; its
            // saved zip stays in place.
            for (String archiveName : oldConfig.archiveVersions.keySet()) {
                if (!newConfig.archiveVersions.containsKey(archiveName)) {
                    fetchArchive(archiveName, false, remote);
                    dirty = true;
                }
            }

            // The cache is rebuilt only after all insertions and deletions, so it never mixes
            // removed contents with new ones.
            if (dirty == true) {
                // Copying from archive folder(s) to cache folder should be done
                // here after all deletions/insertions are made.
                File cacheFolder = new File(FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/cache");
                if (cacheFolder.exists())
                    clearFolder(cacheFolder);
                cacheFolder.mkdirs();

                File archiveFolder = new File(FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/archive");
                File[] archiveSubfolders = archiveFolder.listFiles();

                File targetCacheFolder = new File(FrameworkUtils.dataDir + "/toto/" + toFolderName(DisplayState.getStringById(webView.webViewID)) + "/cache");
                // Only unpacked archive folders are copied; the saved zip files at the same level
                // are skipped. Each folder's contents merge into the cache root, so same-named
                // files from different archives overwrite each other in listing order.
                for (File f : archiveSubfolders) {
                    if (f.isDirectory())
                        copyRecursively(f, targetCacheFolder, true);
                }
            }
        }

        // Now keep or overwrite local manifest
        File local = new File(localManifestPath());
        // The local manifest lives in the app directory, which may not exist yet on a first
        // install.
        if (!local.getParentFile().exists())
            local.getParentFile().mkdirs();

        // When every archive was fetched, the new manifest becomes the saved local copy, so the
        // next run diffs against it.
        if (fetchedAll)
            newConfig.writeAndClose(new FileOutputStream(local), newConfig.json);
    }

    /**
     * For ASSETS, tests by opening and closing the asset; for LOCAL, by checking that the file
     * exists. REMOTE throws into the catch, so REMOTE, any other whence, an empty path and any
     * failure all return false.
     */
    private boolean canLoad(String path, String whence) {
        if (FrameworkUtils.isEmpty(path))
            return false;

        try {
            if (whence.equals("ASSETS")) {
                webView.getActivity().getResources().getAssets().open(path).close();
                return true;
            } else if (whence.equals("LOCAL")) {
                return new File(path).exists();
            } else if (whence.equals("REMOTE")) {
                throw new Exception("not supported.");
            }
        } catch (Throwable e) {
            if (OZTotoWebView.getDebugMode())
                System.out.println(e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Called when the local manifest has an online URL. It tries the remote manifest first, then
     * falls back to the local one or the default. It returns false when neither the network nor
     * the local copy gives a usable manifest.
     */
    private boolean applyManifestWithFallback(SiteConfig local, String localPath) {
        boolean localLookedUp = false;
        boolean localIsValid;
        if (FrameworkUtils.isNetworkAvailable(DisplayState.activity)) {
            try {
                status.addFlag(0x20);
                SiteConfig remote = loadManifest(remoteManifestUrl(), "REMOTE");
                if (remote != null) {
                    setRemoteManifest(remote, local, false);
                    return true;
                } else {
                    if (local == null) {
                        local = loadManifest(localPath, "LOCAL");
                    }
                    localIsValid = (local != null && !FrameworkUtils.isEmpty(local.offlineUrl));
                    // 0x100000 means resolveManifests found a package entry for this site in the
                    // bundled package info.
                    localLookedUp = status.hasFlag(0x100000);

                    boolean remoteDenied = status.hasFlag(0x4000000);

                    // The local offline URL is used unless the server answered 403 or 404 and
                    // there is no asset package. For example, a valid local manifest, a remote 404
                    // and no asset package lead to the default manifest.
                    if (localIsValid && (localLookedUp || !remoteDenied)) {
                        // unreachable, but use offline if available:
                        setRemoteManifestOnly(local);
                        return true;
                    } else if (remoteDenied && !localLookedUp) {
                        useDefaultManifest();
                        return true;
                    } else {
                        Log.e(OZTotoWebView.TAG, "[ERROR] Local Manifest failed.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // remote unavailable:

            if (local != null && !FrameworkUtils.isEmpty(local.offlineUrl)) {
                setRemoteManifestOnly(local);
                return true;
            } else {
                // Offline with no usable local manifest; 0x1000000 later gives status code "1001".
                status.addFlag(0x1000000);
            }
        }

        return false;
    }

    /**
     * Drops the last extension and flattens the path. For example, "/web/app.v2.zip" becomes
     * "/web/app.v2" and then "web_oz_app.v2". A dot at index 0 does not count as an extension, so
     * ".zip" stays whole.
     */
    private String archiveName(String fileName) {
        String name = new String(fileName);

        int dotPos = fileName.lastIndexOf(".");
        if (dotPos > 0)
            name = fileName.substring(0, dotPos);

        return trimLeadingSlashes(name);
    }

    /**
     * Reads the manifest text from assets, a local file or a download, then parses it. Any read or
     * parse error returns null, and a failed REMOTE download also records its cause in status.
     */
    private SiteConfig loadManifest(String path, String whence) {
        SiteConfig m = new SiteConfig();
        try {
            String json = null;
            if (whence.equals("ASSETS")) {
                try {
                    byte[] bs = FrameworkUtils.readAllBytes(webView.getActivity().getResources().getAssets().open(path));
                    json = new String(bs);
                } catch (Throwable e) {
                    return null;
                }
            } else if (whence.equals("LOCAL")) {
                byte[] bs = FrameworkUtils.readAllBytes(new FileInputStream(path));
                json = new String(bs);
            } else if (whence.equals("REMOTE")) {
                FrameworkUtils.FetchResult fr = new FrameworkUtils.FetchResult();
                byte[] bs = FrameworkUtils.downloadWithResult(path, fr);
                if (bs == null) {
                    // Sorts the failure into three kinds. No response at all (failed with code -1)
                    // sets 0x2000000. A 404 or 403 sets 0x4000000, which later allows the default
                    // manifest. Any other code sets 0x8000000.
                    if (fr.failed && fr.responseCode == -1) {
                        status.addFlag(0x2000000);
                    } else if (fr.responseCode == 404 || fr.responseCode == 403) {
                        status.addFlag(0x4000000);
                    } else {
                        status.addFlag(0x8000000);
                    }
                    return null;
                }
                json = new String(bs);
                // 0x10 marks a downloaded manifest and maps to status code "1102" unless an asset
                // flag takes precedence.
                status.addFlag(0x10);
            }
            m.parse(json, whence);
            return m;
        } catch (Throwable e) {
            if (OZTotoWebView.getDebugMode()) {
                System.out.println(e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    private void setRemoteManifestOnly(SiteConfig m) {
        // 0xF covers bits 0x1 to 0x8, none of which getStatusCode checks.
        status.addFlag(0xF);

        m.mode = 2;
        m.fallbackUrl = "LOCAL";
        manifest = m;
    }

    private void applyRemoteDiff(SiteConfig oldConfig, SiteConfig newConfig) throws IOException {
        applyDiff(oldConfig, newConfig, true);
    }

    /**
     * Unless noDiff is set, downloads archive changes against local before accepting m. If that
     * diff throws an IOException, the exception passes up and manifest is not set.
     */
    private void setRemoteManifest(SiteConfig m, SiteConfig local, boolean noDiff) throws IOException {
        if (!noDiff)
            applyRemoteDiff(local, m);

        status.addFlag(0xF0);

        m.mode = 1;
        m.fallbackUrl = "REMOTE";
        manifest = m;
    }

    /**
     * Tries the sources in a fixed order: the asset package matched in toto/packageinfo.js, then
     * the saved local manifest, then the remote one. It returns true once manifest is set and
     * false when no source gives a usable manifest. Any throwable sets 0x10000000 and returns
     * false.
     */
    private boolean resolveManifests() {
        try {
            String localPath = localManifestPath();

            SiteConfig local = null;
            if (canLoad(packageInfoPath(), "ASSETS")) {
                String assetsPath = assetPackagePath() + "/toto.manifest.js";
                // assetPackagePath returns "toto/" when no package entry matches the site, which
                // produces exactly this path; in that case the asset step is skipped.
                if (!"toto//toto.manifest.js".equals(assetsPath)) {
                    status.addFlag(0x100000);

                    boolean assetManifestOpened = false;
                    if (canLoad(assetsPath, "ASSETS")) {
                        // 3 << 8 is 0x300, which includes 0x200, the bit that getStatusCode maps
                        // to "1103".
                        status.addFlag(3 << 8);
                        SiteConfig assets = loadManifest(assetsPath, "ASSETS");
                        local = loadManifest(localPath, "LOCAL");
                        if (assets != null) {
                            status.addFlag(0x400);
                            // Unpacks bundled archives that differ from the saved manifest and
                            // saves the asset manifest as the local one, so the local check below
                            // reads it back.
                            applyAssetDiff(local, assets);

                            if (FrameworkUtils.isEmpty(assets.onlineUrl)) {
                                if (!FrameworkUtils.isEmpty(assets.offlineUrl)) {
                                    useLocalManifest(assets);
                                    return true;
                                } else {
                                    return false;
                                }
                            }

                            // continue with the local manifest
                            assetManifestOpened = true;
                        }
                    }
                    // A package entry matched but its manifest is missing or does not parse;
                    // 0x200000 joins 0x100000 and gives status code "1101".
                    if (!assetManifestOpened) {
                        status.addFlag(0x200000);
                        return false;
                    }
                }
            }

            // Reached when there is no bundled package, or after an asset manifest with an online
            // URL was saved here.
            if (canLoad(localPath, "LOCAL")) {
                status.addFlag(3);
                local = loadManifest(localPath, "LOCAL");
                if (local != null) {
                    status.addFlag(0x4);

                    if (FrameworkUtils.isEmpty(local.onlineUrl)) {
                        // With no online URL the manifest is offline-only, so it is usable only if
                        // it has an offline URL.
                        if (FrameworkUtils.isEmpty(local.offlineUrl)
                                && FrameworkUtils.isEmpty(local.onlineUrl)) {
                            Log.e(OZTotoWebView.TAG, "[ERROR] Local Manifest failed.");
                            return false;
                        }
                        setRemoteManifestOnly(local);
                        return true;
                    } else {
                        // manifest is set for local or remote
                        return applyManifestWithFallback(local, localPath);
                    }
                }
            }

            // Neither the assets nor a parsable local manifest settled the choice, so the remote
            // manifest decides, with archives diffed against local.
            if (FrameworkUtils.isNetworkAvailable(DisplayState.activity)) {
                // online mode
                String remotePath = remoteManifestUrl();
                status.addFlag(0x20);
                SiteConfig remote = loadManifest(remotePath, "REMOTE");
                if (remote == null) {
                    // unreachable, but use offline if available:
                    if (local == null) {
                        local = loadManifest(localPath, "LOCAL");
                    }
                    if (local != null && !FrameworkUtils.isEmpty(local.offlineUrl)) {
                        setRemoteManifestOnly(local);
                    } else if (status.hasFlag(0x4000000) && local == null) {
                        useDefaultManifest();
                    } else {
                        Log.e(OZTotoWebView.TAG, "[ERROR] Remote Manifest failed.");
                        return false;
                    }
                } else {
                    setRemoteManifest(remote, local, false);
                }
            } else {
                // offline mode
                status.addFlag(0x1000000);
                if (local != null && !FrameworkUtils.isEmpty(local.offlineUrl)) {
                    setRemoteManifestOnly(local);
                } else {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            // 0x10000000 marks an unexpected error; onPostExecute then adds 0x40000000 for the
            // false result.
            status.addFlag(0x10000000);
            e.printStackTrace();
            return false;
        }
    }

    private String packageInfoPath() {
        return "toto/packageinfo.js";
    }

    private String localManifestPath() {
        // The saved local manifest for this web view; applyDiff writes it and the LOCAL loads read
        // it.
        return FrameworkUtils.getAppDirPath(webView.webViewID)
                + "/toto.manifest.js";
    }

    /**
     * Finds this site's package folder in the bundled package info, JSON shaped like
     * {"package":[{"domain":..., "id":...}]}. It returns "toto/" plus the id of the entry whose
     * domain matches the site URL.
     */
    private String assetPackagePath() throws JSONException {
        JSONArray array = null;

        JSONObject rawData = new JSONObject(readPackageInfo());
        array = rawData.getJSONArray("package");

        String tempId = "";
        for (int i = 0; i < array.length(); i++) {
            JSONObject root = array.getJSONObject(i);

            String tempDomain = root.get("domain").toString();
            int lastIndex = tempDomain.lastIndexOf("/");
            // One trailing '/' is dropped, so a domain listed as the site URL followed by '/'
            // still matches.
            if (lastIndex == (tempDomain.length() - 1)) {
                tempDomain = tempDomain.substring(0, lastIndex);
            }

            String tempIdString = root.get("id").toString();

            // Compared without regard to case; with several matches the last one wins, and with
            // none the id stays empty.
            if (tempDomain.equalsIgnoreCase(DisplayState.getStringById(webView.webViewID))) {
                tempId = tempIdString;
            }
        }

        if (tempId.equalsIgnoreCase("")) {
            System.out.println("URL file not found error : " + DisplayState.getStringById(webView.webViewID));
        }


        return "toto/" + tempId;
    }

    private String remoteManifestUrl() {
        return DisplayState.getStringById(webView.webViewID) + "/toto.manifest.js";
    }

    private void useDefaultManifest() throws IOException, JSONException {
        SiteConfig m = new SiteConfig();
        // A minimal manifest with an empty online home and a hidden navigator; it is set with
        // noDiff, so no archives are touched and nothing is saved locally.
        m.parse("{ \"home\" : { \"online\" : \"\"  }, \"navigator\" : { \"visible\" : false, \"setting\" : false }}", "REMOTE");

        setRemoteManifest(m, null, true);
    }

    public SiteConfig getManifest() {
        return manifest;
    }

    /**
     * Strips every leading '/' and then replaces each remaining '/' with '_oz_', turning a
     * relative archive path into a single folder name.
     */
    private String trimLeadingSlashes(String path) {
        String value = new String(path);
        while (value.startsWith("/"))
            value = value.substring(1);

        return value.replaceAll("/", "_oz_");
    }

    /**
     * Keeps the first character as it is and rejoins the rest on '/', so repeated separators
     * collapse, '\' becomes '/', and a trailing separator is dropped. For example, "/a//b\c/"
     * becomes "/a/b/c". The path must not be empty.
     */
    private String normalizePath(String path) {
        StringBuffer sb = new StringBuffer(path.substring(0, 1));
        StringTokenizer st = new StringTokenizer(path.substring(1, path.length()), "/\\");
        while (st.hasMoreTokens()) {
            String name = st.nextToken();
            sb.append(name + "/");
        }

        //path terminates with / or //
        if (sb.charAt(sb.length() - 1) == '/') {
            int len = sb.length();
            sb.replace(len - 1, len, "");
        }
        return sb.toString();
    }

    /**
     * Extracts every entry of the zip at zipPath into path. omitPath only widens what is cleared
     * first (path/omitPath); entries still land under path. The method is synchronized, so two
     * unzip calls on this loader never run together.
     */
    private synchronized void unzip(String path, String omitPath, String zipPath) throws FileNotFoundException {
        String absolutePath = path + (omitPath == null ? "" : "/" + omitPath);
        File f = new File(absolutePath);
        if (f.exists())
            clearFolder(f);

        f.getParentFile().mkdirs();
        String zPath = normalizePath(zipPath);
        String dPath = normalizePath(path);

        long startTime = System.currentTimeMillis();

        final int BUFF_SIZE = 8192;
        byte buf[] = new byte[BUFF_SIZE];
        InputStream is;
        File zipFile = new File(zPath);
        is = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(is);
        FileOutputStream fos = null;
        try {
            int numBytesRead;


            ZipEntry zEntry;

            while ((zEntry = zis.getNextEntry()) != null) {

                // create directories or files
                String fullPath = dPath + "/" + zEntry.getName();
                fullPath = normalizePath(fullPath);
                File zEntryFile = new File(fullPath);
                if (OZTotoWebView.getDebugMode())
                    Log.d(OZTotoWebView.TAG, "unzip fullpath is " + fullPath);

                // skip entries that would land outside the destination folder
                if (!zEntryFile.getCanonicalPath().startsWith(new File(dPath).getCanonicalPath() + File.separator)) {
                    continue;
                }

                if (zEntry.isDirectory()) {
                    zEntryFile.mkdirs();
                } else {
                    zEntryFile.getParentFile().mkdirs();
                    fos = new FileOutputStream(zEntryFile);

                    // Reads the current entry until -1, since ZipInputStream ends each read at the
                    // entry's end.
                    while ((numBytesRead = zis.read(buf)) != -1) {
                        fos.write(buf, 0, numBytesRead);
                    }

                    fos.flush();
                    fos.close();
                }
            }

            is.close();

        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure, both the partial output folder and the saved zip are deleted, so a
            // later run must fetch the archive again.
            closeQuietly(fos);
            closeQuietly(zis);

            // In case of unsuccessful unzip, clear up
            // both destination and original zip file.
            clearFolder(f);
            File zf = new File(zPath);
            zf.delete();
        }

        long endTime = System.currentTimeMillis();

        long totalTime = endTime - startTime;
        if (OZTotoWebView.getDebugMode())
            System.out.println("Unzip Time Check :: >> " + totalTime / 1000 + "." + totalTime % 1000 + " sec. elapsed...");
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Deletes f and everything beneath it, depth first; f itself is removed as well, not only its
     * contents. For a plain file or a missing path, listFiles returns null and only f.delete runs.
     */
    public void clearFolder(File f) {
        File[] files = f.listFiles();

        if (OZTotoWebView.getDebugMode())
            System.out.println("Cleaning out folder:" + f.toString());
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (OZTotoWebView.getDebugMode())
                        System.out.println("Deleting file:" + file.toString());
                    clearFolder(file);
                }
                file.delete();
            }
        }

        f.delete();
    }

    /**
     * Copies the entries of a directory into dst, creating dst if needed and merging with what is
     * already there. So copyRecursively(folder, cache, true) places folder's contents, not folder
     * itself, into cache. Copied files overwrite their targets.
     */
    public void copyRecursively(File src, File dst, boolean includeSrcDirectory) throws IOException {
        if (src.isDirectory()) {

            if (!dst.exists()) {
                dst.mkdirs();
                System.out.println("Directory copied from "
                        + src + "  to " + dst);
            }

            String files[] = src.list();

            for (String file : files) {

                File srcFile = new File(src, file);
                File destFile = new File(dst, file);

                copyRecursively(srcFile, destFile, false);
            }
        } else {
            // at the top level only directories are copied
            if (!includeSrcDirectory) {
                InputStream in = new FileInputStream(src);
                OutputStream out = new FileOutputStream(dst);

                // Copy the bits from instream to outstream
                byte[] buf = new byte[4096];
                int len;

                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                in.close();
                out.close();

                System.out.println("File copied from " + src + " to " + dst);
            }
        }
    }

    /**
     * Returns the bundled package info as UTF-8 text, or null if the asset cannot be opened or
     * read.
     */
    public String readPackageInfo() {
        String json = null;

        try {

            InputStream is = webView.getActivity().getResources().getAssets()
                    .open(packageInfoPath());

            // The buffer is sized by available() and filled by a single read, so the whole asset
            // is expected to be readable at once.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    public boolean hasFinished() {
        // True once bit 0x40000000 is set, which comes from a false result in onPostExecute or
        // from an exception inside the task.
        return status != null && status.hasFlag(0x40000000);
    }

    public String getStatusCode() {
        // Checks the flags in this order: an asset manifest (0x200) gives "1103"; a matched
        // package with a missing asset manifest gives "1101"; a downloaded remote manifest gives
        // "1102"; a remote attempt or offline mode gives "1001"; anything else gives an empty
        // string. Returns null until hasFinished is true.
        if (hasFinished()) {
            if (status.hasFlag(0x200))
                return "1103";
            if (status.hasFlag(0x300000))
                return "1101";
            if (status.hasFlag(0x10))
                return "1102";

            if (status.hasFlag(0x20) || status.hasFlag(0x1000000))
                return "1001";

            return "";
        }
        return null;
    }

}
