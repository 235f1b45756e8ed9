/*
 * Gathers standalone helpers of several kinds: GL shader compilation, reflective lookup and
 * building of serializers for Java types, Json configuration with validation, coroutine primitives
 * (timeout, delay, awaiting jobs), stream and file reading, and counter strings of the form
 * "success#fail". The serializer pair works together: createSerializerForType walks a reflected
 * Type, recursing into array components and type arguments, and hands plain classes with their
 * argument serializers to findSerializer. The coroutine helpers share getDispatcher, which picks
 * the context's interceptor when it is a CoroutineDispatcherImpl, and withTimeoutOrNull drives
 * runCoroutineBlock. accumulateCounter relies on parseLongPair to read stored counts.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import android.opengl.GLES20
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.constraintlayout.compose.ConstraintSet
import app.codec.KeyDecoder
import app.compose.ConstraintScreen
import app.compose.PagerState
import app.concurrent.HelperHolder
import app.context.AppGlobals
import app.coroutines.AwaitAll
import app.coroutines.AwaitAllNode
import app.coroutines.BarDrawBehind
import app.coroutines.CancellableContinuationImpl
import app.coroutines.CompletedExceptionally
import app.coroutines.ContinuationUtils
import app.coroutines.CoroutineDispatcherImpl
import app.coroutines.CoroutineJob
import app.coroutines.CoroutineScope2
import app.coroutines.DefaultDelay
import app.coroutines.DisposeHandlersOnCancel
import app.coroutines.DisposeOnCompletion
import app.coroutines.Incomplete
import app.coroutines.JobSupport
import app.coroutines.TimeoutCancellation
import app.coroutines.TimeoutCoroutine
import app.doc.export.DocPageCropBarContent
import app.doc.export.PageFilterState
import app.fileio.FileIOUtils
import app.fileio.FileScanUtil
import ui.size.PixelSize
import app.image.Size
import app.layout.DocPageCountOwner
import app.log.Logger
import app.model.ImagePage
import app.pager.PageCountProvider
import app.pager.Palette
import app.kotlin.PushUtils
import app.region.RegionCode
import app.runtime.CoroutineStates
import app.serial.DefaultJson
import app.serial.JsonBuilder
import app.serial.JsonCodec
import app.serial.JsonConfig
import app.serial.JsonFormat
import app.serialization.KSerializer
import app.serialization.PolymorphicSerializer
import app.serialization.PolymorphicType
import app.serialization.SerializableWith
import app.serialization.internal.ArraySerializerImpl
import app.serialization.internal.BuiltinSerializers
import app.serialization.internal.EnumSerializer
import app.serialization.internal.HashSetSerializerImpl
import app.serialization.internal.KeyValueSerializer
import app.serialization.internal.ListSerializerImpl
import app.serialization.internal.Named
import app.serialization.internal.TripleSerializerImpl
import app.serialization.internal.Wrapper
import app.state.StateHolder
import app.stats.KeyInfo
import app.update.CommonHelpers
import app.util.AppUtils
import com.heytap.msp.push.encrypt.AESEncrypt
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.nio.charset.Charset
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlin.time.Duration

/**
 * Joins the jobs one after another in list order, so it returns only after every job has
 * completed; an empty list returns at once.
 */
suspend fun invokeAllSuspend(jobs: ArrayList<BarDrawBehind>) {
    for (job in jobs) {
        job.join()
    }
}

/**
 * Returns the GL handle of a compiled shader of the given type, or 0 when compilation fails; a
 * failing shader is deleted and its info log written to the debug log. Must run on a thread with a
 * current GL context.
 */
fun compileShader(type: Int, source: String?): Int {
    var shader: Int = GLES20.glCreateShader(type)
    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)
    val compiled: IntArray = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
    // glGetShaderiv writes GL_FALSE, which is 0, into compiled[0] after a failed compile.
    if (compiled[0] == 0) {
        Log.d(
            "Load Shader Failed",
            "Compilation\n" + GLES20.glGetShaderInfoLog(shader)
        )
        GLES20.glDeleteShader(shader)
        shader = 0
    }
    return shader
}

/**
 * Builds up one or many values in a single slot: a null old value returns newValue alone, an
 * ArrayList old value gets newValue appended in place and is returned, and any other old value is
 * paired into a new list. Example: (null, "a") gives "a"; ("a", "b") gives [a, b]; that list with
 * "c" gives the same list object, now [a, b, c]. An old value that is itself an ArrayList is
 * always treated as the list, never as one element.
 */
