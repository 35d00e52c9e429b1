// Stand-in for AndroidAutoSize's AutoSize (JitPack-only library, not served here): sets an Activity's density so its design size fills the screen.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    private static AutoSizeConfig config(Activity activity) {
        return AutoSizeConfig.getInstance().init(activity.getApplication());
    }

    /** Scales by the manifest's design_width_in_dp; without that meta-data the system density stays. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = config(activity);
        // Global adaption here always scales by the design width, whereas the library picks width
        // or height from its isBaseOnWidth setting.
        if (config.getDesignWidthInDp() <= 0) {
            cancelAdapt(activity);
            return;
        }
        autoConvertDensity(activity, config.getDesignWidthInDp(), true);
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = config(activity);
        float density = (isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight()) / sizeInDp;
        float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
        apply(activity, density, (int) (density * 160), scaledDensity);
    }

    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = config(activity);
        apply(activity, config.getInitDensity(), config.getInitDensityDpi(), config.getInitScaledDensity());
    }

    private static void apply(Activity activity, float density, int densityDpi, float scaledDensity) {
        set(activity.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        Application application = activity.getApplication();
        if (application != null) {
            set(application.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        }
    }

    private static void set(DisplayMetrics dm, float density, int densityDpi, float scaledDensity) {
        dm.density = density;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;
    }
}
