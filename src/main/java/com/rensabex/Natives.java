/*
 * Bridges Java and a native library: the public static native methods are implemented outside
 * Java, and the private static forwarders hand events on to one EventListener kept in a static
 * field. setListener replaces that listener for every forwarder at once. Until a listener is set,
 * or after null is passed, each forwarder does nothing and LikeCheck answers false. The listener's
 * methods run on whichever thread called the forwarder, because the forwarders make no thread
 * switch.
 */
package com.rensabex;

public class Natives {
	public static final String TAG = "Natives";
	
	/**
	 * Single listener shared by the whole process; null means events are dropped.
	 */
	private static EventListener listener; 
	
	/**
	 * Replaces any earlier listener rather than adding a second one; passing null detaches it.
	 */
	public static void setListener(EventListener listener) {
		Natives.listener = listener; 
	}
	
    /**
     * Declared native, so the body lives in a loaded native library; calling it before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native int NativeInit(); 
    
    
    public static native float GetScaleX();
    public static native float GetScaleY();
    public static native void backMain();
    public static native void backWorld();
    public static native void SetLocalization(int nLanguage);
    public static native int GetCurrentScene();
    public static native void increaseJewel(int buyCashIndex);

    public static native int GetBossStage();

    public static native void armError(String version);
    public static native void backWorldToCShop();
    public static native void backWorldToJShop();
    public static native void buyEnd();
    public static native void FinishLoading();
    
    /**
     * Every forwarder below uses this same null guard, so an event that arrives before setListener
     * is lost rather than throwing NullPointerException.
     */
    private static void OnMessage(String contents) {
    	if (listener != null) {
    		listener.OnMessage(contents);
    	}
    }
    
    private static void GoMarket() {
    	if (listener != null) {
    		listener.GoMarket(); 
    	}
    }
    
    private static void OtherApp() {
    	if (listener != null) {
    		listener.OtherApp();
    	}
    }
    
    private static void ArmError() {
    	if (listener != null) {
    		listener.ArmError();
    	}
    }
    
    private static void OnFirstLoading() {
    	if (listener != null) {
    		listener.OnFirstLoading(); 
    	}
    }
    
    private static void OnLeaderboards() {
    	if (listener != null) {
    		listener.OnLeaderboards();
    	}
    }
    
    private static void OnAchievements() {
    	if (listener != null) {
    		listener.OnAchievements();
    	}
    }
    
    private static void OnAchieve(int achievement) {
    	if (listener != null) {
    		listener.OnAchieve(achievement);
    	}
    }
    
    private static void OnSubmitScoreFloor(int score) {
    	if (listener != null) {
    		listener.OnSubmitScoreFloor(score);
    	}
    }
    
    private static void OnSubmitScoreBabel(int score) {
    	if (listener != null) {
    		listener.OnSubmitScoreBabel(score);
    	}
    }
    
    private static void OnSubmitScoreMission(int score) {
    	if (listener != null) {
    		listener.OnSubmitScoreMission(score);
    	}
    }
    
    private static void LikeFaceBook() {
    	if (listener != null) {
    		listener.LikeFaceBook();
    	}
    }
    
    /**
     * The only forwarder that returns a value; with no listener it reports false, so a caller
     * cannot tell a false answer from a missing listener.
     */
    private static boolean LikeCheck() {
    	if (listener != null) {
    		return listener.LikeCheck(); 
    	}
    	
    	return false; 
    }
    
    private static void OnRequestCashItem(int id) {
    	if (listener != null) {
    		listener.OnRequestCashItem(id);
    	}
    }
    
    private static void AdOn() {
    	if (listener != null) {
    		listener.AdOn();
    	}
    }
    
    private static void AdOff() {
    	if (listener != null) {
    		listener.AdOff();
    	}
    }
    
    /**
     * Each of these sixteen methods has a private forwarder in Natives with the same name and
     * arguments, so an implementation must supply all of them.
     */
    public interface EventListener {
    	void OnMessage(String message);
    	
    	void GoMarket();
    
    	void OtherApp();
    	
    	void ArmError();
    	
    	void OnFirstLoading();
    	
    	void OnLeaderboards();
    	
    	void OnAchievements();
    	
    	void OnAchieve(int achievement);
    	
    	void OnSubmitScoreFloor(int score);
    	
    	void OnSubmitScoreBabel(int score);
    	
    	void OnSubmitScoreMission(int score); 
    	
    	void LikeFaceBook(); 
    	
    	boolean LikeCheck(); 
    	
    	void OnRequestCashItem(int id); 
    	
    	void AdOn();
    	
    	void AdOff(); 
    }
}
