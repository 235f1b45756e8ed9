package com.norvetor.convert.utils

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** MyBSDialog's settings handed in through ViewHolderState.uploadTask: a = the sheet's starting state. */
class SheetConfig {
    @JvmField var a = BottomSheetBehavior.STATE_EXPANDED
}
