/*
 * Used when a picker result arrives. requestCode and resultCode are never examined here, so the
 * caller must pass only successful results that carry a data URI; a null data intent throws.
 */
package com.torveNix;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GetImageFromDevice {
    // copies the picked picture into the app's files, saves its path as "filePath" and returns it
    public static String onActivityResult(int requestCode, int resultCode, Intent data, MainActivity act) throws Exception {
        // The fixed file name means each new pick overwrites the previous picture.
        File imgFile = new File(act.getFilesDir(), "callerImage");
        try (InputStream in = act.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(imgFile)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream; both streams are
            // closed even if copying throws.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
        act.Save_pref("filePath", imgFile.getAbsolutePath());
        return imgFile.getAbsolutePath();
    }
}
