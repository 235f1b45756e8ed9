package app.convert3

/**
 * Where the search screen finds documents: [results] holds the recent search terms, newest first,
 * and [search] finds the files whose name, OCR text or tags hold the query.
 */
interface SearchDataSource {
    val results: ArrayList<Any>

    suspend fun search(query: String): List<SearchResult>
}
