/*
 * Holds one calendar event for display: its id, start and end both as Calendar and as epoch
 * millis, its name, a side label, color strings, a highlight flag, and preformatted hour, day and
 * DateHeader values, all as public mutable fields. The two color getters turn the color strings
 * into ints and store the results in color and textColorValue, so they write state even when only
 * read. equals, hashCode and toString cover every field and call both getters, so comparing,
 * hashing or printing an event also parses its colors. Nothing here keeps the Calendar, millis and
 * formatted fields consistent with each other; whoever fills them must do so.
 */
package app.glance;

import android.graphics.Color;

import com.bumptech.glide.d_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class Event {
    public String id;
    public Calendar startTime;
    public Calendar endTime;
    public String name;
    public String leftLabel;
    public String backgroundColor;
    public String foregroundColor;
    public boolean highlighted;
    public String startHour;
    public String startDay;
    public SimpleDateFormat hourFormat;
    public SimpleDateFormat dayFormat;
    public DateHeader glanceStart;
    public long startMillis;
    public long endMillis;

    /**
     * Last value computed by getColor, rewritten on every call. Reading the field directly gives 0
     * if getColor has never run.
     */
    public int color;
    /**
     * Cache for getTextColor, where -1 means not yet computed. The field starts at 0, so unless a
     * caller first sets it to -1, getTextColor returns 0 (transparent black) without looking at
     * foregroundColor.
     */
    public int textColorValue;

    /**
     * Reparses backgroundColor on every call, with no caching. When d_2.y rejects the string, the
     * result is Color.BLACK. When d_2.y accepts a string that Color.parseColor cannot read,
     * parseColor's IllegalArgumentException reaches the caller, including callers of equals,
     * hashCode and toString.
     */
    public int getColor() {
        if (d_2.y(backgroundColor)) {
            color = Color.parseColor(backgroundColor);
        } else {
            color = Color.BLACK;
        }
        return color;
    }

    public int getTextColor() {
        // Computes the value once per reset. It starts as white and is replaced by the parsed
        // foregroundColor only when d_2.y accepts the string and parseColor succeeds; a parse
        // failure keeps white. The result stays cached until someone sets textColorValue back to
        // -1.
        if (textColorValue == -1) {
            textColorValue = Color.WHITE;
            if (d_2.y(foregroundColor)) {
                try {
                    textColorValue = Color.parseColor(foregroundColor);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return textColorValue;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch.
     * Calendar and SimpleDateFormat fields use their own equals, so separately created formats
     * with the same pattern and symbols still match.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Event)) {
            return false;
        } else {
            Event other = (Event) o;
            {
                // Each labeled block is a null-safe check: two nulls break out as a match, and a
                // single null or an unequal value falls through to return false.
                label199:
                {
                    Object this$id = this.id;
                    Object other$id = other.id;
                    if (this$id == null) {
                        if (other$id == null) {
                            break label199;
                        }
                    } else if (this$id.equals(other$id)) {
                        break label199;
                    }

                    return false;
                }

                // Calendar.equals also compares time zone and calendar settings, not just the
                // instant, so equal millis with different zones still differ here.
                Object this$startTime = this.startTime;
                Object other$startTime = other.startTime;
                if (this$startTime == null) {
                    if (other$startTime != null) {
                        return false;
                    }
                } else if (!this$startTime.equals(other$startTime)) {
                    return false;
                }

                Object this$endTime = this.endTime;
                Object other$endTime = other.endTime;
                if (this$endTime == null) {
                    if (other$endTime != null) {
                        return false;
                    }
                } else if (!this$endTime.equals(other$endTime)) {
                    return false;
                }

                label172:
                {
                    Object this$name = this.name;
                    Object other$name = other.name;
                    if (this$name == null) {
                        if (other$name == null) {
                            break label172;
                        }
                    } else if (this$name.equals(other$name)) {
                        break label172;
                    }

                    return false;
                }

                label165:
                {
                    Object this$leftLabel = this.leftLabel;
                    Object other$leftLabel = other.leftLabel;
                    if (this$leftLabel == null) {
                        if (other$leftLabel == null) {
                            break label165;
                        }
                    } else if (this$leftLabel.equals(other$leftLabel)) {
                        break label165;
                    }

                    return false;
                }

                // Colors are compared through the getters, so both events may parse and cache
                // colors at this point. The raw color strings are also compared further down, so
                // different spellings that parse to the same color still make events unequal.
                if (this.getColor() != other.getColor()) {
                    return false;
                } else if (this.highlighted != other.highlighted) {
                    return false;
                } else {
                    Object this$startHour = this.startHour;
                    Object other$startHour = other.startHour;
                    if (this$startHour == null) {
                        if (other$startHour != null) {
                            return false;
                        }
                    } else if (!this$startHour.equals(other$startHour)) {
                        return false;
                    }

                    label144:
                    {
                        Object this$startDay = this.startDay;
                        Object other$startDay = other.startDay;
                        if (this$startDay == null) {
                            if (other$startDay == null) {
                                break label144;
                            }
                        } else if (this$startDay.equals(other$startDay)) {
                            break label144;
                        }

                        return false;
                    }

                    // The formatter objects themselves take part in equality, so events formatted
                    // with different patterns differ even if their formatted strings agree.
                    Object this$hourFormat = this.hourFormat;
                    Object other$hourFormat = other.hourFormat;
                    if (this$hourFormat == null) {
                        if (other$hourFormat != null) {
                            return false;
                        }
                    } else if (!this$hourFormat.equals(other$hourFormat)) {
                        return false;
                    }
                    Object this$dayFormat = this.dayFormat;
                    Object other$dayFormat = other.dayFormat;
                    if (this$dayFormat == null) {
                        if (other$dayFormat != null) {
                            return false;
                        }
                    } else if (!this$dayFormat.equals(other$dayFormat)) {
                        return false;
                    }

                    label123:
                    {
                        Object this$glanceStart = this.glanceStart;
                        Object other$glanceStart = other.glanceStart;
                        if (this$glanceStart == null) {
                            if (other$glanceStart == null) {
                                break label123;
                            }
                        } else if (this$glanceStart.equals(other$glanceStart)) {
                            break label123;
                        }

                        return false;
                    }

                    label116:
                    {
                        Object this$backgroundColor = this.backgroundColor;
                        Object other$backgroundColor = other.backgroundColor;
                        if (this$backgroundColor == null) {
                            if (other$backgroundColor == null) {
                                break label116;
                            }
                        } else if (this$backgroundColor.equals(other$backgroundColor)) {
                            break label116;
                        }

                        return false;
                    }

                    label109:
                    {
                        Object this$foregroundColor = this.foregroundColor;
                        Object other$foregroundColor = other.foregroundColor;
                        if (this$foregroundColor == null) {
                            if (other$foregroundColor == null) {
                                break label109;
                            }
                        } else if (this$foregroundColor.equals(other$foregroundColor)) {
                            break label109;
                        }

                        return false;
                    }

                    // Both sides may compute and cache their text color here, depending on whether
                    // their textColorValue is -1.
                    if (this.getTextColor() != other.getTextColor()) {
                        return false;
                    } else if (this.startMillis != other.startMillis) {
                        return false;
                    } else {
                        return this.endMillis == other.endMillis;
                    }
                }
            }
        }
    }

    /**
     * Starts at 1 and folds in each field in the same order equals checks them, multiplying by 59
     * each time. A null object field adds 43, and the boolean adds 79 or 97. Because it uses the
     * same fields and getters as equals, equal events hash equally. Changing any public field
     * after the event is stored in a hash-based set or map key makes that entry unreachable.
     */
    public int hashCode() {
        int result = 1;
        Object $id = this.id;
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $startTime = this.startTime;
        result = result * 59 + ($startTime == null ? 43 : $startTime.hashCode());
        Object $endTime = this.endTime;
        result = result * 59 + ($endTime == null ? 43 : $endTime.hashCode());
        Object $name = this.name;
        result = result * 59 + ($name == null ? 43 : $name.hashCode());
        Object $leftLabel = this.leftLabel;
        result = result * 59 + ($leftLabel == null ? 43 : $leftLabel.hashCode());
        result = result * 59 + this.getColor();
        result = result * 59 + (this.highlighted ? 79 : 97);
        Object $startHour = this.startHour;
        result = result * 59 + ($startHour == null ? 43 : $startHour.hashCode());
        Object $startDay = this.startDay;
        result = result * 59 + ($startDay == null ? 43 : $startDay.hashCode());
        Object $hourFormat = this.hourFormat;
        result = result * 59 + ($hourFormat == null ? 43 : $hourFormat.hashCode());
        Object $dayFormat = this.dayFormat;
        result = result * 59 + ($dayFormat == null ? 43 : $dayFormat.hashCode());
        Object $glanceStart = this.glanceStart;
        result = result * 59 + ($glanceStart == null ? 43 : $glanceStart.hashCode());
        Object $backgroundColor = this.backgroundColor;
        result = result * 59 + ($backgroundColor == null ? 43 : $backgroundColor.hashCode());
        Object $foregroundColor = this.foregroundColor;
        result = result * 59 + ($foregroundColor == null ? 43 : $foregroundColor.hashCode());
        result = result * 59 + this.getTextColor();
        long $startMillis = this.startMillis;
        // Folds the 64-bit millis into an int by XORing the high half into the low half. For
        // example, 0x100000002 becomes 1 ^ 0x100000002, whose low 32 bits are 3.
        result = result * 59 + (int) ($startMillis >>> 32 ^ $startMillis);
        long $endMillis = this.endMillis;
        result = result * 59 + (int) ($endMillis >>> 32 ^ $endMillis);
        return result;
    }

    public String toString() {
        // Calls both color getters, so printing an event can update the cached color fields or
        // throw on a background string that parseColor rejects.
        return "GlanceEvent(id=" + this.id + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", name=" + this.name + ", leftLabel=" + this.leftLabel + ", color=" + this.getColor() + ", isHighlighted=" + this.highlighted + ", startHour=" + this.startHour + ", startDay=" + this.startDay + ", hourFormat=" + this.hourFormat + ", dayFormat=" + this.dayFormat + ", glanceStart=" + this.glanceStart + ", backgroundColor=" + this.backgroundColor + ", foregroundColor=" + this.foregroundColor + ", textColor=" + this.getTextColor() + ", startMillis=" + this.startMillis + ", endMillis=" + this.endMillis + ")";
    }
}
