/*
 * Turns an integer kind into a no-argument supplier. invoke switches on kind and returns null or
 * Unit, resolves a service through CoroutineUtils.lookup(...).instance(), or builds a new Matrix,
 * Rect, TextPaint, View, ScanDocument or ConvertImageSource on every call. The companion keeps one
 * shared instance per kind, so callers pass a ready supplier instead of constructing one. Only the
 * kind decides the result, not the field name.
 */
package app.compose2

import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.text.TextPaint
import android.view.View
import app.data.kv.KvStore
import app.helper.scan.ScanDocument
import app.util3.BaseBuilder
import app.util3.CommonUtils
import app.context.AppContext
import app.util.CoroutineUtils
import app.convert.ConvertImageSource
import app.convert3.ApiRepository
import app.convert3.ConfigRepositoryImpl
import app.convert3.FileRepository
import app.convert3.RequestSigner
import app.convert3.TagRepository
import app.convert3.UpdateRepository

class DependencyFactory(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds without a branch of their own, among them 6, 7, 19, 21, 22 and 23, fall to the
        // else branch. They get the TagRepository lookup, the same result as kinds 26 and 29.
        return when (kind) {
            0 -> null
            1 -> null
            2 -> null
            // A null from KvStore.list() is replaced by a new empty ArrayList, so this kind never
            // returns null.
            3 -> KvStore.list() ?: ArrayList<Any?>()
            // Several kinds share a lookup: 5, 9 and 10 all resolve ConfigRepositoryImpl, and 4
            // and 17 both resolve ApiRepository. Whether they share one object depends on
            // instance().
            4 -> CoroutineUtils.lookup(ApiRepository::class.java).instance()
            5 -> CoroutineUtils.lookup(ConfigRepositoryImpl::class.java).instance()
            8 -> CoroutineUtils.lookup(UpdateRepository::class.java).instance()
            9 -> CoroutineUtils.lookup(ConfigRepositoryImpl::class.java).instance()
            10 -> CoroutineUtils.lookup(ConfigRepositoryImpl::class.java).instance()
            11 -> CoroutineUtils.lookup(FileRepository::class.java).instance()
            12 -> Matrix()
            13 -> ScanDocument("", Uri.EMPTY)
            14 -> Rect()
            15 -> {
                var paint = TextPaint(1).apply {
                    setColor(-15526373);
                    // setAlpha must come after setColor, because it replaces only the alpha of the
                    // colour already set. Math.rint(51.0) gives 51, on the 0 to 255 scale.
                    setAlpha(Math.rint(51.0).toInt())
                }
                paint
            }
            16 -> CoroutineUtils.lookup(RequestSigner::class.java).instance()
            17 -> CoroutineUtils.lookup(ApiRepository::class.java).instance()
            // Creates a new View on each call, using the context returned by AppContext.get().
            18 -> View(AppContext.get())
            20 -> ConvertImageSource()
            24 -> Unit
            25 -> CoroutineUtils.lookup(FileRepository::class.java).instance()
            26 -> CoroutineUtils.lookup(TagRepository::class.java).instance()
            27 -> Unit
            28 -> CoroutineUtils.lookup(FileRepository::class.java).instance()
            29 -> CoroutineUtils.lookup(TagRepository::class.java).instance()
            else -> CoroutineUtils.lookup(TagRepository::class.java).instance()
        }
    }

    companion object {
        @JvmField
        val nullFactory: DependencyFactory = DependencyFactory(0)

        @JvmField
        val emptyFactory: DependencyFactory = DependencyFactory(1)

        @JvmField
        val noopFactory: DependencyFactory = DependencyFactory(2)

        @JvmField
        val listFactory: DependencyFactory = DependencyFactory(3)

        /**
         * Kind 4 resolves ApiRepository, the same as apiRepositoryFactory.
         */
        @JvmField
        val stateFactory: DependencyFactory = DependencyFactory(4)

        @JvmField
        val configFactory: DependencyFactory = DependencyFactory(5)

        @JvmField
        val jsonFactory: DependencyFactory = DependencyFactory(6)

        @JvmField
        val handlerFactory: DependencyFactory = DependencyFactory(7)

        @JvmField
        val updateRepositoryFactory: DependencyFactory = DependencyFactory(8)

        @JvmField
        val pendingConfigFactory: DependencyFactory = DependencyFactory(9)

        @JvmField
        val statusConfigFactory: DependencyFactory = DependencyFactory(10)

        @JvmField
        val fileRepositoryFactory: DependencyFactory = DependencyFactory(11)

        @JvmField
        val matrixFactory: DependencyFactory = DependencyFactory(12)

        @JvmField
        val uriFactory: DependencyFactory = DependencyFactory(13)

        @JvmField
        val rectFactory: DependencyFactory = DependencyFactory(14)

        @JvmField
        val paintFactory: DependencyFactory = DependencyFactory(15)

        @JvmField
        val requestSignerFactory: DependencyFactory = DependencyFactory(16)

        @JvmField
        val apiRepositoryFactory: DependencyFactory = DependencyFactory(17)

        @JvmField
        val viewFactory: DependencyFactory = DependencyFactory(18)

        @JvmField
        val scopeFactory: DependencyFactory = DependencyFactory(19)

        @JvmField
        val scopeFactory2: DependencyFactory = DependencyFactory(21)

        @JvmField
        val scopeFactory3: DependencyFactory = DependencyFactory(22)

        @JvmField
        val scopeFactory4: DependencyFactory = DependencyFactory(23)

        @JvmField
        val networkFactory: DependencyFactory = DependencyFactory(20)

        @JvmField
        val unitFactory: DependencyFactory = DependencyFactory(24)

        @JvmField
        val fileRepositoryFactory2: DependencyFactory = DependencyFactory(25)

        @JvmField
        val tagRepositoryFactory: DependencyFactory = DependencyFactory(26)

        @JvmField
        val unitFactory2: DependencyFactory = DependencyFactory(27)

        @JvmField
        val fileRepositoryFactory3: DependencyFactory = DependencyFactory(28)

        @JvmField
        val tagRepositoryFactory2: DependencyFactory = DependencyFactory(29)
    }
}
