// Stand-in for AndroidAutoSize's CancelAdapt (JitPack-only library, not served here): an Activity or Fragment implementing it keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