fun appendToList(oldValue: Any?, newValue: Any?): Any? {
    return if (oldValue == null) {
        newValue
    } else {
        if (oldValue is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            (oldValue as ArrayList<Any?>).add(newValue)
            oldValue
        } else {
            val arrayList: ArrayList<Any?> = java.util.ArrayList<Any?>(4)
            arrayList.add(oldValue)
            arrayList.add(newValue)
            arrayList
        }
    }
}

/**
 * Strips generic information down to a Class: type arguments are dropped, a wildcard resolves
 * through its first upper bound, and a generic array resolves to the raw class of its component
 * rather than to an array class. Example: ? extends List<String> gives List, and List<String>[]
 * also gives List. Any other Type implementation throws IllegalArgumentException.
 */
fun getRawClass(type: Type): Class<*> {
    if (type is Class<*>) {
        return type
    } else {
        if (type is ParameterizedType) {
            return getRawClass(type.getRawType())
        } else {
            if (type is WildcardType) {
                return getRawClass(type.getUpperBounds().first())
            } else {
                if (type is GenericArrayType) {
                    val componentType: Type = type.getGenericComponentType()
                    return getRawClass(componentType)
                } else {
                    throw IllegalArgumentException(
                        "type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument " + type + " has type " + type::class
                    )
                }
            }
        }
    }
}

/**
 * Finds a serializer for a class by trying, in order: enum, interface, a companion's serializer
 * method, an object's serializer method, a nested $serializer singleton, polymorphic annotations,
 * and finally the built-in map; the first hit wins and null means none applies. list holds the
 * serializers of the class's type arguments and is passed on to the companion method.
 */
fun findSerializer(stateHolder: StateHolder, c: Class<*>, list: List<KSerializer<*>>): KSerializer<*>? {
    val array: Array<KSerializer<*>> = list.toTypedArray()
    // Enums get an EnumSerializer named by their canonical name unless an annotation asks for a
    // custom or polymorphic serializer.
    if (c.isEnum() && c.getAnnotation(SerializableWith::class.java) == null
        && c.getAnnotation(PolymorphicType::class.java) == null
    ) {
        @Suppress("UNCHECKED_CAST")
        return EnumSerializer(c.getCanonicalName(), c.getEnumConstants() as Array<out Enum<*>>)
    }
    // An interface with no SerializableWith, or one naming PolymorphicSerializer, is polymorphic;
    // an interface naming another serializer falls through to the lookups below.
    if (c.isInterface()) {
        val `annotation`: SerializableWith? = c.getAnnotation(SerializableWith::class.java)
        if (`annotation` == null || `annotation`.with == PolymorphicSerializer::class) {
            return PolymorphicSerializer(c.kotlin)
        }
    }
    var serializer: KSerializer<*>? = null
    var companionInstance: Any? = null
    // A missing Companion field or a failed read just leaves companionInstance null, so the
    // companion step is skipped.
    try {
        val companionField = c.getDeclaredField("Companion")
        companionField.isAccessible = true
        companionInstance = companionField.get(null)
    } catch (e: Throwable) {
        // no companion object
    }
    if (companionInstance != null) {
        try {
            // The method looked up takes exactly one KSerializer parameter per type-argument
            // serializer, so a class with two type parameters needs a list of size two to match
            // serializer(KSerializer, KSerializer).
            val parameterTypes = Array<Class<*>>(array.size) { KSerializer::class.java }
            val method = companionInstance.javaClass.getDeclaredMethod("serializer", *parameterTypes)
            val serUntypedUnsafe: Any? = method.invoke(companionInstance, *array)
            serializer = serUntypedUnsafe as? KSerializer<*>
        } catch (e: NoSuchMethodException) {
            serializer = null
        } catch (e: InvocationTargetException) {
            // An exception thrown inside serializer() is rethrown wrapped again, carrying the
            // inner cause's message when it has one so the underlying reason shows at the top.
            val cause = e.cause
            if (cause != null) {
                val message = cause.message
                throw InvocationTargetException(
                    cause,
                    if (message != null) message else e.message
                )
            } else {
                throw e
            }
        }
    }
    if (serializer == null) {
        // an object declaration exposes a single static INSTANCE field of its own type
        val instanceField = c.getDeclaredFields().singleOrNull {
            it.getName() == "INSTANCE" && it.getType() == c && Modifier.isStatic(it.getModifiers())
        }
        if (instanceField != null) {
            val instance: Any? = instanceField.get(null)
            // Needs exactly one public method named serializer with no parameters that is declared
            // to return KSerializer; none or several leave serializer null.
            val serializerMethod = c.getMethods().singleOrNull {
                it.getName() == "serializer" && it.getParameterTypes().isEmpty() &&
                    it.getReturnType() == KSerializer::class.java
            }
            serializer = if (serializerMethod == null) {
                null
            } else {
                serializerMethod.invoke(instance) as? KSerializer<*>
            }
        }
    }
    if (serializer == null) {
        try {
            val container = c.getDeclaredClasses()
            // A nested class with simple name $serializer is looked up and its static INSTANCE
            // read; getField throws NoSuchFieldException when that field is absent, which counts
            // as not found.
            val serializerClass = container.singleOrNull { it.getSimpleName() == "\$serializer" }
            val instance: Any? = serializerClass?.getField("INSTANCE")?.get(null)
            serializer = instance as? KSerializer<*>
        } catch (ex: NoSuchFieldException) {
            serializer = null
        }
        if (serializer == null) {
            val isPolymorphic: Boolean
            // PolymorphicType alone is enough; without it, SerializableWith must name
            // PolymorphicSerializer.
            if (c.getAnnotation(PolymorphicType::class.java) == null) {
                val `annotation`: SerializableWith? = c.getAnnotation(SerializableWith::class.java)
                isPolymorphic = `annotation` != null && `annotation`.with == PolymorphicSerializer::class
            } else {
                isPolymorphic = true
            }
            serializer = if (isPolymorphic) PolymorphicSerializer(c.kotlin) else null
        }
    }

    if (serializer != null) {
        return serializer
    }
    val kClass: KClass<out Any> = c.kotlin
    // Last resort: the built-in serializer map keyed by the Kotlin class; with no entry there the
    // result is null.
    var objectSerializer: KSerializer<*>? = BuiltinSerializers.map.get(kClass) as KSerializer<*>?
    if (objectSerializer == null) {
        CommonHelpers.requireNullObject(stateHolder.primary.get(kClass))
        objectSerializer = null
    }
    return objectSerializer
}

