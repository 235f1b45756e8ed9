package app.convert3

import app.data.dao.DocPageExtra
import app.data.dao.FileNode
import app.data.dao.Tag
import app.doc.export.DocPagePair

/**
 * One document or folder found by a search for [query]: a folder carries its children, a
 * document its pages, its tags and the pages whose OCR text holds the query.
 */
class SearchResult(
    val query: String,
    val node: FileNode,
    val children: List<FileNode>,
    val pages: List<DocPagePair>,
    val tags: List<Tag>,
    val matches: List<DocPageExtra>,
)
