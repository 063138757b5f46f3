/*
 * Fetches a URL over HTTP with an Accept header that asks for JSON and returns the whole body as
 * one string, or null on failure.
 */
package com.brinorex.nomesbebe;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpConnections {

    static String get(String link){

        String result = null;

        HttpURLConnection conn = null;
        BufferedReader reader = null;

        try {

            URL url = new URL(link);

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Accept","application/json");
            conn.connect();
            InputStream stream = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(stream));

            StringBuilder sb = new StringBuilder();

            String line;
            // Lines are joined without their breaks, so a body of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {

                sb.append(line);

            }

            result = sb.toString();

        } catch (Exception e) {

            // Any exception ends up here and leaves result null, including the IOException that
            // getInputStream throws for an HTTP error status.
            e.printStackTrace();

        } finally {

            // The connection is dropped and the reader closed whether or not reading succeeded.
            if (conn != null)
                conn.disconnect();

            if (reader != null)
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
        return result;
    }

}
