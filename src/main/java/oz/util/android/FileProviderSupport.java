package oz.util.android;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content URIs for files handed to other apps (camera output, shared attachments) from Android Q
 * on. The app declares androidx's FileProvider with the authority "<package>.fileprovider" and the
 * shared folders in res/xml/filepaths.xml; a file outside them throws IllegalArgumentException.
 */
public class FileProviderSupport {

    public static Uri getUriForFileSimpleFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getUriForFileSimplePath(Context context, String path) {
        return getUriForFileSimpleFile(context, new File(path));
    }
}
