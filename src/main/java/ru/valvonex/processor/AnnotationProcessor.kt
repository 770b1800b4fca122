/*
 * A javac annotation processor. Each round, it first hands @AbTest elements to AbTestGenerator. It
 * then groups @Value elements by their class name into sets sorted by value key and merges in
 * superclass fields. The grouped map goes to the object-map and value-map-filler generators. The
 * subset of elements with protoTag other than -1 is grouped again on its own and passed to the
 * proto decoder generators, so those generators see only proto-tagged fields.
 */
package ru.valvonex.processor

import java.util.TreeSet
import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.ProcessingEnvironment
import javax.annotation.processing.RoundEnvironment
import javax.lang.model.SourceVersion
import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement
import javax.tools.Diagnostic
import ru.valvonex.processor.ElementExtensions.className
import ru.valvonex.processor.ElementExtensions.getValueKey
import ru.valvonex.processor.ElementExtensions.isClass
import ru.valvonex.processor.ElementExtensions.isSkipReadWrite
import ru.valvonex.processor.ElementExtensions.superClassSet
import ru.valvonex.processor.generators.ProtoDecodersInitializerGenerator
import ru.valvonex.processor.generators.ValueMapFillerFileGenerator

class AnnotationProcessor : AbstractProcessor() {
    /**
     * Reports an error when an already collected class has the same last dot-separated segment as
     * className but a different full name, for example a.Foo and b.Foo. It checks only keys
     * collected so far, and it keeps scanning after reporting.
     */
    private fun checkRecycleClassName(dataClasses: HashMap<String, TreeSet<Element>>, className: String) {
        for (checkingClassName in dataClasses

            .keys) {
            if (checkingClassName != className) {
                if (checkingClassName.split(".")
                        .last() == className.split(".").last()) {
                    printError(processingEnv, "Same class name, rename it! $checkingClassName == $className")
                }
            }
        }
    }

    /**
     * Class elements only ensure an entry exists; putIfAbsent keeps any fields already gathered
     * for that class. Every other element is treated as a field of its className unless
     * isSkipReadWrite is set. Superclass names are gathered for all elements either way.
     */
    private fun collectDataClasses(elements: Set<Element>): HashMap<String, TreeSet<Element>> {
        val dataClasses = HashMap<String, TreeSet<Element>>()
        val superClasses = HashMap<String, TreeSet<String>>()
        for (element in elements) {
            val className = element.className
            val superClass = superClasses.getOrDefault(className, TreeSet())
            superClass.addAll(element.superClassSet)
            superClasses[className] = superClass
            if (element.isClass) {
                dataClasses.putIfAbsent(className, TreeSet(ELEMENT_COMPARATOR))
            } else {
                if (!element.isSkipReadWrite()) {
                    checkRecycleClassName(dataClasses, className)
                    // Because the TreeSet uses ELEMENT_COMPARATOR, a second element with the same
                    // value key counts as a duplicate and is dropped.
                    val fields = dataClasses.getOrDefault(className, TreeSet(ELEMENT_COMPARATOR))
                    fields.add(element)
                    dataClasses[className] = fields
                }
            }
        }
        // This runs only after all elements are grouped, so each class's own field set is complete
        // before superclass fields are merged in.
        resolveSuperTypeMapping(dataClasses, superClasses)
        return dataClasses
    }

    /**
     * For each class and each of its superclasses, it builds a new set that holds the superclass
     * fields first and then the class's current fields. On a value-key clash the element already
     * present, the superclass one, is kept. Each pass reads back the previous result, so fields
     * from several superclasses accumulate. A superclass with no entry adds nothing.
     */
    private fun resolveSuperTypeMapping(dataClasses: HashMap<String, TreeSet<Element>>,
                                        superClassMap: HashMap<String, TreeSet<String>>) {
        for ((key, value) in superClassMap) {
            for (superClass in value) {
                val fields = TreeSet(ELEMENT_COMPARATOR)

                val superFields = dataClasses[superClass]
                superFields?.forEach {
                    fields.add(it)
                }

                val baseFields = dataClasses[key]
                baseFields?.forEach {
                    fields.add(it)
                }

                dataClasses[key] = fields
            }
        }
    }

    override fun getSupportedAnnotationTypes(): Set<String> {
        return setOf(Value::class.java.canonicalName, AbTest::class.java.canonicalName)
    }

    override fun getSupportedOptions(): Set<String> {
        return setOf(KAPT_KOTLIN_GENERATED_OPTION_NAME)
    }

    override fun getSupportedSourceVersion(): SourceVersion {
        return SourceVersion.RELEASE_8
    }

    override fun process(annotations: Set<TypeElement>, roundEnvironment: RoundEnvironment): Boolean {
        println(":AnnotationProcessor")

        // A missing option becomes null here and is passed to the filler generator through
        // orEmpty.
        val valueMapPrefix = processingEnv.options["ValueMapPrefix"]

        val annotatedAbTests: Set<Element> = roundEnvironment.getElementsAnnotatedWith(AbTest::class.java)
        AbTestGenerator.generateAbTests(annotatedAbTests, processingEnv)

        val annotatedElements: Set<Element> = roundEnvironment.getElementsAnnotatedWith(Value::class.java)

        val protoAnnotatedElements = annotatedElements
            .filter { it.getAnnotation(Value::class.java).protoTag != -1 }
            .toSet()
        println("Value: $annotatedElements")

        if (annotatedElements.isNotEmpty()) {
            val dataClasses = collectDataClasses(annotatedElements)
            ObjectMapFileGenerator.write(dataClasses, processingEnv)

            // The boolean tells the filler generator whether any proto-tagged elements exist in
            // this round.
            ValueMapFillerFileGenerator.write(dataClasses, processingEnv, protoAnnotatedElements.isNotEmpty(), valueMapPrefix.orEmpty())
        }

        println("Proto value: $protoAnnotatedElements")
        if (protoAnnotatedElements.isNotEmpty()) {
            val protoDataClasses = collectDataClasses(protoAnnotatedElements)
            ProtoDecoderFileGenerator.write(protoDataClasses, processingEnv)
            ProtoDecodersInitializerGenerator.write(protoDataClasses, processingEnv)
        }

        // Returning true claims the supported annotations, so no other processor receives them.
        return true
    }

    companion object {
        const val KAPT_KOTLIN_GENERATED_OPTION_NAME = "kapt.kotlin.generated"
        /**
         * Orders elements by getValueKey. This ordering decides both the iteration order of each
         * field set and which elements count as duplicates.
         */
        private val ELEMENT_COMPARATOR = Comparator<Element> { o1, o2 -> o1.getValueKey().compareTo(o2.getValueKey()) }

        fun printError(processingEnv: ProcessingEnvironment, message: String) {
            processingEnv.messager.printMessage(Diagnostic.Kind.ERROR, message)
        }
    }
}
