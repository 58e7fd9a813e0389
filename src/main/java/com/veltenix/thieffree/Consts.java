package com.veltenix.thieffree;

public class Consts {
	/**
	 * The address of one of the XML files that GameInfoToXML and LoadAdThread read. The system
	 * property xml.base replaces the folder.
	 */
	public static String xmlUrl(String file) {
		return System.getProperty("xml.base", "https://assets.example/xml/") + file;
	}

	/** What a message to the activity's handler carries; LoadAdThread sends the ordinal. */
	public enum HandlerMessage {
		AD_SETTING, SHOW_TOAST
	}
}
