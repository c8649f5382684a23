/*
 * Chains setStyle, setLabel, setCancellable and setAnimationSpeed on the given KProgressHUD, in
 * that order. setup, applyStyle and buildProgressHud are aliases that delegate to configure, so a
 * change there reaches every caller.
 */
package unnamed;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Applies the spinner settings the ad screens share to a new HUD and returns that same HUD, so
 * callers can keep it and dismiss it later. Dim amount and show() are left to the callers.
 */
public final class ProgressHudHelper {

    public static KProgressHUD configure(KProgressHUD hud, KProgressHUD.Style style, String label, boolean cancellable, int animationSpeed) {
        // animationSpeed and label are passed through exactly as given, with no range or null
        // check here.
        return hud.setStyle(style).setLabel(label).setCancellable(cancellable).setAnimationSpeed(animationSpeed);
    }

    public static KProgressHUD setup(KProgressHUD hud, KProgressHUD.Style style, String label, boolean cancellable, int animationSpeed) {
        return configure(hud, style, label, cancellable, animationSpeed);
    }

    public static KProgressHUD applyStyle(KProgressHUD hud, KProgressHUD.Style style, String label, boolean cancellable, int animationSpeed) {
        return configure(hud, style, label, cancellable, animationSpeed);
    }

    public static KProgressHUD buildProgressHud(KProgressHUD hud, KProgressHUD.Style style, String label, boolean cancellable, int animationSpeed) {
        return configure(hud, style, label, cancellable, animationSpeed);
    }
}
