/*
 * Holds a site configuration parsed from JSON text. The required home object supplies the online
 * and offline URLs, and an optional navigator object overrides the visibility and setting flags.
 * An optional archives array fills a name-to-version map, and framework defaults to an empty
 * string. parse keeps the raw text and the fallback URL as given, and writeAndClose writes a
 * configuration string to a stream.
 */
package oz.toto.framework;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.toto.framework.storage.FrameworkUtils;

public class SiteConfig {
        public JSONObject root;
        public String onlineUrl;
        public String offlineUrl;
        JSONObject home;
        JSONObject navigator;
        public boolean navigatorVisible = true;
        public boolean navigatorSetting = false;
        public String framework = "";
        public int mode = 1;
        public String fallbackUrl = null;
        public HashMap<String, Integer> archiveVersions = new HashMap<String, Integer>();
        public String json = "";

        /**
         * Encodes with the platform default charset through getBytes. Write failures are printed
         * and swallowed, and the stream is closed in finally with close errors ignored.
         */
        public void writeAndClose(OutputStream out, String config) {
            try {
                out.write(config.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                if ( out != null ) {
                    try {
                        out.close();
                    } catch (Exception ex) {

                    }
                }
            }
        }

        /**
         * Throws JSONException when the text is not a JSON object or has no home object;
         * everything after that is optional. Flags and archive entries that are absent keep their
         * earlier values, so parsing again into the same instance merges archive entries.
         */
        public void parse(String config, String fallbackUrl) throws JSONException {
            this.json = config;
            this.fallbackUrl = fallbackUrl;
            root = new JSONObject(config);
            home = root.getJSONObject("home");
            onlineUrl = FrameworkUtils.optString(home, "online");
            offlineUrl = FrameworkUtils.optString(home, "offline");
            if (root.has("navigator")) {
                // A navigator value that is not an object is ignored, and navigator keeps its
                // earlier value.
                try {
                    navigator = root.getJSONObject("navigator");
                } catch (Exception e) {
                }
                if ( navigator != null ) {
                    navigatorVisible = FrameworkUtils.optBoolean(navigator, "visible", navigatorVisible);
                    navigatorSetting = FrameworkUtils.optBoolean(navigator, "setting", navigatorSetting);
                }
            }

            if (root.has("archives")) {
                try {
                    JSONArray archives = root.getJSONArray("archives");
                    if ( archives != null && archives.length() > 0 ){
                        for ( int i = 0; i < archives.length(); i++ ){
                            // An entry whose name or version cannot be read is skipped without
                            // stopping the loop, and a repeated name keeps the last version.
                            try {
                                JSONObject archive = archives.getJSONObject(i);
                                String name = archive.getString("name");
                                int version = archive.getInt("version");
                                archiveVersions.put(name, version);
                            } catch ( Exception ex ) {}
                        }
                    }
                } catch (Exception e) {
                }
            }
            framework =  FrameworkUtils.optStringOr(root, "framework", "");
        }
    }
