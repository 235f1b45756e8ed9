// Holding file (not built): CertProcFragment.ComposeContent's body, the certificate screen's
// composables (app.ui.cert.CertProcComposables, whose layout and checks come from the scan part's
// app.ui.scan2.ScreenLambda, still on the list). It goes back as ComposeContent's body (import
// app.ui.cert.CertProcComposables).
package app.ui.scan.cert

        CertProcComposables.CertProcScreen(state)
