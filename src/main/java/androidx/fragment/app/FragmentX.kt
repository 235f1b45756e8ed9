package androidx.fragment.app

/**
 * The fragment's unique "who" id (Fragment.mWho is package-private), the key the navigator keeps
 * its per-fragment state under.
 */
val Fragment.who: String
    get() = mWho
