/*
 * Fetches text from a catalog endpoint, passing the package name, and splits it on "_split_". If
 * every part is a single-quoted JavaScript literal, it posts a setImageAndHtml call to the
 * activity's WebView on the UI thread. The request runs on the calling thread, so Android requires
 * it to run off the main thread.
 */
package com.torveNix;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyWebRequest   {
    public void GetUrlOfNew(final MainActivity act) {
        HttpURLConnection urlConnection = null;
        try {
            String packageName = act.getPackageName();
            URL urlToRequest = new URL("http://catalog.example/games/gameNameNew.asp?appName=" + packageName);
            urlConnection = (HttpURLConnection) urlToRequest.openConnection();
            String result = getStringFromStream(urlConnection.getInputStream());
            // The pattern requires a quote, then characters other than a quote, backslash, CR or
            // LF, or else backslash pairs, then a closing quote. For example, 'a\'b' passes and
            // 'a'b' fails, and any failing part returns without touching the page.
            final String[] resultParts= result.split("_split_");
            // each part is handed on only as a single-quoted string literal, never run as script
            for (String part : resultParts)
                if (!part.matches("'([^'\\\\\\r\\n]|\\\\.)*'"))
                    return;
            act.webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the first three parts are used; fewer parts throw inside the caught
                        // block, so nothing runs.
                        act.webView.evaluateJavascript("setImageAndHtml(" + resultParts[0] + "," + resultParts[1] + "," + resultParts[2] + ")", null);
                    }catch(Exception ex){}
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Disconnects on every path, including the early return.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }

    /**
     * Decodes the whole stream as UTF-8, in chunks of up to 1024 chars, until read returns -1.
     */
    String getStringFromStream(InputStream in) {
        final int BUFFER_SIZE = 1024;
        char[] buffer = new char[BUFFER_SIZE];
        StringBuilder out = new StringBuilder();
        Reader reader = null;
        try {
            reader = new InputStreamReader(in, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int charsRead = 0;
        while (true) {
            try {
                if ((charsRead = reader.read(buffer, 0, buffer.length)) < 0)
                    break;
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown unchecked so GetUrlOfNew's catch stops the update.
                throw new UncheckedIOException(e);
            }
            out.append(buffer, 0, charsRead);
        }
        return out.toString();
    }

}
