/*
 * Offers script-facing reads and appends on storage entries, picking normal or secure storage by a
 * type code and fetching that storage object from the runtime by class name. Each operation first
 * checks that the entry exists, and a missing storage or entry gives null, -1 or no change. Every
 * operation works on the plain form of a key, not the downloaded one.
 */
package oz.toto.framework.js;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import oz.toto.framework.OZTotoObject;

public class OZTotoStorageData extends OZTotoObject {
	public OZTotoStorageData() {
	}

	private OZTotoStorage getStorage(int storageType) {
			return (OZTotoStorage)__runtime__().getObjectInstance(getStorageClassName(storageType));
	}

	private static String getStorageClassName(int type) {
			// Type 200 selects the secure storage class, and any other value selects the normal
			// one.
			return (type == 200 ? OZTotoSecStorage.class : OZTotoStorage.class).getSimpleName();
	}

	public void append(int type, String category, String key, String append) {
			OZTotoStorage storage = this.getStorage(type);
			if (storage != null && storage.contains(category, key)) {
				// Secure data is read, joined with the new text and rewritten as a whole through
				// put; normal data is appended in place at the end of the file, with encrypt
				// applied only to the appended bytes.
				if (storage.isSecure()) {
					storage.put(category, key, storage.get(category, key) + append);
				} else {
					RandomAccessFile accessFile = null;
					try {
						accessFile = new RandomAccessFile(storage.getKeyFileFor(category, key), "rw");
						long curPos = accessFile.length();
						accessFile.seek(curPos);
						accessFile.write(storage.encrypt(append.getBytes("UTF-8")));
						accessFile.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (accessFile != null) {
							try {
								accessFile.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
	}

	public String get(int type, String category, String key) {
			OZTotoStorage storage = this.getStorage(type);
			return storage != null ? storage.get(category, key) : null;
	}

	/**
	 * Returns null when the storage or entry is missing or the file cannot be opened; the caller
	 * must close the reader.
	 */
	public FileReader getFileReader(int type, String category, String key) {
			FileReader reader = null;
			OZTotoStorage storage = getStorage(type);
			if (storage != null && storage.contains(category, key)) {
				try {
					reader = new FileReader(storage.getKeyFileFor(category, key));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				reader = null;
			}

			return reader;
	}

	/**
	 * Returns the decrypted byte count for secure storage and the raw file length otherwise, or -1
	 * when the entry is absent.
	 */
	public int size(int type, String category, String key) {
			OZTotoStorage storage = getStorage(type);
			int size = -1;
			if (storage != null && storage.contains(category, key)) {
				if (storage.isSecure()) {
					byte[] data = storage.readEntry(category, key);
					size = data.length;
				} else {
					File file = storage.getKeyFileFor(category, key);
					size = (int)file.length();
				}
			}

			return size;
	}
}
