package rto.vehicle.detail.allads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The frame a native ad is shown in ("SMALL" or "LARGE" template). It stays empty until an ad arrives.
 */
public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;
    private String templateType;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        if (styles.getMainBackgroundColor() != null)
            setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(NativeAd nativeAd, String templateType) {
        this.nativeAd = nativeAd;
        this.templateType = templateType;
    }
}
