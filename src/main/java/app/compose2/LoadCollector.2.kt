package app.compose2

// LoadCollector's lines that wait for a class of another part not built yet. This file is a
// holding place on the not-yet-built list: the part moves the lines back, unchanged, into
// LoadCollector.handleAction (after the SplashFailEvent branch) when the class builds, and the
// file goes once empty.
// - SplashShowEvent/SplashClickEvent branches: the ads part's show/click record that the callbacks
//   take (named ToggleCallback here, which is the switch callback, with source/key/payload members
//   the events don't hold: they have sdkName, ecpm, type)

        } else if (action is SplashShowEvent) {
            (onEvent as (ToggleCallback) -> Unit)(ToggleCallback(action.source, action.key, action.payload))
        } else if (action is SplashClickEvent) {
            (onResult as (ToggleCallback) -> Unit)(ToggleCallback(action.source, action.key, action.payload))
        }
