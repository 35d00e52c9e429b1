// Stand-in for AndroidAutoSize's CustomAdapt (JitPack-only library, not served here): an Activity or Fragment implementing it is scaled to its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
