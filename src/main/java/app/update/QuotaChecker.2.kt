package app.update

// QuotaChecker's lines that wait for a class of another part not built yet. This file is a
// holding place on the not-yet-built list: the lines go back, unchanged, into QuotaChecker.run
// (after the first remainingCount check) when app.update.RewardGate (account) builds, and the file
// goes once empty. Until then every run with no grant left goes to the server limit.

        val ocrParams = chain.data as OcrParams
        val quotaRead = RewardGate.showRewardOrVip(ocrParams.activity, "1002-3-1", true, true, "ocr")
        if (quotaRead.value is Failure) {
            return quotaRead
        }
        // Any non-failure value is read as a count, for example 3: this run spends one and the
        // next two runs pass without a prompt.
        remainingCount = (quotaRead.value as Number).toInt()

