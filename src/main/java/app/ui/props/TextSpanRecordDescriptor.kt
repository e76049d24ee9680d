/*
 * Gives reflective, index-based access to the eleven properties of TextSpanRecord, plus a
 * ClassDescriptor that lists them with type keys and one field annotation entry each. Indices run
 * from 0 (text) to 10 (shadow) and are shared by getProperty, setProperty and the
 * PropertyDescriptor list, so all three must change together. Nesting is described in two ways:
 * children is a list of TextSpanRecord itself, and shadow points at
 * TextShadowRecordDescriptor.descriptor.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.TextDecorationType
import expo.modules.ui.TextFontStyle
import expo.modules.ui.TextFontWeight
import expo.modules.ui.TextShadowRecord
import expo.modules.ui.TextSpanRecord
import reflection.cache.ClassDescriptor
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyDescriptor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import util.ListUtil
import annotations.AnnotationEntry
import components.ComponentAnnotation
import fields.FieldAnnotation
import categories.AnnotationCategory
import flags.PropertyFlags

/**
 * Descriptor pre TextSpanRecord.
 */
public class TextSpanRecordDescriptor : PropertyAccessor {
  /**
   * Casts the instance and returns the field for the index. For example, 6 gives fontFamily and 9
   * gives background, while 11 or a negative index throws IndexOutOfBoundsException.
   */
  override fun getProperty(propertyId: Int, instance: Any?): Any? {
    return when (propertyId) {
      0 -> (instance as TextSpanRecord).text
      // children returns nested TextSpanRecord values, and each one can be read through this same
      // accessor and index scheme.
      1 -> (instance as TextSpanRecord).children
      2 -> (instance as TextSpanRecord).color
      3 -> (instance as TextSpanRecord).fontSize
      4 -> (instance as TextSpanRecord).fontWeight
      5 -> (instance as TextSpanRecord).fontStyle
      6 -> (instance as TextSpanRecord).fontFamily
      7 -> (instance as TextSpanRecord).textDecoration
      8 -> (instance as TextSpanRecord).letterSpacing
      9 -> (instance as TextSpanRecord).background
      10 -> (instance as TextSpanRecord).shadow
      else -> throw IndexOutOfBoundsException("$propertyId")
    }
  }

  /**
   * The Float? fields, fontSize and letterSpacing, need a boxed Float; other numeric types throw
   * ClassCastException instead of converting.
   */
  override fun setProperty(propertyId: Int, instance: Any, value: Any?) {
    when (propertyId) {
      // text is the only non-null property, so null here fails the cast. Every other branch
      // accepts null and stores it.
      0 -> (instance as TextSpanRecord).text = value as String
      // The List<TextSpanRecord>? cast checks only that the value is a List, because generic
      // arguments are erased. A list holding other element types fails later, when its elements
      // are read.
      1 -> (instance as TextSpanRecord).children = value as List<TextSpanRecord>?
      2 -> (instance as TextSpanRecord).color = value as Color?
      3 -> (instance as TextSpanRecord).fontSize = value as Float?
      4 -> (instance as TextSpanRecord).fontWeight = value as TextFontWeight?
      5 -> (instance as TextSpanRecord).fontStyle = value as TextFontStyle?
      6 -> (instance as TextSpanRecord).fontFamily = value as String?
      7 -> (instance as TextSpanRecord).textDecoration = value as TextDecorationType?
      8 -> (instance as TextSpanRecord).letterSpacing = value as Float?
      9 -> (instance as TextSpanRecord).background = value as Color?
      10 -> (instance as TextSpanRecord).shadow = value as TextShadowRecord?
      else -> throw IndexOutOfBoundsException("$propertyId")
    }
  }

  companion object {
    /**
     * ComponentAnnotation tags the class. Each KJP_*_annotations array below tags one property
     * with FieldAnnotation and is passed to the PropertyDescriptor of the same name.
     */
    private val KJP_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_text_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_children_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_color_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_fontSize_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_fontWeight_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_fontStyle_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_fontFamily_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_textDecoration_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_letterSpacing_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_background_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_shadow_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    @JvmField
    public val descriptor: ClassDescriptor = TextSpanRecordDescriptor().let { accessor ->
      ClassDescriptor(
        TextSpanRecord::class.java,
        KJP_annotations,
        arrayOf(
          PropertyDescriptor("text", Visibility.PUBLIC, KJP_text_annotations, TypeKeys.STRING, 0, accessor),
          PropertyDescriptor(
            "children",
            Visibility.PUBLIC,
            KJP_children_annotations,
            TypeKeys.parameterizedType(
              List::class.java,
              true,
              ListUtil.of(arrayOf<TypeInfo>(TypeKeys.classType(TextSpanRecord::class.java, false, null))),
            ),
            1,
            accessor,
          ),
          PropertyDescriptor("color", Visibility.PUBLIC, KJP_color_annotations, TypeKeys.classType(Color::class.java, true, null), 2, accessor),
          PropertyDescriptor("fontSize", Visibility.PUBLIC, KJP_fontSize_annotations, TypeKeys.NULLABLE_FLOAT, 3, accessor),
          PropertyDescriptor("fontWeight", Visibility.PUBLIC, KJP_fontWeight_annotations, TypeKeys.classType(TextFontWeight::class.java, true, null), 4, accessor),
          PropertyDescriptor("fontStyle", Visibility.PUBLIC, KJP_fontStyle_annotations, TypeKeys.classType(TextFontStyle::class.java, true, null), 5, accessor),
          PropertyDescriptor("fontFamily", Visibility.PUBLIC, KJP_fontFamily_annotations, TypeKeys.NULLABLE_STRING, 6, accessor),
          PropertyDescriptor("textDecoration", Visibility.PUBLIC, KJP_textDecoration_annotations, TypeKeys.classType(TextDecorationType::class.java, true, null), 7, accessor),
          PropertyDescriptor("letterSpacing", Visibility.PUBLIC, KJP_letterSpacing_annotations, TypeKeys.NULLABLE_FLOAT, 8, accessor),
          PropertyDescriptor("background", Visibility.PUBLIC, KJP_background_annotations, TypeKeys.classType(Color::class.java, true, null), 9, accessor),
          PropertyDescriptor(
            "shadow",
            Visibility.PUBLIC,
            KJP_shadow_annotations,
            TypeKeys.classType(TextShadowRecord::class.java, true, TextShadowRecordDescriptor.descriptor),
            10,
            accessor,
          ),
        ),
        arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
        ),
      )
    }
  }
}
