/*
 * Downloads a version XML and stores the trimmed text of its data element in the static
 * updateVersion, which otherwise keeps "1". needUpdate does the network fetch on the calling
 * thread and returns nothing, so callers read updateVersion afterwards. On Android that fetch must
 * run off the main thread. Any network or parse failure leaves the previous value in place.
 */
package com.util;

import android.os.Handler;

import com.veltenix.thieffree.Consts;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class GameInfoToXML {
	public static String updateVersion = "1";
	public static int highestStage = 0;
	
	public static Handler mHandler = null;
	
	public static void setHandler(Handler handle)
	{
		mHandler = handle;
	}
	
	public static void needUpdate()
    {
        InputStream in = null;
        try 
        {
            // info holds the latest trimmed text seen after a data tag opened; in_data never goes
            // back to false, so any later text replaces info.
            String info = "";
            boolean in_data = false;
            org.xmlpull.v1.XmlPullParserFactory xppf = 
            org.xmlpull.v1.XmlPullParserFactory.newInstance();
            org.xmlpull.v1.XmlPullParser xpp =  xppf.newPullParser();
            URL url = new URL(Consts.xmlUrl("versionGameAndroid.xml"));
            URLConnection conn = url.openConnection();
            if( conn == null )
            	return;
            // One second each for connect and read, so a slow server quickly fails into the catch
            // and the old version stays.
            conn.setConnectTimeout( 1000);
            conn.setReadTimeout(1000);
            conn.setUseCaches(false);
            in = conn.getInputStream();
            xpp.setInput( in, "UTF-8");
            int evt =  xpp.getEventType(); 
            
            while (evt != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) 
            {
            	switch(evt)
            	{
            		case org.xmlpull.v1.XmlPullParser.START_TAG:
            			if(xpp.getName().equalsIgnoreCase( "data" )){
            				in_data = true;
		            	}
            			break;
            			
            		case org.xmlpull.v1.XmlPullParser.END_TAG:
            			if(xpp.getName().equalsIgnoreCase( "data" )){
            				// Example: <data>3</data> produces START_TAG, then TEXT "3", then
            				// END_TAG, so updateVersion becomes "3".
            				updateVersion = info;
		            	}
            			break;
            		case org.xmlpull.v1.XmlPullParser.TEXT:
            			if(in_data == true)
            				info =  xpp.getText().trim();
            			break;
            	} 
            	
            	evt = xpp.next();
            }
            
        } 
        catch (Exception e) {
           // network or parse failure: keep the current version
        }
        finally {
            // Closes the stream on success and on failure; an error from close is ignored because
            // any result is already stored.
            try { if( in != null ) in.close(); } catch (Exception e) {}
        }
    }
	
	
	
}
