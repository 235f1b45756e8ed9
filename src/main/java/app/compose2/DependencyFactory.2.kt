package app.compose2

// DependencyFactory's lines that wait for classes not built. This file is a
// holding place on the not-yet-built list: the lines go back, unchanged, into
// DependencyFactory.invoke's `when` (in kind order) when the class it needs builds, and the file
// goes once empty. Until then those kinds fall to the else branch.
// - kind 6: ImagePage.config (app.data.http.ImagePage: it names DependencyFactory.defaultFactory)
// - kind 7: app.device.HandlerHolder (it waits for DispatchLambda)
// - kinds 19, 21-23 and scope(): core.WorkScope and BaseBuilder.scope() (named by nothing else)

import app.data.http.DeviceInfo
import app.device.HandlerHolder
import core.WorkScope

            // Returns the JSON string of a default DeviceInfo, not an object.
            6 -> CommonUtils.createJsonConfig(ImagePage.config).encode(DeviceInfo.serializer(), DeviceInfo())
            7 -> HandlerHolder("AdManager")
            // Kinds 19, 21, 22 and 23 all go through BaseBuilder.scope().
            19 -> scope()
            21 -> scope()
            22 -> scope()
            23 -> scope()

    fun scope(): WorkScope = BaseBuilder.scope()
