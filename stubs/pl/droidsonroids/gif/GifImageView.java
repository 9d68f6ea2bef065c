/*
 * Stand-in for android-gif-drawable's GifImageView: the real one (pl.droidsonroids.gif 1.2.17)
 * loads a native decoder, libpl_droidsonroids_gif.so, that cannot load on this JVM. This one is an
 * ImageView that shows its drawable still.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
