/*
 * Splits strings on a character and wraps text into lines that fit pixel widths measured with an
 * LCDUI Font. wrapText handles the early returns and the newline segments. It passes each segment
 * that is too wide to wrapLine, which appends to one shared StringList, and then shortens the last
 * allowed line with an ellipsis through truncate. The first line may have its own width, and later
 * lines break at width. Strategy 0 cuts text from the end and strategy 1 from the start; strategy
 * 1 with one line skips wrapping, so truncate alone shortens the text.
 */
import javax.microedition.lcdui.Font;

public final class TextWrap {

    /**
     * Returns the pieces between separators and keeps empty ones; with no separator it returns a
     * one-element array holding the input itself. For example, "a,,b," split on ',' gives "a", "",
     * "b", "", because each separator closes the piece started after the previous one and the tail
     * is always added.
     */
    public static String[] split(String string, char separator) {
        char[] chars = string.toCharArray();
        int index = 0;
        StringList list = null;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == separator) {
                if (list == null) {
                    list = new StringList();
                }
                list.add(new String(chars, index, i - index));
                index = i + 1;
            }
        }
        if (list == null) {
            return new String[]{string};
        }
        list.add(new String(chars, index, chars.length - index));
        return (String[]) (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * A non-positive width returns the string unwrapped, as does text that fits firstWidth and has
     * no newline; text with any newline is always split into segments.
     */
    public static String[] wrapText(String string, Font font, int firstWidth,
            int width, int maxLines, String ellipsis, int strategy) {
        if (firstWidth <= 0 || width <= 0) {
            return new String[]{string};
        }
        boolean newLines = string.indexOf('\n') != -1;
        int stringWidth = font.stringWidth(string);
        if (stringWidth <= firstWidth && !newLines) {
            return new String[]{string};
        }
        StringList lines = new StringList();
        if (newLines) {
            char[] chars = string.toCharArray();
            int start = 0;
            char prev = ' ';
            int numLines = 0;
            // Each segment ends at a \n, at the \r of a \r\n pair, or at the last character.
            // Segments that fit are kept whole, and wider ones are wrapped by wrapLine into the
            // same list.
            for (int i = 0; i < chars.length; i++) {
                prev = chars[i];
                char next = (char) (i < chars.length - 1 ? chars[i + 1] : 32);
                boolean crlf = (prev == '\r') && next == '\n';
                if ((prev == '\n') || (i == chars.length - 1) || crlf) {
                    numLines++;
                    String substring = null;
                    // On the last character that character belongs to the line, unless it is the
                    // newline; on a break character it is excluded.
                    if (i == chars.length - 1 && prev != '\n') {
                        substring = new String(chars, start, i + 1 - start);
                    } else {
                        substring = new String(chars, start, i - start);
                    }
                    int substringWidth = font.stringWidth(substring);
                    if (substringWidth <= firstWidth) {
                        lines.add(substring);
                        if (lines.size() == maxLines) {
                            break;
                        }
                    } else {
                        wrapLine(substring, font, substringWidth, firstWidth,
                                width, lines, maxLines, strategy);
                    }
                    // Skips the \n of a \r\n pair so it does not end a second, empty segment.
                    if (crlf) {
                        i++;
                    }
                    start = i + 1;
                    firstWidth = width;
                }
            }
            // Adds an empty line for a trailing newline only when there were at least two segments
            // and room remains. "a\nb\n" gives "a", "b", "", while "abc\n" gives just "abc".
            if (numLines > 1
                    && (prev == '\n' || chars[chars.length - 1] == '\n')
                    && lines.size() != maxLines) {
                lines.add("");
            }
        } else {
            wrapLine(string, font, stringWidth, firstWidth, width, lines,
                    maxLines, strategy);
        }
        // When the limit is reached, the line at maxLines - 1 is truncated with the ellipsis
        // ("..." by default) and later lines are dropped. The width used is firstWidth, which
        // equals width once a newline segment has been processed.
        if (lines.size() >= maxLines) {
            String last = (String) lines.get(maxLines - 1);
            if (ellipsis == null) {
                ellipsis = "...";
            }
            lines.set(maxLines - 1, truncate(last, font, firstWidth,
                    ellipsis, strategy));
            while (lines.size() > maxLines) {
                lines.removeAt(lines.size() - 1);
            }
        }
        return (String[]) (String[]) lines.toArray(new String[lines.size()]);
    }

    /**
     * lines may already hold lines from earlier segments, so lines.size() counts toward maxLines
     * across calls. checkpoint is the index of the last space or tab on the current line, and
     * checkpointWidth is the summed width up to and including it.
     */
    public static void wrapLine(String string, Font font, int stringWidth,
            int firstWidth, int width, StringList lines, int maxLines,
            int strategy) {
        if (strategy == 1 && maxLines == 1) {
            lines.add(string);
            return;
        }
        int lastLineIndex = maxLines - 1;
        char[] chars = string.toCharArray();
        int lineWidth = 0;
        int start = 0;
        int checkpoint = -1;
        int checkpointWidth = 0;
        int advance = 0;
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            advance = font.charWidth(ch);
            lineWidth += advance;
            if (ch == '\n') {
                lines.add(new String(chars, start, i - start));
                checkpoint = -1;
                lineWidth = 0;
                start = i + 1;
                i = start;
                firstWidth = width;
            } else if (lineWidth >= firstWidth && i > 0) {
                // With only the last allowed line left, the whole remainder goes into it unbroken,
                // and truncate shortens it later.
                if (lines.size() == lastLineIndex) {
                    lines.add(new String(chars, start, chars.length - start));
                    break;
                }
                // A break on whitespace drops it: the line ends before the space and the next line
                // starts after it.
                if (ch == ' ' || ch == '\t') {
                    String substring = new String(chars, start, i - start);
                    if (checkpoint == -1
                            || font.stringWidth(substring) <= lineWidth) {
                        lines.add(substring);
                        i++;
                        start = i;
                        lineWidth = 0;
                        checkpoint = -1;
                    } else {
                        if (i > start + 1) {
                            i--;
                        }
                        lines.add(new String(chars, start, checkpoint - start));
                        start = checkpoint;
                        lineWidth -= checkpointWidth;
                        checkpoint = i;
                        checkpointWidth = lineWidth;
                    }
                } else if (checkpoint == -1) {
                    lines.add(new String(chars, start, i - start));
                    start = i;
                    lineWidth = font.charWidth(chars[i]);
                } else {
                    lineWidth -= checkpointWidth;
                    lines.add(new String(chars, start, checkpoint - start));
                    start = checkpoint + 1;
                    checkpoint = -1;
                }
                firstWidth = width;
            } else if (ch == ' ' || ch == '\t') {
                checkpoint = i;
                checkpointWidth = lineWidth;
            }
        }
        // The remainder becomes the last line unless the limit has already been reached by the
        // unbroken last line above.
        if (lines.size() != maxLines) {
            lines
                    .add(new String(chars, start, chars.length
                    - start));
        }
    }

    // strategy 0 cuts characters from the end, strategy 1 from the start
    private static String truncate(String string, Font font, int width,
            String ellipsis, int strategy) {
        // A width narrower than the ellipsis returns the ellipsis shortened until it fits, and a
        // string that fits is returned unchanged. Otherwise characters are removed one at a time
        // until the string plus the ellipsis fits. With 6-pixel characters, an 18-pixel "..." and
        // width 30, "abcdef" needs 54, shrinks through 48, 42 and 36, and becomes "ab" at 30,
        // giving "ab...".
        try {
            int ellipsisWidth = font.stringWidth(ellipsis);
            int stringWidth = font.stringWidth(string);
            int totalWidth = stringWidth + ellipsisWidth;
            if (width < ellipsisWidth) {
                String s = ellipsis;
                int sw = ellipsisWidth;
                while (sw > width) {
                    if (strategy == 0) {
                        s = s
                                .substring(0, s.length() - 1);
                    } else if (strategy == 1) {
                        s = s.substring(1);
                    }
                    sw = font.stringWidth(s);
                }
                return s;
            } else if (stringWidth <= width) {
                return string;
            } else {
                while (totalWidth > width) {
                    if (strategy == 0) {
                        string = string
                                .substring(0, string.length() - 1);
                    } else if (strategy == 1) {
                        string = string.substring(1);
                    }
                    stringWidth = font.stringWidth(string);
                    totalWidth = stringWidth + ellipsisWidth;
                }
                if (strategy == 0) {
                    return string + ellipsis;
                } else {
                    return ellipsis + string;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // An ArrayIndexOutOfBoundsException while measuring or cutting yields an empty string.
            return "";
        }
    }
}
