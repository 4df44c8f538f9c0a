/*
 * Sends a blocking form-encoded POST and returns the whole response body as one string, on the
 * calling thread.
 */
package com.raltefen.RotaryKochi2024.utils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

public class HttpConnection {

    /**
     * Posts the pairs form-encoded to the URL as given and returns the response body. Throws when
     * the post fails.
     */
    public static String postData(String url, List<NameValuePair> nameValuePairs) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream outputStream = connection.getOutputStream();
        // Pairs are joined as name=value with "&" and percent-encoded in UTF-8, for example
        // MobileNumber=555&loginflag=1.
        outputStream.write(URLEncodedUtils.format(nameValuePairs, "UTF-8").getBytes("UTF-8"));
        outputStream.close();

        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one token, and an empty body gives "". getInputStream throws for error status
        // codes, which makes the call fail.
        Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        connection.disconnect();
        return body;
    }
}
