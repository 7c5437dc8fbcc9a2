/*
 * Puts one WebView in as the whole content and loads the page into it once, on create, with no
 * settings changed on the view.
 */
package com.zenlerix.framework.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenlerix.framework.util.Utils;

/** Shows the more-games page named by the manifest's more_games_url. */
public class MoreGamesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(Utils.getMetaData(this, "more_games_url"));
	}
}
