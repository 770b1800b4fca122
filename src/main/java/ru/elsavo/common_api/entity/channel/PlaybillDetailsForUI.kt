/*
 * Models the detailed view of one channel program: its broadcast window with text and poster data,
 * progress and live, past or future checks against the system clock, an emptiness test over
 * content fields, and a factory for a blank placeholder. Equality also compares isPlayingNow and
 * firstInDay, while hashing uses only id and the times.
 */
package ru.elsavo.common_api.entity.channel

import java.util.Objects

data class PlaybillDetailsForUI(
   var id: String,
   var name: String,
   val description: String,
   var timeToEnd: String,
   var percentToEnd: Float,
   var genre: String,
   var country: String,
   var produceDate: String,
   var ratingId: Int = 0,
   var ageRating: String,
   val year: String,
   val posters: List<String>,
   val channelId: String,
   val startTime: Long,
   val endTime: Long,
   val programCode: String,
   var active: Boolean = false,
   var firstInDay: Boolean = false,
   var additionalInfoIcon: Int? = null,
   var isPlayingNow: Pair<Boolean, Float?> = Pair(false, null),
   var contentLink: String = "",
   var isRecorded: Boolean = false,
   val shortDescription: String = ""
) {

   fun getMainPoster(): String =
      posters.firstOrNull() ?: ""

   /**
    * Elapsed share of the window as a whole percent, capped at 100 after the end: start 0, end
    * 1000, now 250 gives 0.25 and so 25. Before the start the result is negative, and with a
    * zero-length window any positive elapsed time gives 100.
    */
   fun getRealPercentToEnd(): Int {
      val currentTime = System.currentTimeMillis()
      val percent = with(endTime - startTime) {
         val realValue = currentTime - startTime
         if (realValue > this) 1F else realValue.toFloat() / this
      }
      return (percent * VALUE_100).toInt()
   }

   /**
    * Both bounds are exclusive, so the exact start and end milliseconds count as neither live,
    * past nor future.
    */
   fun isLive(): Boolean {
      val currentTime = System.currentTimeMillis()
      return currentTime > startTime && currentTime < endTime
   }

   fun isPast(): Boolean =
      System.currentTimeMillis() > endTime

   fun isFuture(): Boolean =
      System.currentTimeMillis() < startTime

   /**
    * id, channelId, programCode and the times are not checked, so an entry with only those set
    * still counts as empty.
    */
   fun isEmpty(): Boolean =
      (name.isEmpty()
         && description.isEmpty()
         && genre.isEmpty()
         && country.isEmpty()
         && ageRating.isEmpty()
         && year.isEmpty()
         && posters.isEmpty())

   override fun toString(): String {
      return "PlaybillDetailsForUI(id=$id, name=$name, description=$description, timeToEnd=$timeToEnd, percentToEnd=$percentToEnd, genre=$genre, country=$country, produceDate=$produceDate, ratingId=$ratingId, ageRating=$ageRating, year=$year, posters=$posters, channelId=$channelId, startTime=$startTime, endTime=$endTime, programCode=$programCode, active=$active, firstInDay=$firstInDay, additionalInfoIcon=$additionalInfoIcon, isPlayingNow=$isPlayingNow, contentLink=$contentLink, isRecorded=$isRecorded, shortDescription=$shortDescription)"
   }

   /**
    * Equal objects still share a hash, because hashCode uses a subset of these fields.
    */
   override fun equals(other: Any?): Boolean =
      other != null && other is PlaybillDetailsForUI
         && id == other.id
         && startTime == other.startTime
         && endTime == other.endTime
         && isPlayingNow == other.isPlayingNow
         && firstInDay == other.firstInDay

   override fun hashCode(): Int =
      Objects.hash(id, startTime, endTime)

   companion object {
      private const val VALUE_100 = 100

      // Every field that isEmpty checks is blank here, so isEmpty returns true for this
      // placeholder.
      fun createEmpty(): PlaybillDetailsForUI =
         PlaybillDetailsForUI(
            "0",
            "",
            "",
            "",
            0f,
            "",
            "",
            "",
            0,
            "",
            "",
            listOf(),
            "",
            0,
            0,
            ""
         )
   }
}
