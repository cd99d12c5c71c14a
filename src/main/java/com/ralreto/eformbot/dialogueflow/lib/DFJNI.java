/*
 * Loads the native dialogue library once when the class initializes and exposes its two native
 * entry points. copy_resources_and_init copies every asset under the conf folder into a directory
 * of the same name beneath app_dir. It then passes that directory's absolute path to the native
 * init and tries to remove the directory, whether init returns or throws.
 */
package com.ralreto.eformbot.dialogueflow.lib;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DFJNI {
    /**
     * Stays false if loading threw, so callers can check isLoaded before using the native methods.
     */
    private static boolean isLibraryLoaded;
    
    public static boolean isLoaded() { return isLibraryLoaded; }
    // Loads the native library when the class is first used.
    static { loadLibraryOnce(); }

    private static void loadLibraryOnce() {
        if( isLibraryLoaded ) return;

        try {
            System.loadLibrary("eformbot-dialogueflow-api");
            isLibraryLoaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static native void init(String conf);
    public static native String call(String paramString);

    public static void copy_resources_and_init(File app_dir, AssetManager assets, String conf) throws IOException {
        String[] files = assets.list(conf);
        File basdir = new File(app_dir, conf);
        if( !basdir.exists() ) {
            boolean br = basdir.mkdirs();
            if( !br )
                throw new IOException("can't mkdir on temporary cache dir " + basdir.getAbsolutePath());
        }
        for( String f : files ) {
            File target = new File(basdir, f);
            try( InputStream i = assets.open(conf+"/"+f);
                 FileOutputStream o = new FileOutputStream(target) ) {
                byte[] b = new byte[1024];
                int r;
                while( (r = i.read(b)) > 0 ) {
                    o.write(b, 0, r);
                }
                o.flush();
            }
        }
        try {
            init(basdir.getAbsolutePath());
        }
        finally {
            basdir.delete();
        }
    }
}
