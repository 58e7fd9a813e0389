/*
 * Builds and shows two kinds of AlertDialog with the app icon, a title and a message: a two-button
 * OK/cancel dialog, and a one-button dialog whose cancel goes to an OnCancelListener. Each kind
 * has a create method that only builds the dialog, a MessageBox method that builds and shows it on
 * the calling thread, and a Post method that wraps the MessageBox call in a Runnable on a Handler.
 * The Post form lets a caller on another thread have the dialog shown on the Handler's Looper
 * thread.
 */
package com.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.veltenix.thieffree.R;

public class DialogTool {
	
	/**
	 * Shows the dialog at once, so it must be called on the thread that owns the Context's UI; the
	 * Post variant exists for callers on other threads.
	 */
	public static void MessageBoxExit(Context ctx, String title, 
			String contents, String ok_caption,
			DialogInterface.OnClickListener ok_listener,
			String cancel_caption,
			DialogInterface.OnClickListener cancel_listener) {
		AlertDialog dialog = createAlertDialogExit(ctx, title, 
				contents, ok_caption, ok_listener,
				cancel_caption, cancel_listener);
		dialog.show();
	}
	
	public static void PostMessageBoxExit(final Context context,
			Handler mHandler, 
			final String title, 
			final String contents, 
			final String ok_caption, 
			final DialogInterface.OnClickListener ok_listener, 
			final String cancel_caption, 
			final DialogInterface.OnClickListener cancel_listener) {
		// The parameters are final so the Runnable can read them later; the dialog appears only
		// when the Handler's Looper reaches this message, after this method has returned.
		mHandler.post(new Runnable( ) { 
			@Override 
			public void run ( ) { 
				DialogTool.MessageBoxExit(context, title, contents, ok_caption, ok_listener,
											cancel_caption, cancel_listener); 
			} 
		}); 
	}
	
	public static AlertDialog createAlertDialogExit(Context ctx, String title,
			String contents, 
			String ok_caption, DialogInterface.OnClickListener ok_listener,
			String cancel_caption, DialogInterface.OnClickListener cancel_listener) {
		
		// Both buttons dismiss the dialog after their listener runs, and a null listener simply
		// dismisses it.
		return new AlertDialog.Builder(ctx)
		.setIcon(R.drawable.icon)
		.setTitle(title)
		.setMessage(contents)
		.setPositiveButton(ok_caption, ok_listener)
		.setNegativeButton(cancel_caption, cancel_listener)
		.create();
	}
	
	public static void MessageBoxCashPurchase(Context ctx, String title, 
			String contents, String ok_caption,
			DialogInterface.OnClickListener ok_listener,
			DialogInterface.OnCancelListener cancel_listener) {
		AlertDialog dialog = createAlertDialogCashPurchase(ctx, title, 
				contents, ok_caption, ok_listener,
				cancel_listener);
		dialog.show();
	}
	
	public static void PostMessageBoxCashPurchase(final Context context, 
			Handler mHandler, 
			final String title, 
			final String contents, 
			final String ok_caption, 
			final DialogInterface.OnClickListener ok_listener, 
			final DialogInterface.OnCancelListener cancel_listener) {
		mHandler.post(new Runnable( ) { 
			@Override 
			public void run ( ) { 
				DialogTool.MessageBoxCashPurchase(context, title,
						contents,
						ok_caption,
						ok_listener,
						cancel_listener); 
			} 
		}); 
	}
	
	public static AlertDialog createAlertDialogCashPurchase(Context ctx, String title,
			String contents, 
			String ok_caption, DialogInterface.OnClickListener ok_listener,
			DialogInterface.OnCancelListener cancel_listener) {
		
		// No negative button here: the Back key cancels the dialog and reaches cancel_listener,
		// while pressing OK dismisses it without calling cancel_listener.
		return new AlertDialog.Builder(ctx)
		.setIcon(R.drawable.icon)
		.setTitle(title)
		.setMessage(contents)
		.setPositiveButton(ok_caption, ok_listener)
		.setOnCancelListener(cancel_listener)
		.create();
	}
	
}
