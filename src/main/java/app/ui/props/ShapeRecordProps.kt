/*
 * Gives get and set access by index to the seven ShapeRecord fields, and describes them in a
 * ClassDescriptor2 that the companion builds once. Each TypeInfo records a field's name, type key
 * and index, plus the shared ShapeRecordProps instance. Generic code hands that index back to
 * getProperty or setProperty, whose when branches must use the same numbering. The fields mix
 * Float, Int, a nullable CornerRadii and a non-null ShapeType, so the casts in setProperty decide
 * which values are accepted.
 */
package app.ui.props

import expo.modules.ui.CornerRadii
import expo.modules.ui.ShapeRecord
import expo.modules.ui.ShapeType
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.categories.AnnotationCategory
import reflection.components.ComponentAnnotation
import reflection.entries.AnnotationEntry
import reflection.fields.FieldAnnotation
import reflection.flags.PropertyFlags

class ShapeRecordProps : PropertyAccessor {
    /**
     * Indices 0 to 6 map, in order, to cornerRounding, smoothing, verticesCount, innerRadius,
     * radius, cornerRadii and type. Anything else throws IndexOutOfBoundsException. The Float and
     * Int fields come back boxed, because the return type is Any?.
     */
    override fun getProperty(i: Int, thisObj: Any?): Any? = when(i) {
        0 -> (thisObj as ShapeRecord).cornerRounding
        1 -> (thisObj as ShapeRecord).smoothing
        2 -> (thisObj as ShapeRecord).verticesCount
        3 -> (thisObj as ShapeRecord).innerRadius
        4 -> (thisObj as ShapeRecord).radius
        5 -> (thisObj as ShapeRecord).cornerRadii
        6 -> (thisObj as ShapeRecord).type
        else -> throw IndexOutOfBoundsException(i.toString())
    }
    /**
     * The casts are exact and convert nothing. A Float field needs a boxed Float, so an Int 1 or a
     * Double 1.0 fails with ClassCastException, and verticesCount likewise needs an Int. Only
     * index 5 accepts null, since cornerRadii is CornerRadii?. null at any other index fails the
     * cast.
     */
    override fun setProperty(i: Int, thisObj: Any?, arg: Any?): Unit = run {
        when(i) {
            0 -> (thisObj as ShapeRecord).apply {
                cornerRounding = arg as Float
            }
            1 -> (thisObj as ShapeRecord).apply {
                smoothing = arg as Float
            }
            2 -> (thisObj as ShapeRecord).apply {
                verticesCount = arg as Int
            }
            3 -> (thisObj as ShapeRecord).apply {
                innerRadius = arg as Float
            }
            4 -> (thisObj as ShapeRecord).apply {
                radius = arg as Float
            }
            5 -> (thisObj as ShapeRecord).apply {
                cornerRadii = arg as CornerRadii?
            }
            6 -> (thisObj as ShapeRecord).apply {
                type = arg as ShapeType
            }
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }
    companion object {
        @JvmField
        val shapeRecordDescriptor: ClassDescriptor2 = run {
            val componentAccessor = ShapeRecordProps()
            val cat = AnnotationCategory
            // One stateless accessor is shared by all seven TypeInfo entries.
            val classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, cat))
            val type1 = TypeInfo(
                "cornerRounding",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.floatKey,
                0,
                componentAccessor,
            )
            val type2 = TypeInfo(
                "smoothing",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.floatKey,
                1,
                componentAccessor,
            )
            val type3 = TypeInfo(
                "verticesCount",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.intKey,
                2,
                componentAccessor,
            )
            val type4 = TypeInfo(
                "innerRadius",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.floatKey,
                3,
                componentAccessor,
            )
            val type5 = TypeInfo(
                "radius",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.floatKey,
                4,
                componentAccessor,
            )
            // This is the only key here built with a third argument, CornerRadiiKeySource. Its
            // flag is true, matching the nullable CornerRadii? field.
            val type6 = TypeInfo(
                "cornerRadii",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.getKey(CornerRadii::class.java, true, CornerRadiiKeySource),
                5,
                componentAccessor,
            )
            // ShapeType gets a non-nullable key with no third argument, matching the non-null type
            // field.
            val type7 = TypeInfo(
                "type",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.getKey(ShapeType::class.java, false, null),
                6,
                componentAccessor,
            )
            // type1 to type7 sit at positions 0 to 6, equal to their indices. These positions, the
            // indices and the when branches above must all stay in step.
            ClassDescriptor2(
                ShapeRecord::class.java,
                classAnnotations,
                arrayOf(type1, type2, type3, type4, type5, type6, type7),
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
                ),
            )
        }
    }
}
