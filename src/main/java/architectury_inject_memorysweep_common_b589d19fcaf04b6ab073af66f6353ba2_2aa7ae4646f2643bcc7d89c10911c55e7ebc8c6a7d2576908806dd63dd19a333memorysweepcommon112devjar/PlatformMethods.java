package architectury_inject_memorysweep_common_b589d19fcaf04b6ab073af66f6353ba2_2aa7ae4646f2643bcc7d89c10911c55e7ebc8c6a7d2576908806dd63dd19a333memorysweepcommon112devjar;

/**
 * Platform-specific implementation: returns the name of the current mod loader.
 */
@SuppressWarnings("unused")
public final class PlatformMethods {
    /**
     * Always returns the fixed loader name "fabric"; nothing is detected at runtime.
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
