/*
 * Stores timed cue groups sorted by start time and answers time queries over them. addCues inserts
 * by start, cuesAt returns the group with the latest start at or before a time, the next and
 * previous change methods walk the starts and ends around a time, and discardCuesBefore drops
 * groups that ended before a time.
 */
package registry;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;

import androidx.media3.common.util.Assertions;
import subtitle.CueResolver;
import timing.TimedCues;

// Keeps cue groups ordered by start time; an end time of -9223372036854775807L means the group has no end.
public final class CueTimeline implements CueResolver {
   public final ArrayList<TimedCues> cues;

   public CueTimeline(int variant) {
      switch(variant) {
      case 1:
         this.cues = new ArrayList<>();
         return;
      default:
         this.cues = new ArrayList<>();
         return;
      }
   }

   @Override
   public long nextCueChangeTime(long time) {
      if (this.cues.isEmpty()) {
         return Long.MIN_VALUE;
      } else if (time < this.cues.get(0).startTime) {
         return this.cues.get(0).startTime;
      } else {
         // With groups [0,10) and [20,30): time 5 gives 10, since that end comes before the next
         // start; time 12 gives 20; time 25 gives 30; time 30 gives Long.MIN_VALUE.
         for (int i = 1; i < this.cues.size(); i++) {
            TimedCues current = this.cues.get(i);
            long startTime = current.startTime;
            if (time < startTime) {
               long previousEnd = this.cues.get(i - 1).endTime;
               if (previousEnd != -9223372036854775807L && previousEnd > time && previousEnd < startTime) {
                  return previousEnd;
               }

               return startTime;
            }
         }

         long lastEnd = Iterables.getLast(this.cues).endTime;
         if (lastEnd != -9223372036854775807L && time < lastEnd) {
            return lastEnd;
         }

         return Long.MIN_VALUE;
      }
   }

   @Override
   public boolean addCues(TimedCues added, long time) {
      long startTime = added.startTime;
      // A start equal to the no-end marker fails checkArgument with IllegalArgumentException.
      Assertions.checkArgument(startTime != -9223372036854775807L);
      boolean activeNow;
      if (startTime <= time) {
         long endTime = added.endTime;
         activeNow = endTime == -9223372036854775807L || time < endTime;
      } else {
         activeNow = false;
      }

      // Walks from the tail and inserts after the last group starting at or before the new start,
      // so equal starts keep arrival order; if a group passed over has already started by time,
      // cuesAt(time) will not show the new group, so the result is false.
      for(int i = this.cues.size() - 1; i >= 0; --i) {
         if (startTime >= this.cues.get(i).startTime) {
            this.cues.add(i + 1, added);
            return activeNow;
         }

         if (this.cues.get(i).startTime <= time) {
            activeNow = false;
         }
      }

      this.cues.add(0, added);
      return activeNow;
   }

   @Override
   public ImmutableList cuesAt(long time) {
      int index = this.findFirstIndexAfter(time);
      if (index == 0) {
         return ImmutableList.of();
      } else {
         TimedCues group = this.cues.get(index - 1);
         long endTime = group.endTime;
         // Only the latest-starting group is checked; an earlier group still running is not
         // returned.
         return endTime != -9223372036854775807L && time >= endTime ? ImmutableList.of() : group.cues;
      }
   }

   @Override
   public void clear() {
      this.cues.clear();
   }

   @Override
   public long previousCueChangeTime(long time) {
      // With [0,10) and [20,30): time 15 gives 10, time 5 gives 0, time 20 gives 20; an empty list
      // or a time before the first start gives the no-end marker.
      if (!this.cues.isEmpty() && time >= this.cues.get(0).startTime) {
         for (int i = 1; i < this.cues.size(); i++) {
            long startTime = this.cues.get(i).startTime;
            if (time == startTime) {
               return startTime;
            }

            if (time < startTime) {
               TimedCues previous = this.cues.get(i - 1);
               long endTime = previous.endTime;
               if (endTime != -9223372036854775807L && endTime <= time) {
                  return endTime;
               }

               return previous.startTime;
            }
         }

         TimedCues last = Iterables.getLast(this.cues);
         long endTime = last.endTime;
         if (endTime != -9223372036854775807L && time >= endTime) {
            return endTime;
         }

         return last.startTime;
      } else {
         return -9223372036854775807L;
      }
   }

   @Override
   public void discardCuesBefore(long time) {
      int index = this.findFirstIndexAfter(time);
      if (index != 0) {
         long endTime = this.cues.get(index - 1).endTime;
         // The group at index-1 is kept while it is open or ends at or after time, and all earlier
         // groups go; with [0,10), [20,30), [40,50), time 25 removes only the first and time 35
         // removes the first two.
         this.cues.subList(0, endTime == -9223372036854775807L || endTime >= time ? index - 1 : index).clear();
      }
   }

   public int findFirstIndexAfter(long time) {
      int index = 0;

      while(true) {
         ArrayList<TimedCues> list = this.cues;
         if (index >= list.size()) {
            return list.size();
         }

         if (time < list.get(index).startTime) {
            return index;
         }

         ++index;
      }
   }
}
