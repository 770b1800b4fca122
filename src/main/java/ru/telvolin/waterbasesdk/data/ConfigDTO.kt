/*
 * Remote config payload: a name, string parameters by key, and experiments.
 */
package ru.telvolin.waterbasesdk.data

data class ConfigDTO(
   val name: String,
   val parameters: Map<String, String>,
   val experiments: List<String>
)
