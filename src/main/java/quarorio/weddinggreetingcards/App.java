/*
 * Keeps a static handle to the running Application, set in onCreate, and builds a Volley request
 * queue lazily on first request; startup also turns on vector drawables loaded from resources.
 */
package quarorio.weddinggreetingcards;

import androidx.appcompat.app.AppCompatDelegate;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class App extends Application {
    public static App instance;

    public RequestQueue cache;

    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * The first call creates the queue from the application context, and later calls return that
     * same queue.
     */
    public RequestQueue getCache() {
        if (cache == null) {
            cache = Volley.newRequestQueue(getApplicationContext());
        }
        return cache;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
