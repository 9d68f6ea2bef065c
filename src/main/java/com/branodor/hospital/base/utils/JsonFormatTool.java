/*
 * Re-indents JSON in a single pass over the characters, tracking the nesting level and whether the
 * scan is inside a string. Outside strings, every whitespace character is dropped. Line breaks are
 * written after openers and commas and before closers.
 */
package com.branodor.hospital.base.utils;

/**
 * Indents JSON text for the log window, four spaces a level. Brackets inside strings are left as
 * they are; text that does not start as a JSON object or array comes back unchanged.
 */
public class JsonFormatTool {

    private static final String INDENT = "    ";

    public static String formatJson(String json) {
        if (json == null) {
            // Null input gives an empty string rather than an exception.
            return "";
        }
        String trimmed = json.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return json;
        }
        StringBuilder out = new StringBuilder();
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                out.append(c);
                // A backslash copies the next character as well, so an escaped quote does not end
                // the string.
                if (c == '\\' && i + 1 < json.length()) {
                    out.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    out.append(c);
                    break;
                case '{':
                case '[':
                    out.append(c).append('\n');
                    // Example: {"a":1,"b":[2,3]} comes out as { on the first line, then "a": 1,
                    // and "b": [ at four spaces, then 2, and 3 at eight, then ] at four and } at
                    // column zero, each on its own line.
                    indent(out, ++level);
                    break;
                case '}':
                case ']':
                    out.append('\n');
                    // A stray closer can push level below zero; indent then writes nothing.
                    indent(out, --level);
                    out.append(c);
                    break;
                case ',':
                    out.append(c).append('\n');
                    indent(out, level);
                    break;
                case ':':
                    // A space follows each colon outside strings, so "a":1 comes out as "a": 1.
                    out.append(": ");
                    break;
                default:
                    if (!Character.isWhitespace(c)) {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    private static void indent(StringBuilder out, int level) {
        for (int i = 0; i < level; i++) {
            out.append(INDENT);
        }
    }
}
