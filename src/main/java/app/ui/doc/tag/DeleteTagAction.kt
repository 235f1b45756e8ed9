package app.ui.doc.tag

import app.data.dao.Tag

/** What a tag row hands its listener when the tag is to be deleted. */
class DeleteTagAction(val tag: Tag)
