package app.convert3

/**
 * What the app's repositories are looked up as (CoroutineUtils.lookup, AppHelper.createState):
 * FileRepository, TagRepository, ConvertRepositoryImpl and the others.
 */
interface ConvertRepository
