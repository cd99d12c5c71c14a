/*
 * Picks the IHttpRequestPoster at construction. A class named by the SEMP system property comes
 * first, then one named by USER_REQUEST, created by reflection. HttpGeneralRequestPoster is used
 * when neither is set or loading fails. Header lookups work only when the chosen poster also
 * implements IHttpRequestPosterHeader; every other call is passed straight through.
 */
package oz.util;

import android.util.Log;

public class HttpRequestPoster implements IHttpRequestPoster, IHttpRequestPosterHeader{

    IHttpRequestPoster poster = null;
    IHttpRequestPosterHeader headerPoster = null;

    public HttpRequestPoster() {
        // With SEMP="a.B", a.B is loaded even if USER_REQUEST is set; only when both are empty
        // does the default poster get built here.
        String bobjName = System.getProperty("SEMP");
        if(bobjName == null || "".equals(bobjName)){
            bobjName = System.getProperty("USER_REQUEST");
            if(bobjName == null || "".equals(bobjName)){
                poster = new HttpGeneralRequestPoster();
            }
        }

        // Reached with the name from SEMP or USER_REQUEST; a failed load or cast falls back to the
        // default poster.
        if(poster == null){
            try{
                poster = (IHttpRequestPoster)Class.forName(bobjName).newInstance();
            }catch (Exception e) {
                Log.e("OZViewer","NOT Found IHttpRequestPoster class :" + bobjName);
                e.printStackTrace();
                poster = new HttpGeneralRequestPoster();
            }
        }

        if(poster != null){
            // The default HttpGeneralRequestPoster implements the header interface, so header
            // lookups always work when the default is used.
            if( poster instanceof IHttpRequestPosterHeader){
                headerPoster = (IHttpRequestPosterHeader)poster;
            }
        }
    }

    @Override
    public void CloseInput() {
        poster.CloseInput();
    }

    @Override
    public boolean OpenRequest(String strUrl, boolean startBrowser) {
       return poster.OpenRequest(strUrl, startBrowser);
    }

    @Override
    public int QueryStatusCode() {
       return poster.QueryStatusCode();
    }

    @Override
    public boolean SendRequest(byte[] bytes, int byteslen) {
       return poster.SendRequest(bytes, byteslen);
    }

    @Override
    public boolean SendRequestFile(String filePath) {
       return poster.SendRequestFile(filePath);
    }

    @Override
    public boolean SetRequestHeader(String name, String property) {
       return poster.SetRequestHeader(name, property);
    }

    @Override
    public boolean SetRequestMethod(String method) {
        return poster.SetRequestMethod(method);
    }

    @Override
    public int getBytes(byte[] bytes, final int byteslen) {
       return poster.getBytes(bytes, byteslen);
    }

    @Override
    public String getResponseHeader(String name) {
        if(headerPoster != null){
            return headerPoster.getResponseHeader(name);
        }

        // Null when the chosen poster has no header support.
        return null;
    }
}
