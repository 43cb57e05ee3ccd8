// Stand-in for Brigadier: StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads the words of a command line. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void expect(char expected) throws CommandSyntaxException {
        if (!canRead() || peek() != expected) {
            throw new CommandSyntaxException("Expected '" + expected + "'");
        }
        cursor++;
    }

    public String readUnquotedString() {
        int start = cursor;
        // Stops only at a space; real Brigadier stops at any character outside digits, letters and
        // _ - . +.
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** A word, or a "quoted phrase" without its quotes. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') {
            return readUnquotedString();
        }
        // Unlike real Brigadier, there are no backslash escapes or single quotes.
        int end = string.indexOf('"', cursor + 1);
        if (end < 0) {
            throw new CommandSyntaxException("Unclosed quoted string");
        }
        String value = string.substring(cursor + 1, end);
        cursor = end + 1;
        return value;
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(word.isEmpty() ? "Expected integer" : "Invalid integer '" + word + "'");
        }
    }
}
