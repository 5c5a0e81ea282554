package core;

import android.app.Application;

/**
 * Root of the app's Application classes; AnalyticsApplication and App build on it.
 */
public class BaseApplication extends Application {
}
