/*
 * Hosts a native ad in a FrameLayout that, at present, only takes the style's background. Callers
 * apply a NativeTemplateStyle through setStyles and hand over an ad with a template type through
 * setNativeAd.
 */
package rto.vehicle.detail.allads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The frame a native ad is shown in ("SMALL" or "LARGE" template). It stays empty until an ad arrives.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * styles must be non-null; a style built without a color passes null, which leaves the view
     * with no background.
     */
    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    /** No ad is ever delivered here (the ads SDK is a stand-in), so there is nothing to lay out. */
    public void setNativeAd(NativeAd nativeAd, String templateType) {
    }
}
