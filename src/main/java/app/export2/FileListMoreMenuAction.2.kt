// Holding file (on the not-yet-built list): the Select item of the file list's more menu. It waits
// for app.sdk2.AppServices.selectListener (the select screen, FileSelectFragment, not built).
import app.sdk2.AppServices
        listPopup.addItem(4, selectText, selectIcon, AppServices.selectListener)
