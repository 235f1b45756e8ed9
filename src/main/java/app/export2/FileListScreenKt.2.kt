// Holding file (on the not-yet-built list): TagsPane, the tag chips of the file list's top bar.
// It waits for app.ui.dispatch.ComposeLambda (kind 2 lays out the chips), whose other kinds need
// classes of the scan, modes and doc parts.
import app.ui.dispatch.ComposeLambda
@Composable
fun TagsPane(
    tags: List<Any?>,
    modifier: Modifier = Modifier,
    selected: Any? = null,
    onSelect: ((Any?) -> Unit)? = null,
    onMore: (() -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
    ) {
        LazyRow(
            modifier = Modifier.weight(1f),
            content = ComposeLambda(2, tags, selected, onSelect)
        )

        image(
            resId = R.drawable.ic_more2,
            modifier = Modifier
                .padding(start = 11.dp)
                .height(24.dp)
                .clickableAction(false, onClick = { onMore?.invoke() })
                .padding(start = 7.dp, end = 12.dp)
        )
    }
}

