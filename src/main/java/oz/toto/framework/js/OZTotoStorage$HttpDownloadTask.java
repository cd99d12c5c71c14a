/*
 * Downloads a URL on its own thread and stores the bytes as the download-prefixed file of a
 * storage entry, replacing any earlier plain or downloaded value for that key. Whatever happens,
 * it reports the outcome to the script side through one callback event that carries the result,
 * category, key, url and written path.
 */
package oz.toto.framework.js;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oz.toto.framework.storage.FrameworkUtils;

class OZTotoStorage$HttpDownloadTask implements Runnable {
	final OZTotoStorage storage;
	final String key;
	final String url;
	final String category;

	OZTotoStorage$HttpDownloadTask(OZTotoStorage storage, String key, String url, String category) {
		this.storage = storage;
		this.key = key;
		this.url = url;
		this.category = category;
	}

	@Override
	public void run() {
			FrameworkUtils.FetchResult fetchResult = new FrameworkUtils.FetchResult();
			String path = "";

			// A null or empty key skips the download entirely, but the callback below still runs,
			// with an empty path.
			if (key != null && !key.isEmpty()) {
				byte[] result = FrameworkUtils.downloadWithResult(url, fetchResult);
				if (result != null && !fetchResult.failed) {
					storage.ensureCategory(category);

					// contains and remove look at both the plain and the download-prefixed file,
					// so no stale copy of the key survives.
					if (storage.contains(category, key)) {
						storage.remove(category, key);
					}

					FileOutputStream output = null;

					try {
						File file = storage.getKeyFile(category, key, true);
						output = new FileOutputStream(file);
						output.write(result);
						path = file.toString();
					} catch (IOException e) {
						e.printStackTrace();
						// Marks the task as failed, so the callback reports "fail" even though the
						// download itself succeeded.
						fetchResult.failed = true;
					} finally {
						if (output != null) {
							try {
								output.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

			// The values are pasted inside double-quoted strings of the evaluated script, which is
			// why they are escaped; path stays empty unless the write succeeded.
			storage.__runtime__().eval(String.format("OZTotoFramework.prototype.__dispatchCallback__(\"OZTotoStorage.putHTTP.event\", {result : \"%s\", category : \"%s\", key : \"%s\", url : \"%s\", path : \"%s\"}, 1);", fetchResult.failed ? "fail" : "success", escapeScript(category), escapeScript(key), escapeScript(url), escapeScript(path)));
	}

	// Escapes a value for use inside a double-quoted script string
	private static String escapeScript(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}
}
