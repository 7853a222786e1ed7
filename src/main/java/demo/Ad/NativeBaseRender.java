package demo.Ad;

import android.view.View;

import java.util.List;

/**
 * Base of the native ad renderers: each names the views that take the ad's clicks.
 */
public abstract class NativeBaseRender {
    public abstract List<View> getClickView();
}
