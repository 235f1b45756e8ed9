package app.ui.convert

import androidx.lifecycle.ViewModel
import com.norvetor.convert.data.FileItemData

/** The state a conversion screen keeps across its views: the file tapped in its list. */
class ConvertViewModel : ViewModel() {
    var selectedItem: FileItemData? = null
}
