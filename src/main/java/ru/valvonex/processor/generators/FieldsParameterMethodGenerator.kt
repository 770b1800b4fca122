/*
 * Generates the Kotlin source of a getFieldsParameter override that returns a literal of field
 * paths, or null. collectFields builds a tree of field keys by walking data from className into
 * each server field's type or its annotation alternatives. collapseDuplicates then merges same-key
 * siblings, collectAllLeafs gathers the end nodes, collapseLeafs joins sibling leaves with "-",
 * and leafsToString renders dotted paths separated by commas. The steps must run in that order,
 * because joining and rendering both rely on the merged tree's parent links.
 */
package ru.valvonex.processor.generators

import java.util.HashMap
import java.util.LinkedList
import java.util.TreeSet

import javax.lang.model.element.Element
import javax.lang.model.type.MirroredTypesException

import ru.valvonex.processor.ElementExtensions.isServerField
import ru.valvonex.processor.ElementExtensions.type
import ru.valvonex.processor.ElementExtensions.valueKey
import ru.valvonex.processor.Value

object FieldsParameterMethodGenerator {

    fun getMethod(data: HashMap<String, TreeSet<Element>>, className: String): String {
        return buildString {
            append("\toverride fun getFieldsParameter(): String? =")
            appendLine()
            append(getBody(data, className))
            appendLine()
        }
    }

    /**
     * A result such as a.b-c becomes the quoted literal "a.b-c" on an indented line; otherwise the
     * body is the bare null literal.
     */
    private fun getBody(data: HashMap<String, TreeSet<Element>>, className: String): String {
        return createFieldsParameters(data, className)
            ?.let { "\t\t\"$it\"" } ?: "\t\tnull"
    }

    private fun createFieldsParameters(data: HashMap<String, TreeSet<Element>>, className: String): String? {
        val tree = collectFields(data, className, null, null)
        val leafs = LinkedList<Node>()

        collapseDuplicates(tree)
        collectAllLeafs(tree, leafs)

        if (leafs.isEmpty()) {
            return null
        }

        collapseLeafs(leafs)

        return leafsToString(leafs)
    }

    /**
     * Keeps one child per key: the first child with a given key absorbs the children of later
     * ones, which are then dropped, and first-seen order is kept. For example, x[p], y, x[q]
     * become x[p, q], y. Absorbed children still point to their old parent, whose key chain is the
     * same.
     */
    private fun collapseDuplicates(node: Node) {
        if (node.childs.isEmpty()) {
            return
        }

        val link = LinkedList<Node>(node.childs)

        node.childs.clear()

        while (link.isNotEmpty()) {
            val start = link.poll()

            val iterator = link.iterator()

            while (iterator.hasNext()) {
                val next = iterator.next()

                if (start.key == next.key) {
                    start.childs.addAll(next.childs)
                    iterator.remove()
                }
            }

            node.childs.add(start)
        }

        node.childs.forEach {
            collapseDuplicates(it)
        }
    }

    /**
     * Marks a parent for joining when it has at least two leaves and a non-null key, so leaves of
     * a keyless parent such as the root stay apart. It then replaces those leaves with one leaf
     * whose key is their keys joined with "-", added at the end of the list. For example, leaves b
     * and c under a become leaf b-c, rendered as a.b-c. Node has no equals, so the map and remove
     * match by instance.
     */
    private fun collapseLeafs(leafs: MutableCollection<Node>) {
        val tmpParents = mutableMapOf<Node?, Boolean>()

        leafs.forEach { node ->
            tmpParents[node.parent]?.let { state ->
                if (!state && node.parent?.key != null) {
                    tmpParents[node.parent] = true
                }
            } ?: run {
                tmpParents[node.parent] = false
            }
        }

        tmpParents.onEach { (parent, toJoin) ->
            if (toJoin && parent != null) {
                val joinedValue = buildString {
                    parent.childs.forEach { child ->
                        if (leafs.remove(child)) {
                            append("${child.key}-")
                        }
                    }
                    trimLast()
                }
                leafs.add(Node(joinedValue, parent))
            }
        }
    }

    private fun collectAllLeafs(node: Node, result: MutableList<Node>) {
        if (node.childs.isEmpty()) {
            result.add(node)
        } else {
            for (child in node.childs) {
                collectAllLeafs(child, result)
            }
        }
    }

    /**
     * Creates a node with the given key under parentNode, adds one subtree per server field of
     * className, and only then attaches itself to the parent. The root call passes null for both;
     * a class absent from data yields a leaf.
     */
    private fun collectFields(
        data: HashMap<String, TreeSet<Element>>,
        className: String,
        parentNode: Node?,
        key: String?
    ): Node {
        val currentNode = Node(key, parentNode)
        data[className]?.filter { it.isServerField }?.forEach { elem: Element ->
            val variants = mutableListOf<String>()

            // Reading class values of an annotation during processing throws; the exception carries their type mirrors
            try {
                elem.getAnnotation(Value::class.java).alternatives
            } catch (e: MirroredTypesException) {
                e.typeMirrors.forEach {
                    if (it.toString() != Value.EmptyClass::class.java.canonicalName) {
                        variants.add(it.toString())
                    }
                }
            }

            val valueKey = elem.valueKey

            if (variants.isNotEmpty()) {
                variants.forEach { variant ->
                    collectFields(data, variant, currentNode, valueKey)
                }
            } else {
                collectFields(data, elem.type, currentNode, valueKey)
            }
        }
        parentNode?.childs?.add(currentNode)
        return currentNode
    }

    /**
     * Walks up from each leaf until it reaches a parent without a key, prefixing each key and a
     * dot; leaves with a null or empty key are skipped. An empty result becomes null, which is how
     * a tree without fields yields null.
     */
    private fun leafsToString(leafs: List<Node>): String? {
        val sc = StringBuilder()

        leafs.forEach { leaf ->
            var currentNode = leaf
            var key = currentNode.key

            if (key?.isNotEmpty() == true) {
                while (currentNode.parent != null && currentNode.parent?.key != null) {
                    currentNode = currentNode.parent!!
                    key = "${currentNode.key}.$key"
                }
                sc.append("$key,")
            }
        }

        sc.trimLast()
        return sc.toString().takeIf { it.isNotEmpty() }
    }

    private fun StringBuilder.trimLast() {
        if (isNotEmpty()) {
            deleteCharAt(length - 1)
        }
    }

    class Node(
        val key: String?,
        val parent: Node?
    ) {

        val childs = ArrayList<Node>()
    }
}
