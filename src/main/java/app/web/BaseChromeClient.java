package app.web;

import android.webkit.WebChromeClient;

/**
 * The chrome client that the app's web screens extend.
 */
public class BaseChromeClient extends WebChromeClient {
}
