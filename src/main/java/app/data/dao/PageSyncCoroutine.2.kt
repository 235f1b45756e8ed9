// Holding file (on the not-yet-built list): lines of PageSyncCoroutine that name classes and
// members that exist nowhere: ScanDocument.info's CountInfo/CountBox/Rotation and
// applyFilter(FilterMode) with the old filter's isOriginal/isBlackWhite/isBright,
// convert.Converters.toImageAngle, FileDao.getCounts, restoreSourceImage, restoreExcel, restoreThumbnail, restorePreview, restorePageFiles (the last three stand in
// PageSyncCoroutine as doc.flush(), which writes the page's files).
                    if (nodeType == 16) {
                        // Restoring the source image runs as its own child job in jobs, so it
                        // proceeds alongside the database reads below rather than before them.
                        jobs.add(launch { restoreSourceImage(uri, doc) })
                    }

                    /**
                     * Only the first extra-page row for this page id is used; with none, no crop,
                     * filter, rotation, watermark, table or count state is restored, and only the
                     * three jobs at the end are launched.
                     */
                    val extra = AppDatabaseHolder.get().fileDao().findExtraPagesByIds(longArrayOf(page.id)).firstOrNull()
                    if (extra != null) {
                        // An imgProcId of 0 is treated as no processing row, so the page info
                        // keeps its current crop, filter, rotation and watermark.
                        if (extra.imgProcId != 0L) {
                            val proc = AppDatabaseHolder.get().fileDao().findImgProcsByIds(longArrayOf(extra.imgProcId)).firstOrNull()
                            if (proc != null) {
                                doc.info.crop = proc.crop
                                val filter = proc.filter
                                doc.info.applyFilter(
                                    when {
                                        // The checks run in order: a null or original filter gives
                                        // ORIGINAL, black-and-white gives BLACK_WHITE, a bright
                                        // filter also gives ORIGINAL, and any other filter falls
                                        // through to ENHANCE.
                                        filter == null || filter.isOriginal() -> FilterMode.ORIGINAL
                                        filter.isBlackWhite() -> FilterMode.BLACK_WHITE
                                        filter.isBright() -> FilterMode.ORIGINAL
                                        else -> FilterMode.ENHANCE
                                    }
                                )
                                doc.info.rotation = Rotation(Converters.toImageAngle(proc.rotation))
                                val watermark = proc.watermark
                                // A null or empty watermark string leaves doc.info.watermark as it
                                // was.
                                if (!watermark.isNullOrEmpty()) {
                                    doc.info.watermark = Watermark(watermark)
                                }
                            }
                        }

                        if (extra.excelId != 0L) {
                            val excel = AppDatabaseHolder.get().fileDao().findExcelPagesByIds(longArrayOf(extra.excelId)).firstOrNull()
                            if (excel != null) {
                                // If a count row is also found below, that branch runs later and
                                // sets type 4, replacing this 3.
                                doc.info.type = 3
                                jobs.add(launch { restoreExcel(excel, doc) })
                            }
                        }

                        if (extra.countId != 0L) {
                            val count = AppDatabaseHolder.get().fileDao().getCounts(extra.countId).firstOrNull()
                            if (count != null) {
                                // Each record becomes one CountBox, in the order getCountRecs
                                // returns them.
                                val recs = AppDatabaseHolder.get().fileDao().getCountRecs(extra.countId)
                                doc.info.type = 4
                                doc.info.count = CountInfo(
                                    count.total,
                                    count.mode,
                                    count.threshold,
                                    recs.map { rec ->
                                        CountBox(rec.x, rec.y, rec.left, rec.top, rec.right,
                                            rec.bottom, rec.index, rec.color, rec.checked, rec.text)
                                    }
                                )
                            }
                        }
                    }

                    /**
                     * These three jobs are launched for every page, whether or not an extra row
                     * was found.
                     */
                    jobs.add(launch { restoreThumbnail(doc) })
                    jobs.add(launch { restorePreview(doc) })
                    jobs.add(launch { restorePageFiles(page, doc) })

