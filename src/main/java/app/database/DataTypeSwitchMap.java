/*
 * Builds a lookup table that turns each DataType constant's ordinal into a fixed small integer
 * from 1 to 37, so code can branch on a stable number rather than on the ordinal itself. The table
 * is filled once, by the static initializer when the class is first initialized, with one guarded
 * assignment per constant, and nothing else here writes to it. Any constant not listed keeps the
 * default 0, which no assigned label uses, so 0 means the constant has no label.
 */
package app.database;

import com.velnevio.mydefaultpname.utils.DataType;

// Maps DataType ordinals to switch case labels.
public abstract class DataTypeSwitchMap {
   /**
    * Sized from DataType.values(), so every constant's ordinal is a valid index and no assignment
    * below can go out of bounds; all entries start at 0.
    */
   public static final int[] dataTypeMap = new int[DataType.values().length];

   static {
      // Each assignment sits in its own try, so a missing constant costs only its own entry. If
      // the running DataType lacks a referenced constant, the NoSuchFieldError skips that one slot
      // and leaves it at 0. The assignments after it still run, and class initialization does not
      // fail.
      try {
         // Example: if ACCOUNT_DETAILS had ordinal 4, slot 4 would become 1; the label comes from
         // the position written here, not from the ordinal.
         dataTypeMap[DataType.ACCOUNT_DETAILS.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.ACHIEVEMENT.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.APP_USER.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.ATTENDEE.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.BITLY.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.BOOTH.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.BOOTH_SPEAKER.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.CONFIG.ordinal()] = 8;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.COORDS.ordinal()] = 9;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.COURSE.ordinal()] = 10;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.EXHIBITOR_NOTES.ordinal()] = 11;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.EXPO_SCHEDULE.ordinal()] = 12;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.MAP.ordinal()] = 13;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.MESSAGE.ordinal()] = 14;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.NEWS.ordinal()] = 15;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         // SLIDE takes 16 between NEWS and PAGE; labels are unique and consecutive in listing
         // order, so a new entry taking 38 leaves every existing number unchanged.
         dataTypeMap[DataType.SLIDE.ordinal()] = 16;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.PAGE.ordinal()] = 17;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.PHOTO.ordinal()] = 18;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.POSTER.ordinal()] = 19;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.POSTER_PRESENTER.ordinal()] = 20;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.PRESENTATION.ordinal()] = 21;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.PRESENTER.ordinal()] = 22;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.QUESTION.ordinal()] = 23;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.QUESTION_RESPONSE.ordinal()] = 24;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.REPORTING.ordinal()] = 25;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.SCHEDULE.ordinal()] = 26;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.SESSION.ordinal()] = 27;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.SPONSOR.ordinal()] = 28;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.SURVEY.ordinal()] = 29;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.TASK.ordinal()] = 30;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.TIME_SAVER.ordinal()] = 31;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.TRACK.ordinal()] = 32;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.HOME_SCREEN_GRID.ordinal()] = 33;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.HOME_SCREEN_WIDGET.ordinal()] = 34;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.TEAM_MEMBER.ordinal()] = 35;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         dataTypeMap[DataType.WHOS_WHO.ordinal()] = 36;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         // LEAD_DAO takes the highest label, 37; two constants sharing a label would become
         // indistinguishable through this table.
         dataTypeMap[DataType.LEAD_DAO.ordinal()] = 37;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