/**
 * Creates or restores a pager state starting at page 0 with no offset; rememberSaveable with
 * PagerState.pageSaver keeps the current page across recreation.
 */
@Composable
fun rememberPagerState(pageCount: PageCountProvider): PagerState {
    val initialPage = 0
    val initialPageOffset = 0.0f
    val `object`: PagerState = rememberSaveable(saver = PagerState.pageSaver) {
        PagerState(initialPage, initialPageOffset, pageCount)
    }
    // Runs on every recomposition, so the state reads the newest page count provider while keeping
    // the saved position.
    `object`.pageCountState.value = pageCount
    return `object`
}

/**
 * Clears os from index from inclusive to index to exclusive; from equal to to changes nothing, and
 * indices outside the array throw.
 */
fun fillNull(os: Array<Any?>, from: Int, to: Int) {
    for (index in from..<to) {
        os[index] = null
    }
}

/**
 * Builds a serializer for a reflected Type: arrays get an ArraySerializerImpl of their component,
 * parameterized collection, map, entry, pair and triple types get the matching composite
 * serializer, and other classes go to findSerializer. When z is false, any part without a
 * serializer makes the whole result null; when z is true, element serializers come from
 * ClickableKt2.serializerOf instead.
 */
fun createSerializerForType(stateHolder: StateHolder, type: Type, z: Boolean): KSerializer<*>? {
    if (type is GenericArrayType) {
        var str: Type = type.getGenericComponentType()
        // A wildcard component is replaced by its first upper bound before its serializer is
        // built.
        if (str is WildcardType) {
            str = str.getUpperBounds().first()
        }
        val serializerOf: KSerializer<*>?
        if (z) {
            serializerOf = ClickableKt2.serializerOf(stateHolder, str)
        } else {
            serializerOf = createSerializerForType(stateHolder, str, false)
            if (serializerOf == null) {
                return null
            }
        }
        val kClass: KClass<*>
        if (str is ParameterizedType) {
            kClass = (str.getRawType() as Class<*>).kotlin
        } else {
            if (str !is KClass<*>) {
                throw IllegalStateException("unsupported type in GenericArray: " + str::class)
            }
            kClass = str
        }
        return ArraySerializerImpl(kClass, serializerOf)
    } else if (type is Class<*>) {
        // Non-array classes and arrays of primitives such as IntArray go whole to findSerializer
        // with no type-argument serializers.
        if (!type.isArray() || type.getComponentType().isPrimitive()) {
            return findSerializer(stateHolder, type, emptyList())
        }
        val componentType: Class<*> = type.getComponentType()
        val serializerOf2: KSerializer<*>?
        if (z) {
            serializerOf2 = ClickableKt2.serializerOf(stateHolder, componentType)
        } else {
            serializerOf2 = createSerializerForType(stateHolder, componentType, false)
            if (serializerOf2 == null) {
                return null
            }
        }
        return ArraySerializerImpl(componentType.kotlin, serializerOf2)
    } else if (type is ParameterizedType) {
        val rawClass: Class<*> = (type.getRawType() as Class<*>)
        val actualTypeArguments: Array<Type> = type.getActualTypeArguments()
        val arrayList: ArrayList<KSerializer<*>> = java.util.ArrayList<KSerializer<*>>(
            actualTypeArguments.size
        )
        if (z) {
            for (type2 in actualTypeArguments) {
                arrayList.add(ClickableKt2.serializerOf(stateHolder, type2))
            }
        } else {
            for (type2 in actualTypeArguments) {
                val createSerializerForType2: KSerializer<*>? =
                    createSerializerForType(stateHolder, type2, false)
                if (createSerializerForType2 == null) {
                    return null
                }
                arrayList.add(createSerializerForType2)
            }
        }
        // Set is tested before List and Collection, so a Set type gets a hash-set serializer and
        // any other Collection a list serializer. Example: Map<String, Int> uses arrayList[0] and
        // arrayList[1] as key and value; Pair and Map.Entry share KeyValueSerializer and differ
        // only in its last argument.
        return if (Set::class.java.isAssignableFrom(rawClass)) {
            HashSetSerializerImpl(arrayList[0])
        } else if (List::class.java.isAssignableFrom(rawClass) || Collection::class.java.isAssignableFrom(rawClass)) {
            ListSerializerImpl(arrayList[0])
        } else if (Map::class.java.isAssignableFrom(rawClass)) {
            AdHelper.mapSerializer(arrayList[0], arrayList[1])
        } else if (Map.Entry::class.java.isAssignableFrom(rawClass)) {
            KeyValueSerializer(arrayList[0], arrayList[1], 0)
        } else if (Pair::class.java.isAssignableFrom(rawClass)) {
            KeyValueSerializer(arrayList[0], arrayList[1], 1)
        } else if (Triple::class.java.isAssignableFrom(rawClass)) {
            TripleSerializerImpl(arrayList[0], arrayList[1], arrayList[2])
        } else {
            @Suppress("UNCHECKED_CAST")
            findSerializer(stateHolder, rawClass, arrayList.map { it as KSerializer<Any?> })
        }
    } else if (type is WildcardType) {
        // A wildcard at the top level resolves through its first upper bound, with z set to true.
        return createSerializerForType(stateHolder, type.getUpperBounds().first(), true)
    } else {
        throw IllegalArgumentException(
            "type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument " + type + " has type " + type::class
        )
    }
}

