// Stand-in for Brigadier: a cursor over a command line, read by argument types (and by the SNBT parser).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char peek(int offset) { return string.charAt(cursor + offset); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) skip();
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) throw error("Expected '" + c + "'");
        skip();
    }

    /** An exception pointing at the current cursor. */
    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message, string, cursor);
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }

    /** Reads a string in double or single quotes; a backslash escapes the quote or itself. */
    public String readQuotedString() throws CommandSyntaxException {
        // Brigadier's readQuotedString returns an empty string when nothing is left to read, but
        // this stub throws the expected-quote error there as well.
        if (!canRead() || peek() != '"' && peek() != '\'') throw error("Expected quote to start a string");
        char quote = read();
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == quote) return out.toString();
            if (c == '\\' && canRead()) {
                char escaped = read();
                if (escaped != quote && escaped != '\\') { cursor--; throw error("Invalid escape sequence '\\" + escaped + "'"); }
                c = escaped;
            }
            out.append(c);
        }
        throw error("Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException {
        return canRead() && (peek() == '"' || peek() == '\'') ? readQuotedString() : readUnquotedString();
    }

    public int readInt() throws CommandSyntaxException { return readNumber(Integer::parseInt, "integer"); }
    public long readLong() throws CommandSyntaxException { return readNumber(Long::parseLong, "long"); }
    public float readFloat() throws CommandSyntaxException { return readNumber(Float::parseFloat, "float"); }
    public double readDouble() throws CommandSyntaxException { return readNumber(Double::parseDouble, "double"); }

    private <N> N readNumber(Function<String, N> parser, String kind) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) skip();
        String s = string.substring(start, cursor);
        try {
            if (s.isEmpty()) throw new NumberFormatException();
            return parser.apply(s);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error(s.isEmpty() ? "Expected " + kind : "Invalid " + kind + " '" + s + "'");
        }
    }
}
