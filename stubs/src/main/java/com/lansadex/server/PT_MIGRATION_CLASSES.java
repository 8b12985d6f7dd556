// Stand-in for the platform's PT_MIGRATION_CLASSES, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

/** The class ids that migration exports and imports: administrative objects, then directory folders and documents. */
public class PT_MIGRATION_CLASSES
{
    public static final int[] ADMIN_OBJ_CLASSES = { 1, 2, 3, 20, 35, 36, 38, 39, 43, 47, 57, 59, 61, 62, 256, 512, 514, 516, 519, 520 };
    public static final int[] KD_CLASSES = { 17, 18 };
    public static final int[] SUPPORTED_CLASSES = { 1, 2, 3, 20, 35, 36, 38, 39, 43, 47, 57, 59, 61, 62, 256, 512, 514, 516, 519, 520, 17, 18 };
}
