package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The example game's launcher activity: an empty screen that ads are shown over.
 */
public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout, so the content view holds one child before any ad is added.
        setContentView(new FrameLayout(this));
    }
}