/**
 * Starts a timeout coroutine's body: registers the timeout with the dispatcher of the caller's
 * context, has that registration disposed on completion, runs block with coroutine as both
 * receiver and continuation, and turns the outcome into COROUTINE_SUSPENDED, a plain value, or a
 * thrown exception. A throw from block is captured as CompletedExceptionally instead of escaping,
 * so it goes through the same completion path.
 */
fun runCoroutineBlock(coroutine: TimeoutCoroutine, block: suspend CoroutineScope2.() -> Any?): Any? {
    val handle = getDispatcher(coroutine.uCont.context).invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
    coroutine.invokeOnCompletion(DisposeOnCompletion(handle, 0))
    val result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<Any?, Any?, Any?>).invoke(coroutine, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(false, e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // makeCompletingOnce may find children still running; completion then finishes later and the
    // caller suspends.
    val state: Any? = coroutine.makeCompletingOnce(result)
    if (state === CoroutineStates.COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val cause: Throwable = state.cause
        // only this coroutine's own timeout is swallowed here
        if (cause !is TimeoutCancellation || cause.coroutine !== coroutine) {
            throw cause
        }
        // When this coroutine's own timeout fired, an exception from the block itself still takes
        // precedence over the timeout; otherwise the block's result is returned as is.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result
    }
    return CoroutineStates.unboxState(state)
}

/**
 * Converts a duration to a delay in milliseconds that is never negative: zero or negative
 * durations give 0, and a positive duration below one millisecond is rounded up to 1. Example: 500
 * microseconds gives 1, 2.7 seconds gives 2700.
 */
fun toPositiveMillis(duration: Duration): Long {
    var delayMillis: Long = 0
    if (duration > Duration.ZERO) {
        delayMillis = duration.inWholeMilliseconds
        if (delayMillis < 1) {
            delayMillis = 1
        }
    }
    return delayMillis
}

fun orDefaultLocale(locale: Locale?): Locale {
    return locale ?: Locale.getDefault()
}

@Throws(IOException::class)
fun readStreamToString(stream: InputStream?): String {
    val writer = StringWriter()
    val reader: Reader = InputStreamReader(stream, "UTF-8")
    val buffer = CharArray(1024 * 4)
    while (true) {
        val n: Int
        if (-1 != (reader.read(buffer).also { n = it })) {
            writer.write(buffer, 0, n)
        } else {
            break
        }
    }
    return writer.toString()
}

/**
 * Runs block with a time limit and returns its result, or null when its own timeout fires first; a
 * limit of zero or less returns null without running block. coroutine is remembered so the catch
 * below can tell this call's timeout from a TimeoutCancellation of an enclosing timeout, which is
 * rethrown.
 */
suspend fun withTimeoutOrNull(millis: Long, block: suspend CoroutineScope2.() -> Any?): Any? {
    if (millis <= 0L) {
        return null
    }
    var coroutine: TimeoutCoroutine? = null
    try {
        return suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(millis, uCont)
            coroutine = timeoutCoroutine
            runCoroutineBlock(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellation) {
        if (e.coroutine !== coroutine) {
            throw e
        }
        return null
    }
}

/**
 * Maps each of the eight primitive classes and void to its wrapper class, e.g. int to Integer, and
 * returns every other class unchanged.
 */
fun boxedClass(c: Class<*>): Class<*> {
    if (c == Int::class.javaPrimitiveType) {
        return Int::class.javaObjectType
    }
    if (c == Float::class.javaPrimitiveType) {
        return Float::class.javaObjectType
    }
    if (c == Byte::class.javaPrimitiveType) {
        return Byte::class.javaObjectType
    }
    if (c == Double::class.javaPrimitiveType) {
        return Double::class.javaObjectType
    }
    if (c == Long::class.javaPrimitiveType) {
        return Long::class.javaObjectType
    }
    if (c == Char::class.javaPrimitiveType) {
        return Char::class.javaObjectType
    }
    if (c == Boolean::class.javaPrimitiveType) {
        return Boolean::class.javaObjectType
    }
    if (c == Short::class.javaPrimitiveType) {
        return Short::class.javaObjectType
    }
    return if (c == java.lang.Void.TYPE) java.lang.Void::class.java else c
}

fun newNamedSerializer(name: String, serializer: KSerializer<*>): Named {
    return Named(name, Wrapper(serializer))
}

/**
 * Builds a Json codec: the builder starts from DefaultJson.instance's settings, block adjusts
 * them, and the checks below run before the settings are frozen into a JsonConfig. A rejected
 * combination throws IllegalArgumentException from require.
 */
fun createJsonConfig(block: (JsonBuilder) -> Unit): JsonCodec {
    val from: JsonFormat = DefaultJson.instance
    val builder = JsonBuilder(from)
    block(builder)
    // Array polymorphism may only be combined with the class discriminator left at "type".
    require(!(builder.useArrayPolymorphism && builder.classDiscriminator != "type")) {
        "Class discriminator should not be specified when array polymorphism is specified"
    }
    val indent: String = builder.prettyPrintIndent
    // Without pretty printing the indent must stay the default four spaces; with it, a custom
    // indent may contain only space, tab, CR and LF. Example: prettyPrint false with indent "\t"
    // throws, prettyPrint true with "\t" is accepted.
    if (!builder.prettyPrint) {
        require(indent == "    ") { "Indent should not be specified when default printing mode is used" }
    } else if (indent != "    ") {
        val allWhitespace = indent.all { it == ' ' || it == '\t' || it == '\r' || it == '\n' }
        require(allWhitespace) {
            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + indent
        }
    }
    val configuration = JsonConfig(
        builder.encodeDefaults,
        builder.ignoreUnknownKeys,
        builder.isLenient,
        builder.allowStructuredMapKeys,
        builder.prettyPrint,
        builder.explicitNulls,
        builder.prettyPrintIndent,
        builder.coerceInputValues,
        builder.useArrayPolymorphism,
        builder.classDiscriminator,
        builder.allowSpecialFloatingPointValues,
        builder.useAlternativeNames
    )
    return JsonCodec(configuration, builder.serializersModule)
}

fun newSizePair(widthPixels: Int, heightPixels: Int): Size {
    return Size(PixelSize(widthPixels), PixelSize(heightPixels))
}

fun getPackagePrefix(): String {
    val pkg: String = runCatching {
        AppGlobals.context.getApplicationContext().getPackageName()
    }.getOrDefault("")
    // Pads the package name with '0' characters and keeps the first 24, so the result always has
    // length 24. Example: a 15-character name gets nine zeros appended; a 30-character name is cut
    // to its first 24 characters.
    return (pkg + "0000000000000000000000000000").substring(0, 24)
}

/**
 * Reads filePath/fileName as UTF-8 and returns its lines joined without line separators; a missing
 * file gives null, and an IOException midway returns what was read before it. The reader is closed
 * in every case, with close errors ignored.
 */
fun readFileText(filePath: String?, fileName: String?): String? {
    var br: BufferedReader? = null
    val sb = StringBuilder()
    try {
        val pushFile: File = File(filePath, fileName)
        if (!pushFile.exists()) {
            return null
        }
        br = BufferedReader(
            InputStreamReader(
                FileInputStream(pushFile), "UTF-8"
            )
        )
        var line: String?
        while ((br.readLine().also { line = it }) != null) {
            sb.append(line)
        }
    } catch (e: IOException) {
        // keep whatever was read so far
    } finally {
        if (br != null) {
            try {
                br.close()
            } catch (t: Throwable) {
            }
        }
    }
    return sb.toString()
}

/**
 * Adds success and failure counts into map[k], stored as "success#fail". A missing or empty entry,
 * or one that fails to parse or holds a negative count, is replaced by the new counts alone.
 * Example: "3#4" plus isSuc 2 and isFail 1 becomes "5#5".
 */
fun accumulateCounter(map: HashMap<String, String>, k: String, isSuc: Long, isFail: Long) {
    var str = map[k]
    if (TextUtils.isEmpty(str)) {
        str = isSuc.toString() + "#" + isFail
    } else {
        val data = parseLongPair(str!!)
        if (data == null || data[0] < 0 || data[1] < 0) {
            str = isSuc.toString() + "#" + isFail
        } else {
            str = (isSuc + data[0]).toString() + "#" + (isFail + data[1])
        }
    }
    map.put(k, str)
}

/**
 * ## 函数功能描述
 * * 检测外置存储器是否可用
 *
 * @return 返回值
 * * 正常返回：true 作为正常返回值
 * * 错误返回：false 作为错误标识
 */
fun isExternalStorageReady(): Boolean {
    val status: String? = Environment.getExternalStorageState()
    var isReady: Boolean = false
    // An unknown or empty state leaves isReady false.
    if (status != null && !status.isEmpty()) {
        val isMounted: Boolean =
            (Environment.MEDIA_MOUNTED == status) || (Environment.MEDIA_MOUNTED_READ_ONLY == status)
        if (isMounted) {
            val externalStoragePath: File? = Environment.getExternalStorageDirectory()
            if (externalStoragePath != null) {

                isReady = true
            }
        }
    }
    return isReady
}

/**
 * 将"数值#数值"字符串转化为长整型数组
 */
fun parseLongPair(value: String): LongArray? {
    // Returns [first, second] for input with at least two '#'-separated parts, each trimmed of
    // spaces and control characters, and ignores parts after the second; fewer parts leave [0, 0],
    // and a part that is not a number logs the error and returns null. Example: " 12 # 3434" gives
    // [12, 3434], "12" gives [0, 0], "a#1" gives null.
    var data: LongArray? = LongArray(2)
    try {
        //示例数据：12#3434
        val splitStr: Array<String> = value.split("#".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        if (splitStr.size >= 2) {
            data!![0] = splitStr[0].trim { it <= ' ' }.toLong()
            data[1] = splitStr[1].trim { it <= ' ' }.toLong()
        }
    } catch (e: Exception) {
        Logger.logError(e)
        data = null
    }

    return data
}

/**
 * Returns an array of nulls of the given size; a negative size throws IllegalArgumentException.
 */
fun newObjectArray(noCopyInitialCapacity: Int): Array<Any?> {
    require(noCopyInitialCapacity >= 0) { "capacity must be non-negative." }
    return arrayOfNulls<Any>(noCopyInitialCapacity)
}

/**
 * Waits for all jobs and returns what AwaitAll yields; an empty list returns an empty list without
 * suspending. Each job is started and gets an AwaitAllNode completion handler tied to one shared
 * cancellable continuation.
 */
suspend fun awaitAll(g: ArrayList<CoroutineJob>): Any? {
    if (g.isEmpty()) {
        return emptyList<Any?>()
    }
    val array: Array<CoroutineJob> = g.toTypedArray()
    val awaitAll = AwaitAll(array)
    return suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
        val cont = CancellableContinuationImpl(1, ContinuationUtils.intercepted(uCont))
        cont.initCancellability()
        val nodes: Array<AwaitAllNode> = Array(array.size) { i ->
            val job = array[i] as JobSupport
            job.start()
            val node = AwaitAllNode(awaitAll, cont)
            node.handle = job.invokeOnCompletion(node)
            node
        }
        // Every node shares one disposer, so the completion handlers of all jobs can be removed
        // together once the wait ends or is cancelled.
        val disposer = DisposeHandlersOnCancel(nodes)
        for (node in nodes) {
            AwaitAllNode.disposerUpdater.set(node, disposer)
        }
        // already completed: release the handlers now instead of on cancellation
        if (CancellableContinuationImpl.stateUpdater.get(cont) !is Incomplete) {
            disposer.disposeAll()
        } else {
            cont.invokeOnCancellation(disposer)
        }
        cont.getResult()
    }
}

/**
 * Suspends on a cancellable continuation that nothing here resumes, so the call ends only through
 * cancellation of the calling coroutine.
 */
suspend fun suspendUntilCancelled(): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> { uCont ->
        val cont = CancellableContinuationImpl(1, ContinuationUtils.intercepted(uCont))
        cont.initCancellability()
        cont.getResult()
    }
}

/**
 * Copies until read returns -1 and returns the number of bytes copied; neither stream is flushed
 * or closed here.
 */
fun copyStream(istream: InputStream, ostream: OutputStream, bufferSize: Int): Long {
    var total: Long = 0
    val buffer = ByteArray(bufferSize)
    var n: Int
    while ((istream.read(buffer).also { n = it }) >= 0) {
        ostream.write(buffer, 0, n)
        total += n
    }
    return total
}

/**
 * Suspends for d milliseconds on a cancellable continuation that the context's dispatcher resumes;
 * zero or negative d returns without suspending.
 */
suspend fun delay(d: Long) {
    if (d <= 0) return
    return suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
        val cont = CancellableContinuationImpl(1, ContinuationUtils.intercepted(uCont))
        cont.initCancellability()
        // Long.MAX_VALUE means wait until cancelled, so nothing is scheduled
        if (d < Long.MAX_VALUE) {
            getDispatcher(cont.context).scheduleResumeAfterDelay(d, cont)
        }
        cont.getResult()
    }
}

/**
 * Replaces any run of leading slashes with exactly one. Example: "//a/b" gives "/a/b", "a" gives
 * "/a", "///" gives "/".
 */
fun ensureLeadingSlash(slash: String): String {
    var slash = slash

    var count = 0
    if (slash.isNotEmpty()) {
        while (count < slash.length && slash[count] == '/') {
            count++
        }
    }
    if (count > 0) {
        slash = slash.substring(count)
    }

    slash = "/$slash"

    return slash
}

/**
 * Uses the context's interceptor when it is a CoroutineDispatcherImpl, otherwise
 * DefaultDelay.instance, so timeouts and delays always have somewhere to be scheduled.
 */
fun getDispatcher(h: CoroutineContext): CoroutineDispatcherImpl {
    return h.get(ContinuationInterceptor) as? CoroutineDispatcherImpl
        ?: DefaultDelay.instance
}

fun isUnspecifiedSize(size: Size): Boolean {
    return size == Size.Unspecified
}
