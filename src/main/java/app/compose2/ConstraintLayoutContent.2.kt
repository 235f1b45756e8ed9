// Holding file (on the not-yet-built list): the tag chips of the file list's top bar, from
// ConstraintLayoutContent's file-list branch. They wait for app.ui.dispatch.ComposeLambda (kind 2,
// the chips' LazyRow content), whose other kinds need classes of the scan, modes and doc parts.
                        if (items.isNotEmpty()) {
                            TagsPane(
                                tags = items,
                                adapter = ui.tagsAdapter,
                                positionalAdapter = ui.adapter,
                                onTagClick = OpenTags
                            )
                        }
