/*
 * Registers PullToRefreshBoxProps with the reflection cache and reads or writes its four
 * properties by index. The descriptor is built once, when the object initializes. Each TypeInfo
 * pairs a name with a type key and an index from 0 to 3, and passes this object as the accessor;
 * getProperty and setProperty switch on the same indexes. Unlike the other descriptors here, the
 * class annotation is ComposeView and the properties carry no annotations.
 */
package app.ui.props

import expo.modules.ui.PullToRefreshBoxProps
import expo.modules.ui.PullToRefreshIndicatorProps
import expo.modules.ui.convertibles.ContentAlignment
import app.compose.ComposeView

public object PullToRefreshBoxPropsDescriptor : reflection.cache.PropertyAccessor { 

  @JvmField
  public val descriptor: reflection.cache.ClassDescriptor2  = run {
    val clsAnnotations: Array<reflection.annotations.AnnotationEntry> = arrayOf(reflection.annotations.AnnotationEntry(3, ComposeView::class.java, reflection.categories.AnnotationCategory.PROPERTY))
    val typeRef0: reflection.cache.TypeKey = reflection.cache.TypeKeys.booleanKey
    val typeRef1: reflection.cache.TypeKey = reflection.cache.TypeKeys.getKey(ContentAlignment::class.java, true, null)
    // indicator's key embeds PullToRefreshIndicatorPropsDescriptor.classDescriptor, the only key
    // in this file that names another descriptor; the setter below rejects null for it.
    val typeRef2: reflection.cache.TypeKey = reflection.cache.TypeKeys.getKey(PullToRefreshIndicatorProps::class.java, false, PullToRefreshIndicatorPropsDescriptor.classDescriptor)
    // modifiers is keyed as a MutableList whose element key is a MutableMap from string to
    // nullable Any, built by nesting getParameterizedKey calls.
    val typeRef3 = reflection.cache.TypeKeys.getParameterizedKey(MutableList::class.java, false, reflection.util.ArrayUtils.asList(arrayOf(reflection.cache.TypeKeys.getParameterizedKey(MutableMap::class.java, false, reflection.util.ArrayUtils.asList(arrayOf(reflection.cache.TypeKeys.stringKey, reflection.cache.TypeKeys.getKey(Any::class.java, true, null)))))))
    val properties: Array<reflection.cache.TypeInfo> = arrayOf(reflection.cache.TypeInfo("isRefreshing", reflection.cache.Visibility.PUBLIC, reflection.cache.EmptyAnnotations.empty, typeRef0, 0, this), reflection.cache.TypeInfo("contentAlignment", reflection.cache.Visibility.PUBLIC, reflection.cache.EmptyAnnotations.empty, typeRef1, 1, this), reflection.cache.TypeInfo("indicator", reflection.cache.Visibility.PUBLIC, reflection.cache.EmptyAnnotations.empty, typeRef2, 2, this), reflection.cache.TypeInfo("modifiers", reflection.cache.Visibility.PUBLIC, reflection.cache.EmptyAnnotations.empty, typeRef3, 3, this))
    reflection.cache.ClassDescriptor2(PullToRefreshBoxProps::class.java, clsAnnotations, properties, arrayOf(reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2)))
  }

  public override fun getProperty(index: Int, obj: Any): Any? {
    when (index) {
      0 -> return (obj as PullToRefreshBoxProps).isRefreshing
      1 -> return (obj as PullToRefreshBoxProps).contentAlignment
      2 -> return (obj as PullToRefreshBoxProps).indicator
      3 -> return (obj as PullToRefreshBoxProps).modifiers
    }
    throw IndexOutOfBoundsException(index.toString())
  }

  public override fun setProperty(index: Int, obj: Any, value: Any?): Unit {
    when (index) {
      0 -> {
        (obj as PullToRefreshBoxProps).isRefreshing = value as Boolean
        return
      }
      // contentAlignment is the only setter here that accepts null; isRefreshing and indicator
      // fail on a null value.
      1 -> {
        (obj as PullToRefreshBoxProps).contentAlignment = value as ContentAlignment?
        return
      }
      2 -> {
        (obj as PullToRefreshBoxProps).indicator = value as PullToRefreshIndicatorProps
        return
      }
      // The cast to List<Map<String, Any?>> is unchecked at runtime, so only the outer List type
      // is verified here; a list holding other element types is stored and fails later, when its
      // elements are read as maps.
      3 -> {
        (obj as PullToRefreshBoxProps).modifiers = value as List<Map<String, Any?>>
        return
      }
    }
    throw IndexOutOfBoundsException(index.toString())
  }

}
