/*
 * Models one program row for the bottom EPG list. It works out whether the program is live, past
 * or future from the system clock, and its equality and hash depend only on id and the start and
 * end times.
 */
package ru.elsavo.common_api.entity.channel

import java.util.Objects

data class EpgBottomProgramForUI(
   var id: String,
   var name: String,
   val description: String,
   var genre: String,
   var country: String,
   var ageRating: String,
   val posters: List<String>,
   val startTime: Long,
   val endTime: Long,
   var additionalInfoIcon: Int? = null,
   val isDateVisibility: Boolean = false,
   val isRecorded: Boolean = false,
   val isSelected: Boolean = false,
) : ElementForBottomEpgForUi() {

   val mainPoster: String
      get() = posters.firstOrNull() ?: ""

   /**
    * Both bounds are exclusive: with startTime 1000 and endTime 2000 this is true only for 1001
    * through 1999, so at exactly 1000 or 2000 none of the three state checks is true.
    */
   fun isLive(): Boolean = System.currentTimeMillis() in startTime + 1 until endTime

   fun isPast(): Boolean = System.currentTimeMillis() > endTime

   fun isFuture(): Boolean = System.currentTimeMillis() < startTime

   /**
    * isSelected is left out of this string.
    */
   override fun toString(): String {
      return "EpgBottomProgramForUI(id=$id, name=$name, description=$description, genre=$genre, country=$country, ageRating=$ageRating, posters=$posters, startTime=$startTime, endTime=$endTime, additionalInfoIcon=$additionalInfoIcon, isDateVisibility=$isDateVisibility, isRecorded=$isRecorded)"
   }

   /**
    * Text fields and flags such as isSelected and isRecorded are ignored, so rows that differ only
    * in them are equal.
    */
   override fun equals(other: Any?): Boolean =
      other != null && other is EpgBottomProgramForUI
              && id == other.id
              && startTime == other.startTime
              && endTime == other.endTime

   override fun hashCode(): Int = Objects.hash(id, startTime, endTime)
}
