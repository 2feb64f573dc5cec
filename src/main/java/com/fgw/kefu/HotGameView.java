/*
 * Tab view that loads the game page into its layout's webView.
 */
package com.fgw.kefu;

import android.app.Activity;

import com.fgw.kefu.widget.AbstractView;

public class HotGameView extends AbstractView {
	public HotGameView(Activity activity) {
		super(activity, "view_game");
		loadPage("/kefu/game.php");
	}
}
