// Stand-in for brigadier's StringReader: only what swpm and the stand-in's argument types call.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Function;

public class StringReader implements ImmutableStringReader {
    private static final BuiltInExceptions ERRORS = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final String string;
    private int cursor;

    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    public StringReader(String string) {
        this.string = string;
    }

    @Override public String getString() { return string; }
    @Override public int getRemainingLength() { return string.length() - cursor; }
    @Override public int getTotalLength() { return string.length(); }
    @Override public int getCursor() { return cursor; }
    @Override public String getRead() { return string.substring(0, cursor); }
    @Override public String getRemaining() { return string.substring(cursor); }
    @Override public boolean canRead(int length) { return cursor + length <= string.length(); }
    @Override public boolean canRead() { return canRead(1); }
    @Override public char peek() { return string.charAt(cursor); }
    @Override public char peek(int offset) { return string.charAt(cursor + offset); }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) skip();
    }

    public static boolean isAllowedNumber(char c) {
        return c >= '0' && c <= '9' || c == '.' || c == '-';
    }

    public static boolean isQuotedStringStart(char c) {
        return c == '"' || c == '\'';
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private <N> N readNumber(Function<String, N> parser, SimpleCommandExceptionType expected,
                             DynamicCommandExceptionType invalid) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && isAllowedNumber(peek())) skip();
        String number = string.substring(start, cursor);
        if (number.isEmpty()) throw expected.createWithContext(this);
        try {
            return parser.apply(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw invalid.createWithContext(this, number);
        }
    }

    public int readInt() throws CommandSyntaxException {
        return readNumber(Integer::parseInt, ERRORS.readerExpectedInt(), ERRORS.readerInvalidInt());
    }

    public double readDouble() throws CommandSyntaxException {
        return readNumber(Double::parseDouble, ERRORS.readerExpectedDouble(), ERRORS.readerInvalidDouble());
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char quote = peek();
        if (!isQuotedStringStart(quote)) throw ERRORS.readerExpectedStartOfQuote().createWithContext(this);
        skip();
        return readStringUntil(quote);
    }

    /** Reads up to the (unescaped) terminator and skips it; backslash escapes the terminator and itself. */
    public String readStringUntil(char terminator) throws CommandSyntaxException {
        StringBuilder result = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = read();
            if (escaped) {
                if (c != terminator && c != '\\') {
                    cursor--;
                    throw ERRORS.readerInvalidEscape().createWithContext(this, String.valueOf(c));
                }
                result.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == terminator) {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw ERRORS.readerExpectedEndOfQuote().createWithContext(this);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char next = peek();
        if (isQuotedStringStart(next)) {
            skip();
            return readStringUntil(next);
        }
        return readUnquotedString();
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String value = readString();
        if (value.isEmpty()) throw ERRORS.readerExpectedBool().createWithContext(this);
        if (value.equals("true")) return true;
        if (value.equals("false")) return false;
        cursor = start;
        throw ERRORS.readerInvalidBool().createWithContext(this, value);
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) throw ERRORS.readerExpectedSymbol().createWithContext(this, String.valueOf(c));
        skip();
    }
}
