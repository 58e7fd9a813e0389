/*
 * A background thread that fetches an ad configuration XML, picking a Korean or a general file by
 * the kor flag. It parses the integer inside the data element and sends it to the Handler as an
 * AD_SETTING message with the number in arg1. The toast helpers send SHOW_TOAST messages the same
 * way, with the duration in arg1 and the text in obj. The Handler given to the constructor
 * receives these messages on its own Looper thread. Calling start() rather than run() keeps the
 * network work off the caller's thread.
 */
package com.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veltenix.thieffree.Consts;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class LoadAdThread extends Thread
{
	Handler mHandler = null;
	/**
	 * Last parsed percentage; it is sent only after a data element parses, never as this initial
	 * 0.
	 */
	int mAdPercentage = 0;
	boolean kor = false;

	public LoadAdThread( Handler handle, boolean kor )
	{
		super();
		mHandler = handle;
		this.kor = kor;
	}
	
	/**
	 * Reads mAdPercentage when the message is built; what carries the enum ordinal, so the
	 * receiving Handler must switch on the same ordinal values.
	 */
	public void sendAdSetting()
	{	
		Message m = mHandler.obtainMessage();
        m.what = Consts.HandlerMessage.AD_SETTING.ordinal();
        m.arg1 = mAdPercentage;
        mHandler.sendMessage( m );
	}
	
	public void sendShortToastMessage(String contents)
	{
        Message m = mHandler.obtainMessage();
        m.what = Consts.HandlerMessage.SHOW_TOAST.ordinal();
        // arg1 carries the Toast duration constant, so one message type serves both short and long
        // toasts.
        m.arg1 = Toast.LENGTH_SHORT;
        m.obj = contents;
        mHandler.sendMessage( m );
	}
	
	public void sendLongToastMessage(String contents)
	{
        Message m = mHandler.obtainMessage();
        m.what = Consts.HandlerMessage.SHOW_TOAST.ordinal();
        m.arg1 = Toast.LENGTH_LONG;
        m.obj = contents;
        mHandler.sendMessage( m );
	}
	
	@Override
	public void run()
	{
		InputStream in = null;
		try 
        {
            String info = "";
            boolean in_data = false;
            org.xmlpull.v1.XmlPullParserFactory xppf = 
            org.xmlpull.v1.XmlPullParserFactory.newInstance();
            org.xmlpull.v1.XmlPullParser xpp =  xppf.newPullParser();
            URL url;
            if( kor )
            	url = new URL(Consts.xmlUrl("game_korea_ad.xml"));
            else
            	url = new URL(Consts.xmlUrl("game_ad.xml"));
            URLConnection conn = url.openConnection();
            if( conn == null )
            	return;
            // Three-second connect and read timeouts; on a timeout the catch runs and no
            // AD_SETTING message is sent.
            conn.setConnectTimeout( 3000);
            conn.setReadTimeout(3000);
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
            				
            				// Example: <data>30</data> sets mAdPercentage to 30 and sends it.
            				// Non-numeric text throws NumberFormatException and lands in the
            				// catch, so nothing is sent. Each further data element sends another
            				// message.
            				mAdPercentage = Integer.parseInt( info );
            				sendAdSetting();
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
           // network or parse failure: no ad setting is sent
        }
        finally {
            // Closes the stream whether parsing finished or failed, and ignores any error from
            // close.
            try { if( in != null ) in.close(); } catch (Exception e) {}
        }
	}
}
