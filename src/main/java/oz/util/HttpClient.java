/*
 * Picks the IHttpClient at construction: the class named by the USER_HTTP_CLIENT system property
 * is created by reflection, and HttpGeneralClient is used when the property is empty or loading
 * fails. Every method is passed straight to that client. Download first re-encodes the URL to
 * ASCII.
 */
package oz.util;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

public class HttpClient implements IHttpClient {

    IHttpClient client = null;

    public HttpClient() {

        String bobjName = System.getProperty("USER_HTTP_CLIENT");
        if(bobjName == null || "".equals(bobjName)){
            client = new HttpGeneralClient();
        }else{
            try{
                // Needs a public no-argument constructor; any failure, including a failed cast,
                // falls back to HttpGeneralClient.
                client = (IHttpClient)Class.forName(bobjName).newInstance();
            }catch (Exception e) {
               Log.e("OZViewer","NOT Found IHttpClient class :" + bobjName);
               e.printStackTrace();
               client = new HttpGeneralClient();
            }
        }
    }

    public boolean Download(String url) {
        try {
            URI uri = new URI(url);
            url = uri.toASCIIString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return client.Download(url);
    }

    public boolean DoGet(String url) {
        return client.DoGet(url);
    }

    public boolean DoPost(String url, String postParam){
        return client.DoPost(url, postParam);
    }

    public String GetResponseBodyAsString() {
        return client.GetResponseBodyAsString();
    }

    public void close() {
        client.close();
    }

    public int readBytes(byte[] nBuffer) {
        return client.readBytes(nBuffer);
    }

}
