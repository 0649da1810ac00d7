/*
 * Shows a long-duration Snackbar on the given view, with one action button whose clicks go to the
 * listener.
 */
package nl.dorritro.profiles.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil
{
	public static void showMessage(View view, String message, String action, View.OnClickListener listener)
	{
		Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
		snackbar.setAction(action, listener);
		snackbar.show();
	}
}
