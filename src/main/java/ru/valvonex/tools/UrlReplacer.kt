/*
 * Redirects public service URLs to development cluster hosts. Each rule set is one string: rules
 * are separated by "@@", and each rule is a regex and its replacement separated by "%%". Setting a
 * cluster name builds its set, and a null or empty name clears it. applyUrlReplacement applies the
 * k8s set first and then the notkube set to that result.
 */
package ru.valvonex.tools

import java.util.regex.Pattern

object UrlReplacer {

    private const val DEFAULT_CLUSTER = "shield"

    private val mRulesSplit: Pattern = Pattern.compile("@@")
    private val mReplacementSplit: Pattern = Pattern.compile("%%")

    /**
     * Volatile because setters and the interceptor may run on different threads.
     */
    @Volatile
    private var sK8sReplacementRegex: String? = null

    @Volatile
    private var sNotkubeReplacementRegex: String? = null

    init {
        // In UI-test builds the cluster starts empty, so it always falls back to DEFAULT_CLUSTER
        // and the notkube rules are on from startup.
        if (ru.valvonex.utils.BuildConfig.IS_FOR_UI_TEST) {
            var cluster = ""
            if (cluster.isEmpty()) cluster = DEFAULT_CLUSTER
            setNotkubeCluster(cluster)
        }
    }

    private fun getK8sRegexp(k8sName: String): String {
        return "^https?://api.streaming.example/%%" +
                "http://api." + k8sName + ".svc.k8s.dev.streaming.example/" +
                "@@" +
                "^https?://l1.streaming.example/%%" +
                "http://logger." + k8sName + ".ing.k8s.dev.streaming.example/" +
                "@@" +
                "^https?://l.streaming.example/%%" +
                "http://logger." + k8sName + ".ing.k8s.dev.streaming.example/" +
                "@@" +
                "^https?://logger.streaming.example/%%" +
                "http://logger." + k8sName + ".ing.k8s.dev.streaming.example/" +
                "@@" +
                "^https?://rocket.streaming.example/%%" +
                "http://rocket." + k8sName + ".svc.k8s.dev.streaming.example/"
    }

    /**
     * Every pattern is anchored at the start, so only a URL whose scheme and host begin it is
     * rewritten. Each rule runs on the output of the rule before it.
     */
    private fun getNotkubeRegexp(clusterName: String): String {
        return "^https?://api.streaming.example/%%" +
                "http://api." + clusterName + ".notkube.dev.streaming.example/" +
                "@@" +
                "^https?://logger.lan/%%" +
                "http://logger." + clusterName + ".notkube.dev.streaming.example/" +
                "@@" +
                "^https?://w.streaming.example/%%" +
                "http://widevine." + clusterName + ".notkube.dev.streaming.example/" +
                "@@" +
                "^https?://rocket.streaming.example/%%" +
                "http://rocket." + clusterName + ".notkube.dev.streaming.example/" +
                "@@" +
                "^https?://l1.streaming.example/%%" +
                "http://l1." + clusterName + ".notkube.dev.streaming.example/" +
                "@@" +
                "^https?://l.streaming.example/%%" +
                "http://l." + clusterName + ".notkube.dev.streaming.example/"
    }

    @JvmStatic
    fun applyUrlReplacement(url: String): String {
        var url = url
        // Both fields are copied to locals, so each call uses one value per field even if a setter
        // runs meanwhile.
        val localK8sReplacementRegex = sK8sReplacementRegex
        val localNotkubeReplacementRegex = sNotkubeReplacementRegex
        if (localK8sReplacementRegex != null) {
            url = applyUrlReplacementInner(url, localK8sReplacementRegex)
        }
        return if (localNotkubeReplacementRegex != null) {
            applyUrlReplacementInner(url, localNotkubeReplacementRegex)
        } else {
            url
        }
    }

    private fun applyUrlReplacementInner(url: String, rulesConcatenation: String): String {
        var replacedUrl = url
        try {
            // Any exception, such as an invalid pattern, is printed, and the URL as replaced up to
            // that point is returned.
            val rules: Array<String> = mRulesSplit.split(rulesConcatenation)
            if (rules.isNotEmpty()) {
                for (rule in rules) {
                    val replacementParts = mReplacementSplit.split(rule)
                    // Rules without "%%" are skipped. Text after a second "%%" is ignored.
                    if (replacementParts.size > 1) {
                        val regex = replacementParts[0]
                        val replacement = replacementParts[1]
                        // The replacement goes to Regex.replace, where "$" and "\" have special
                        // meaning.
                        replacedUrl = regex.toRegex().replace(replacedUrl, replacement)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return replacedUrl
    }

    @JvmStatic
    fun setK8sCluster(k8sName: String?) {
        // isNullOrEmpty also smart-casts k8sName to non-null for the else branch.
        sK8sReplacementRegex = if (k8sName.isNullOrEmpty()) {
            null
        } else {
            getK8sRegexp(k8sName)
        }
    }

    @JvmStatic
    fun setNotkubeCluster(notkubeName: String?) {
        sNotkubeReplacementRegex = if (notkubeName.isNullOrEmpty()) {
            null
        } else {
            getNotkubeRegexp(notkubeName)
        }
    }
}
