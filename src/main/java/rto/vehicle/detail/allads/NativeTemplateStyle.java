/*
 * Carries the background drawable for a native ad template. It is built through its Builder and
 * read by TemplateView.setStyles.
 */
package rto.vehicle.detail.allads;

import android.graphics.drawable.ColorDrawable;

/**
 * The look of a native ad template (only its background is set by the app).
 */
public class NativeTemplateStyle {
    private final ColorDrawable mainBackgroundColor;

    private NativeTemplateStyle(ColorDrawable mainBackgroundColor) {
        this.mainBackgroundColor = mainBackgroundColor;
    }

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    /**
     * Fields that were never set stay null, so build() without withMainBackgroundColor gives a
     * style whose background is null.
     */
    public static class Builder {
        private ColorDrawable mainBackgroundColor;

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            this.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle(mainBackgroundColor);
        }
    }
}
