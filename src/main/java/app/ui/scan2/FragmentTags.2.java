// Holding file (not built): FragmentTags' line that needs the doc part's DocFragment
// (import app.ui.doc.DocFragment). It goes back after cameraTag.
    public static final String docTag = DocFragment.class.getName();
