/*
 * Builds, from elements annotated with AbTest, the Kotlin source of a class named AbTestsManager
 * and writes it out through WriteFileHelper. Enabled annotations are collected once and used
 * twice. First they yield a sorted set of group name and code pairs registered as ABTestGroup
 * entries in an init block. Then each test becomes one Boolean property whose getter ORs together
 * lookups on an AbTestManagerCore. Fixed text around these delegates further members to that core
 * and adds a companion that prefers a mocked instance over the holder singleton.
 */
package ru.valvonex.processor

import javax.annotation.processing.ProcessingEnvironment
import javax.lang.model.element.Element

object AbTestGenerator {
    /**
     * When elements is null or empty nothing is generated or written; the println runs in either
     * case.
     */
    fun generateAbTests(elements: Collection<Element>?, processingEnvironment: ProcessingEnvironment) {
        println("AbTest: $elements")
        if (!elements.isNullOrEmpty()) {
            val imports = arrayOf<String>(
                "androidx.annotation.VisibleForTesting",
                "ru.valvonex.abtest.core.AbTestManagerCore",
                "ru.valvonex.abtest.core.ABTestGroup",
                "ru.valvonex.models.abtests.AbTest",
                "ru.valvonex.mapping.value.ValueMap",
                "java.util.*",
                "java.io.Serializable",
                "ru.valvonex.models.abtests.AbTestsAndBucket"
            )

            // Only annotations with enabled set take part, both in the group list and in the
            // generated properties.
            val abtests = elements.map { it.getAnnotation(AbTest::class.java) }
                .filter { it.enabled }

            // The key is the group name followed by the code number, and the Pair keeps the two
            // apart for the emitted ABTestGroup call.
            val abTestGroupMap: MutableMap<String, Pair<String, Int>> = HashMap()

            abtests.forEach {
                if (it.groupCodes.isNotEmpty()) {
                    // Registers every code from 1 up to the largest listed code, not only the
                    // listed ones: groupName "g" with groupCodes [2, 3] yields keys g1, g2 and g3.
                    // A key already added by another test with the same group name is kept once.
                    val maxAbTestCodes = it.groupCodes.maxOrNull() ?: 1
                    (1..maxAbTestCodes).forEach { index ->
                        if (!abTestGroupMap.contains(it.groupName + index)) {
                            val groupName = it.groupName
                            abTestGroupMap[it.groupName + index] = Pair(groupName, index)
                        }
                    }
                }
            }

            val builder = StringBuilder()
            builder.append("\tprivate val mAllGroups: MutableList<ABTestGroup> = Collections.synchronizedList(ArrayList())\n\n")
            builder.append("\tinit {\n")
            // Keys sort as strings, so "g10" comes before "g2", and the generated mAllGroups
            // follows that order.
            for (key in abTestGroupMap.keys.sorted()) {
                val value = abTestGroupMap[key]!!
                builder.append("\t\tmAllGroups.add(ABTestGroup(\"" + value.first + "\", \"" + value.second + "\"))\n")
            }
            builder.append("\t}\n")
            builder.append("\tprivate val mCore = AbTestManagerCore()\n")
            // Each emitted member delegates to mCore. InstanceHolder is a nested object, so its
            // INSTANCE is created on first access to the holder.
            builder.append(
                "\n\tfun getAllGroups() = mAllGroups.toTypedArray()\n\n" +
                    "\tfun setDeveloperOptionsTests(bucket: String?, testNames: Iterable<String>) = mCore.setDeveloperOptionsTests(bucket, testNames)\n\n" +
                    "\tval isInitialized: Boolean\n\t\tget() = mCore.isInitialized()\n\n" +
                    "\tfun awaitInitialized() = mCore.awaitInitialized()\n\n" +
                    "\tfun getUserAbBucket() = mCore.getUserAbBucket()\n\n" +
                    "\tfun applyTests(abTestsAndBucket: AbTestsAndBucket?, actualAppVersion: Int, uId: Long) = mCore.applyAbTestsForCurrentProfile(abTestsAndBucket, actualAppVersion, uId)\n\n" +
                    "\tfun getAll() = mCore.getAll()\n\n" +
                    "\tprivate object InstanceHolder {\n" +
                    "\t\tval INSTANCE: AbTestsManager = AbTestsManager()\n" +
                    "\t}\n\n\n"
            )

            // Each getter lists value checks, then code checks, one per line and joined by "||".
            // For groupValues ["a"] and groupCodes [2] the getter reads
            // mCore.isAbTestContainsValue("g", "a") || mCore.isAbTestContains("g", "2"), split
            // over two lines.
            for (abtest in abtests) {
                builder.append("\tval " + abtest.methodName + ": Boolean\n")
                builder.append("\t\tget() = ")
                var index = 0
                for (groupValue in abtest.groupValues) {
                    val isFirstElement = abtest.groupValues.size == 1 || index == 0
                    val isLastElement = index == abtest.groupValues.size - 1
                    if (!isFirstElement) {
                        builder.append("\t\t|| ")
                    }
                    builder.append("mCore.isAbTestContainsValue(\"" + abtest.groupName + "\", \"" + groupValue + "\")\n")
                    // After the last value the chain continues with "||" only when codes follow;
                    // otherwise the property ends with a blank line.
                    if (isLastElement) {
                        if (abtest.groupCodes.isNotEmpty()) {
                            builder.append("\t\t|| ")
                        } else {
                            builder.append("\n")
                        }
                    }
                    index += 1
                }

                index = 0
                for (groupCode in abtest.groupCodes) {
                    val isFirstElement = abtest.groupCodes.size == 1 || index == 0
                    val isLastElement = index == abtest.groupCodes.size - 1
                    if (!isFirstElement) {
                        builder.append("\t\t|| ")
                    }
                    builder.append("mCore.isAbTestContains(\"" + abtest.groupName + "\", \"" + groupCode + "\")\n")
                    // The last code closes the property with a blank line before the next one.
                    if (isLastElement) {
                        builder.append("\n")
                    }
                    index += 1
                }
            }

            // The emitted instance getter returns sMockedInstance whenever it is non-null, so
            // setMockedInstance can swap in a manager and passing null falls back to
            // InstanceHolder.
            builder.append(
                "\tcompanion object {\n" +
                    "\t\tprivate var sMockedInstance: AbTestsManager? = null\n\n" +
                    "\t\t@VisibleForTesting(otherwise = VisibleForTesting.NONE)\n" +
                    "\t\tfun setMockedInstance(abTestsManager: AbTestsManager?) {\n" +
                    "\t\t\tsMockedInstance = abTestsManager\n" +
                    "\t\t}\n\n" +
                    "\t\t@JvmStatic\n" +
                    "\t\tval instance: AbTestsManager?\n" +
                    "\t\t\tget() {\n" +
                    "\t\t\t\tif (sMockedInstance != null) {\n" +
                    "\t\t\t\t\treturn sMockedInstance\n" +
                    "\t\t\t\t}\n" +
                    "\t\t\t\treturn InstanceHolder.INSTANCE\n" +
                    "\t\t\t}\n" +
                    "\t}"
            )
            val text: String = builder.toString()

            // The body text goes in with the imports, the class name string, "Serializable" and
            // the package "ru.valvonex.mapi". The name AbTestsManager also appears in
            // InstanceHolder, in the companion and in the file name below, so all of them must
            // change together.
            val fileText: String = ClassGeneratorHelper.createKotlinEntityAsString(
                imports,
                text,
                "AbTestsManager /* Autogenerated file */",
                "Serializable",
                "ru.valvonex.mapi"
            )
            WriteFileHelper.writeKotlinFile("AbTestsManager", fileText, processingEnvironment)
        }
    }
}
