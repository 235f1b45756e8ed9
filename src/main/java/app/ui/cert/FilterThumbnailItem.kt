package app.ui.cert

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose2.ActionLambda
import filter.filterMenuItem
import app.crop.model.ImgFilter
import utils.ModifierUtils

class FilterThumbnailItem(private val owner: CertProcState) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(receiver0: LazyItemScope, p1: Int, receiver2: Composer, p3: Int) {
        val thumbnail = owner.filters[p1]
        val selectedFilter = owner.selectedFilter.value
        // A thumbnail is highlighted when its type equals the selected thumbnail's type. A null
        // selection highlights none. Clicks go to ActionLambda with this thumbnail.
        filterMenuItem(thumbnail, ModifierUtils.clickable(Modifier, false, false, null, null, ActionLambda(10, owner, thumbnail), 63), thumbnail.size == selectedFilter?.let { ImgFilter(it.size) }?.value, receiver2, 8, 0)
    }
}
