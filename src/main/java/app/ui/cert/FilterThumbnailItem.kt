package app.ui.cert

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.image3.ImgFilterMenuItem
import app.image3.Thumbnail
import app.crop.model.ImgFilter
import app.util3.clickableItem

class FilterThumbnailItem(private val owner: CertProcState) {

    @Composable
    fun LazyItemScope.Content(p1: Int) {
        val thumbnail = owner.filters[p1]
        val selectedFilter = owner.selectedFilter.value
        // A thumbnail is highlighted when its type equals the selected thumbnail's type. A null
        // selection highlights none. Clicks go to onFilterClick with this thumbnail.
        ImgFilterMenuItem(thumbnail, Modifier.clickableItem(onClick = { onFilterClick(owner, thumbnail) }), thumbnail.size == selectedFilter?.let { ImgFilter(it.size) }?.value)
    }

    /**
     * The chosen filter goes to every page, each page's scan type is raised by one, and the screen
     * is asked to recompose (the page editor's filter click, over this screen's state).
     */
    private fun onFilterClick(owner: CertProcState, thumbnail: Thumbnail) {
        owner.selectedFilter.value = thumbnail
        owner.pages.toList().forEach { page ->
            page.scanState.also {
                it.filter = ImgFilter(thumbnail.size)
                it.setScanType(it.getScanType() + 1)
            }
        }
        owner.getRecomposeScope()?.invalidate()
    }
}
