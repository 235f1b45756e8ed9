/*
 * Packs many small single-argument callbacks into one class, where kind picks the behaviour and
 * target is the object it works on. Kinds 8 to 14 go to private helpers that switch on kind again.
 * Kinds 8, 10 and 12 fill a serial descriptor builder, 9 and 11 describe one element by index, and
 * 13 and 14 store a node.
 */
package app.core

import app.serial.ConvertFileDao
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

// Single-argument callback whose behaviour is selected by kind.
class DispatchFunction(private val target: Any?, private val kind: Int) : (Any?) -> Any? {

  override fun invoke(p: Any?): Any? {
    return when (kind) {
      // Kind 0 is a predicate that is true only when the reference still points at this exact
      // target instance.
      0 -> (p as WeakReference<*>).get()===target
      1 -> { (target as IoErrorTracker).hasIoError = true }
      2 -> describeElement(p,target)
      3 -> (target as CollectionUtils2).entryToString(p as Map.Entry<*, *>)
      4 -> (target as NumberFormatter).format((p as Number).toInt())
      // The range includes both ends, so 0..2 on "abcd" gives "abc".
      5 -> (target as CharSequence).substring(p as IntRange)

      6 -> { (target as PrivacyContinuation).resumeWith(Result.success(Unit)) }

      7 -> { (target as ChannelWaiter).cancelWaiter()  }
      8,10,12 -> buildDescriptor(p as SerialDescriptorBuilder)
      9,11 -> describeEntry((p as Number).toInt())
      13,14 -> configureNode(p as ConvertFileDao)
      
      // Kind 15 returns target unchanged, and any kind outside 0 to 15 marks the lock closed.
      15 -> { target }
      else -> { (target as StreamLock).closed = true }
    }
  }

  private fun describeEntry(index: Int): String {
    return when(kind) {
      // Builds "name: description" from the name and descriptor at the same index.
      9 -> { val context = target as SerialContextInfo; context.elementNames[index] + ": " + context.elementDescriptors[index].describe() }
      else -> { val con = target as SerialDescriptorHolder; con.elementNames[index] + ": " + con.elementDescriptor(index).describe() }
    }
  }

  private fun configureNode(node: ConvertFileDao) {
    return when (kind) {
      // Kind 13 attaches the node under the most recent tag, and last() throws when tags is empty.
      13 -> { val config = target as JsonConfigHolder; config.attach(config.tags.last() as String, node) }
      else -> {
        @Suppress("UNCHECKED_CAST")
        val holder = target as Ref.ObjectRef<ConvertFileDao>
        holder.element = node
      }
    }
  }

  private fun describeElement(p: Any?, collection: Any?): Any? {
    // Compares by identity, so only the collection itself gets the placeholder instead of having
    // its own toString called.
    return if(p===collection) "(this Collection)" else p.toString()
  }

  @OptIn(InternalSerializationApi::class)
  private fun buildDescriptor(builder: SerialDescriptorBuilder) {
    return when (kind) {
      8 -> {
        val annotations = (target as PolymorphicSerializer).noOptions

        builder.element("type", StringSerializer.descriptor)
        // The value element is contextual and named after the base class, so a base class Shape
        // gives Polymorphic<Shape>.
        builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + (target as PolymorphicSerializer).baseClass.simpleName + ">", SerialKind.CONTEXTUAL) {})
        builder.annotations = annotations
      }
      10 -> { builder.annotations = (target as SerializerHolder).descriptor }
      else -> { val tripleSerializer = target as TripleSerializer
        builder.element("first", tripleSerializer.a.descriptor)
        builder.element("second", tripleSerializer.b.descriptor)
        builder.element("third", tripleSerializer.c.descriptor)
      }
    }
  }

}
