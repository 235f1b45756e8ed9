package app.export

// RoundProgressDialogHolder's line that waits for a class not built yet. This file is a holding
// place on the not-yet-built list: the line goes back, unchanged, into the holder's init (after
// the dialog is built) when app.compose2.DispatchLambda builds (its kind 2 dismisses the dialog
// through a DialogHost, which nothing declares), and the file goes once empty. Until then a
// finished progress dialog stays open until it is cancelled.

        binding.progressView.onComplete = DispatchLambda(this, 2)
