/*
 * Keeps fragment tags equal to the fragments' class names and tests a tag against the main one.
 */
package app.ui.scan2;

import app.ui.MainFragment;
import app.ui.doc.DocFragment;
import app.ui.scan.CameraFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentTags {
    public static final String cameraTag = CameraFragment.class.getName();
    public static final String docTag = DocFragment.class.getName();
    public static final String mainTag = MainFragment.class.getName();

    /**
     * Intrinsics.areEqual handles null, so a null tag returns true.
     */
    public static final boolean isNotMainFragment(String str) {
        return !Intrinsics.areEqual(str, mainTag);
    }
}
