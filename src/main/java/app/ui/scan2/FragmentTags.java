package app.ui.scan2;

import app.ui.MainFragment;
import app.ui.scan.CameraFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentTags {
    public static final String cameraTag = CameraFragment.class.getName();
    // (docTag: parked in FragmentTags.2.java until app.ui.doc.DocFragment builds)
    public static final String mainTag = MainFragment.class.getName();

    /**
     * Tags are fully qualified class names. Returns true for every tag except MainFragment's.
     */
    public static final boolean isNotMainFragment(String str) {
        return !Intrinsics.areEqual(str, mainTag);
    }
}
