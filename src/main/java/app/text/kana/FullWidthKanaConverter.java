/*
 * Holds one static lookup table from Japanese full-width characters to their half-width forms,
 * filled once when the class loads. Keys cover ideographic punctuation, hiragana from U+3041 to
 * U+3093, katakana from U+30A1 to U+30F6, full-width ASCII and the full-width yen sign, while
 * half-width katakana map to themselves. Values are strings, not characters, because voiced and
 * semi-voiced kana become a base letter followed by a separate mark. Characters that are not keys,
 * such as kanji or the ideographic space U+3000, give null from get, so the code doing the lookup
 * decides what to do with them.
 */
package app.text.kana;

import java.util.HashMap;
import java.util.Map;

/**
 * Many keys share a value, so the table cannot be inverted: hiragana, katakana and already
 * half-width forms of the same sound all land on one half-width character.
 */
public class FullWidthKanaConverter {
    /**
     * Maps hiragana, full-width katakana, full-width ASCII and related punctuation
     * to their half-width forms.
     */
    public static final Map<Character, String> charMap = new HashMap<Character, String>();
    static {
        // The four ideographic punctuation marks map to their half-width counterparts in the
        // U+FF61 to U+FF64 range, not to the ASCII comma, period or brackets.
        charMap.put('\u3001', "\uFF64"); // IDEOGRAPHIC COMMA
        charMap.put('\u3002', "\uFF61"); // IDEOGRAPHIC FULL STOP
        charMap.put('\u300C', "\uFF62"); // LEFT CORNER BRACKET
        charMap.put('\u300D', "\uFF63"); // RIGHT CORNER BRACKET
        // The wave dash becomes an ASCII tilde, the same value the full-width tilde U+FF5E gets
        // further down.
        charMap.put('\u301C', "~");
        // Hiragana from here to U+3093 map straight to half-width katakana, because the half-width
        // block has no hiragana; small vowels such as U+3041 go to the small half-width forms.
        charMap.put('\u3041', "\uFF67");
        charMap.put('\u3042', "\uFF71");
        charMap.put('\u3043', "\uFF68");
        charMap.put('\u3044', "\uFF72");
        charMap.put('\u3045', "\uFF69");
        charMap.put('\u3046', "\uFF73");
        charMap.put('\u3047', "\uFF6A");
        charMap.put('\u3048', "\uFF74");
        charMap.put('\u3049', "\uFF6B");
        charMap.put('\u304A', "\uFF75");
        charMap.put('\u304B', "\uFF76");
        // A voiced letter turns into two characters: U+304C gives U+FF76 for the base sound plus
        // U+FF9E for the voiced mark, so converted text can be longer than the input, here one
        // char in and two out.
        charMap.put('\u304C', "\uFF76\uFF9E");
        charMap.put('\u304D', "\uFF77");
        charMap.put('\u304E', "\uFF77\uFF9E");
        charMap.put('\u304F', "\uFF78");
        charMap.put('\u3050', "\uFF78\uFF9E");
        charMap.put('\u3051', "\uFF79");
        charMap.put('\u3052', "\uFF79\uFF9E");
        charMap.put('\u3053', "\uFF7A");
        charMap.put('\u3054', "\uFF7A\uFF9E");
        charMap.put('\u3055', "\uFF7B");
        charMap.put('\u3056', "\uFF7B\uFF9E");
        charMap.put('\u3057', "\uFF7C");
        charMap.put('\u3058', "\uFF7C\uFF9E");
        charMap.put('\u3059', "\uFF7D");
        charMap.put('\u305A', "\uFF7D\uFF9E");
        charMap.put('\u305B', "\uFF7E");
        charMap.put('\u305C', "\uFF7E\uFF9E");
        charMap.put('\u305D', "\uFF7F");
        charMap.put('\u305E', "\uFF7F\uFF9E");
        charMap.put('\u305F', "\uFF80");
        charMap.put('\u3060', "\uFF80\uFF9E");
        charMap.put('\u3061', "\uFF81");
        charMap.put('\u3062', "\uFF81\uFF9E");
        // The small tsu keeps its small size in half-width form (U+FF6F), unlike U+3064, which
        // maps to the full-size U+FF82.
        charMap.put('\u3063', "\uFF6F");
        charMap.put('\u3064', "\uFF82");
        charMap.put('\u3065', "\uFF82\uFF9E");
        charMap.put('\u3066', "\uFF83");
        charMap.put('\u3067', "\uFF83\uFF9E");
        charMap.put('\u3068', "\uFF84");
        charMap.put('\u3069', "\uFF84\uFF9E");
        charMap.put('\u306A', "\uFF85");
        charMap.put('\u306B', "\uFF86");
        charMap.put('\u306C', "\uFF87");
        charMap.put('\u306D', "\uFF88");
        charMap.put('\u306E', "\uFF89");
        charMap.put('\u306F', "\uFF8A");
        charMap.put('\u3070', "\uFF8A\uFF9E");
        // Semi-voiced letters use U+FF9F as the trailing mark instead: U+3071 becomes U+FF8A
        // followed by U+FF9F.
        charMap.put('\u3071', "\uFF8A\uFF9F");
        charMap.put('\u3072', "\uFF8B");
        charMap.put('\u3073', "\uFF8B\uFF9E");
        charMap.put('\u3074', "\uFF8B\uFF9F");
        charMap.put('\u3075', "\uFF8C");
        charMap.put('\u3076', "\uFF8C\uFF9E");
        charMap.put('\u3077', "\uFF8C\uFF9F");
        charMap.put('\u3078', "\uFF8D");
        charMap.put('\u3079', "\uFF8D\uFF9E");
        charMap.put('\u307A', "\uFF8D\uFF9F");
        charMap.put('\u307B', "\uFF8E");
        charMap.put('\u307C', "\uFF8E\uFF9E");
        charMap.put('\u307D', "\uFF8E\uFF9F");
        charMap.put('\u307E', "\uFF8F");
        charMap.put('\u307F', "\uFF90");
        charMap.put('\u3080', "\uFF91");
        charMap.put('\u3081', "\uFF92");
        charMap.put('\u3082', "\uFF93");
        charMap.put('\u3083', "\uFF6C");
        charMap.put('\u3084', "\uFF94");
        charMap.put('\u3085', "\uFF6D");
        charMap.put('\u3086', "\uFF95");
        charMap.put('\u3087', "\uFF6E");
        charMap.put('\u3088', "\uFF96");
        charMap.put('\u3089', "\uFF97");
        charMap.put('\u308A', "\uFF98");
        charMap.put('\u308B', "\uFF99");
        charMap.put('\u308C', "\uFF9A");
        charMap.put('\u308D', "\uFF9B");
        // The half-width block has no small wa, so small and full-size wa (U+308E and U+308F) both
        // map to U+FF9C.
        charMap.put('\u308E', "\uFF9C");
        charMap.put('\u308F', "\uFF9C");
        // U+3090 and U+3091 have no half-width letter either, and fall back to the plain vowels
        // U+FF72 and U+FF74.
        charMap.put('\u3090', "\uFF72");
        charMap.put('\u3091', "\uFF74");
        charMap.put('\u3092', "\uFF66");
        charMap.put('\u3093', "\uFF9D");
        // These are the spacing voiced and semi-voiced marks; the combining marks U+3099 and
        // U+309A are not keys.
        charMap.put('\u309B', "\uFF9E"); // KATAKANA-HIRAGANA VOICED SOUND MARK
        charMap.put('\u309C', "\uFF9F"); // KATAKANA-HIRAGANA SEMI-VOICED SOUND MARK
        // The katakana section repeats the hiragana mapping with keys offset by 0x60: U+3042 +
        // 0x60 = U+30A2, and both map to U+FF71. The two sections must be kept in step, because
        // changing only one makes hiragana and katakana of the same sound convert differently.
        charMap.put('\u30A1', "\uFF67");
        charMap.put('\u30A2', "\uFF71");
        charMap.put('\u30A3', "\uFF68");
        charMap.put('\u30A4', "\uFF72");
        charMap.put('\u30A5', "\uFF69");
        charMap.put('\u30A6', "\uFF73");
        charMap.put('\u30A7', "\uFF6A");
        charMap.put('\u30A8', "\uFF74");
        charMap.put('\u30A9', "\uFF6B");
        charMap.put('\u30AA', "\uFF75");
        charMap.put('\u30AB', "\uFF76");
        charMap.put('\u30AC', "\uFF76\uFF9E");
        charMap.put('\u30AD', "\uFF77");
        charMap.put('\u30AE', "\uFF77\uFF9E");
        charMap.put('\u30AF', "\uFF78");
        charMap.put('\u30B0', "\uFF78\uFF9E");
        charMap.put('\u30B1', "\uFF79");
        charMap.put('\u30B2', "\uFF79\uFF9E");
        charMap.put('\u30B3', "\uFF7A");
        charMap.put('\u30B4', "\uFF7A\uFF9E");
        charMap.put('\u30B5', "\uFF7B");
        charMap.put('\u30B6', "\uFF7B\uFF9E");
        charMap.put('\u30B7', "\uFF7C");
        charMap.put('\u30B8', "\uFF7C\uFF9E");
        charMap.put('\u30B9', "\uFF7D");
        charMap.put('\u30BA', "\uFF7D\uFF9E");
        charMap.put('\u30BB', "\uFF7E");
        charMap.put('\u30BC', "\uFF7E\uFF9E");
        charMap.put('\u30BD', "\uFF7F");
        charMap.put('\u30BE', "\uFF7F\uFF9E");
        charMap.put('\u30BF', "\uFF80");
        charMap.put('\u30C0', "\uFF80\uFF9E");
        charMap.put('\u30C1', "\uFF81");
        charMap.put('\u30C2', "\uFF81\uFF9E");
        charMap.put('\u30C3', "\uFF6F");
        charMap.put('\u30C4', "\uFF82");
        charMap.put('\u30C5', "\uFF82\uFF9E");
        charMap.put('\u30C6', "\uFF83");
        charMap.put('\u30C7', "\uFF83\uFF9E");
        charMap.put('\u30C8', "\uFF84");
        charMap.put('\u30C9', "\uFF84\uFF9E");
        charMap.put('\u30CA', "\uFF85");
        charMap.put('\u30CB', "\uFF86");
        charMap.put('\u30CC', "\uFF87");
        charMap.put('\u30CD', "\uFF88");
        charMap.put('\u30CE', "\uFF89");
        charMap.put('\u30CF', "\uFF8A");
        charMap.put('\u30D0', "\uFF8A\uFF9E");
        charMap.put('\u30D1', "\uFF8A\uFF9F");
        charMap.put('\u30D2', "\uFF8B");
        charMap.put('\u30D3', "\uFF8B\uFF9E");
        charMap.put('\u30D4', "\uFF8B\uFF9F");
        charMap.put('\u30D5', "\uFF8C");
        charMap.put('\u30D6', "\uFF8C\uFF9E");
        charMap.put('\u30D7', "\uFF8C\uFF9F");
        charMap.put('\u30D8', "\uFF8D");
        charMap.put('\u30D9', "\uFF8D\uFF9E");
        charMap.put('\u30DA', "\uFF8D\uFF9F");
        charMap.put('\u30DB', "\uFF8E");
        charMap.put('\u30DC', "\uFF8E\uFF9E");
        charMap.put('\u30DD', "\uFF8E\uFF9F");
        charMap.put('\u30DE', "\uFF8F");
        charMap.put('\u30DF', "\uFF90");
        charMap.put('\u30E0', "\uFF91");
        charMap.put('\u30E1', "\uFF92");
        charMap.put('\u30E2', "\uFF93");
        charMap.put('\u30E3', "\uFF6C");
        charMap.put('\u30E4', "\uFF94");
        charMap.put('\u30E5', "\uFF6D");
        charMap.put('\u30E6', "\uFF95");
        charMap.put('\u30E7', "\uFF6E");
        charMap.put('\u30E8', "\uFF96");
        charMap.put('\u30E9', "\uFF97");
        charMap.put('\u30EA', "\uFF98");
        charMap.put('\u30EB', "\uFF99");
        charMap.put('\u30EC', "\uFF9A");
        charMap.put('\u30ED', "\uFF9B");
        charMap.put('\u30EE', "\uFF9C");
        charMap.put('\u30EF', "\uFF9C");
        charMap.put('\u30F0', "\uFF72");
        charMap.put('\u30F1', "\uFF74");
        charMap.put('\u30F2', "\uFF66");
        charMap.put('\u30F3', "\uFF9D");
        // U+30F4 has no half-width letter, so it is built from U+FF73 plus the voiced mark, the
        // same way as the other voiced kana.
        charMap.put('\u30F4', "\uFF73\uFF9E");
        // The small ka and ke at U+30F5 and U+30F6 lose their small size and map to the full-size
        // U+FF76 and U+FF79.
        charMap.put('\u30F5', "\uFF76");
        charMap.put('\u30F6', "\uFF79");
        // The middle dot and the long-vowel mark on the next line have direct half-width forms,
        // U+FF65 and U+FF70.
        charMap.put('\u30FB', "\uFF65");
        charMap.put('\u30FC', "\uFF70");
        // Full-width ASCII from U+FF01 to U+FF5E maps to plain ASCII, each value being the key
        // minus 0xFEE0; for example U+FF21 - 0xFEE0 = 0x41, the letter A.
        charMap.put('\uFF01', "!");
        charMap.put('\uFF02', "\"");
        charMap.put('\uFF03', "#");
        charMap.put('\uFF04', "$");
        charMap.put('\uFF05', "%");
        charMap.put('\uFF06', "&");
        charMap.put('\uFF07', "'");
        charMap.put('\uFF08', "(");
        charMap.put('\uFF09', ")");
        charMap.put('\uFF0A', "*");
        charMap.put('\uFF0B', "+");
        charMap.put('\uFF0C', ",");
        charMap.put('\uFF0D', "-");
        charMap.put('\uFF0E', ".");
        charMap.put('\uFF0F', "/");
        // Digits follow the same offset: U+FF10 - 0xFEE0 = 0x30, the digit 0.
        charMap.put('\uFF10', "0");
        charMap.put('\uFF11', "1");
        charMap.put('\uFF12', "2");
        charMap.put('\uFF13', "3");
        charMap.put('\uFF14', "4");
        charMap.put('\uFF15', "5");
        charMap.put('\uFF16', "6");
        charMap.put('\uFF17', "7");
        charMap.put('\uFF18', "8");
        charMap.put('\uFF19', "9");
        charMap.put('\uFF1A', ":");
        charMap.put('\uFF1B', ";");
        charMap.put('\uFF1C', "<");
        charMap.put('\uFF1D', "=");
        charMap.put('\uFF1E', ">");
        charMap.put('\uFF1F', "?");
        charMap.put('\uFF20', "@");
        charMap.put('\uFF21', "A");
        charMap.put('\uFF22', "B");
        charMap.put('\uFF23', "C");
        charMap.put('\uFF24', "D");
        charMap.put('\uFF25', "E");
        charMap.put('\uFF26', "F");
        charMap.put('\uFF27', "G");
        charMap.put('\uFF28', "H");
        charMap.put('\uFF29', "I");
        charMap.put('\uFF2A', "J");
        charMap.put('\uFF2B', "K");
        charMap.put('\uFF2C', "L");
        charMap.put('\uFF2D', "M");
        charMap.put('\uFF2E', "N");
        charMap.put('\uFF2F', "O");
        charMap.put('\uFF30', "P");
        charMap.put('\uFF31', "Q");
        charMap.put('\uFF32', "R");
        charMap.put('\uFF33', "S");
        charMap.put('\uFF34', "T");
        charMap.put('\uFF35', "U");
        charMap.put('\uFF36', "V");
        charMap.put('\uFF37', "W");
        charMap.put('\uFF38', "X");
        charMap.put('\uFF39', "Y");
        charMap.put('\uFF3A', "Z");
        charMap.put('\uFF3B', "[");
        // The value is an escaped string literal holding one backslash character, not two.
        charMap.put('\uFF3C', "\\");
        charMap.put('\uFF3D', "]");
        charMap.put('\uFF3E', "^");
        charMap.put('\uFF3F', "_");
        charMap.put('\uFF40', "`");
        charMap.put('\uFF41', "a");
        charMap.put('\uFF42', "b");
        charMap.put('\uFF43', "c");
        charMap.put('\uFF44', "d");
        charMap.put('\uFF45', "e");
        charMap.put('\uFF46', "f");
        charMap.put('\uFF47', "g");
        charMap.put('\uFF48', "h");
        charMap.put('\uFF49', "i");
        charMap.put('\uFF4A', "j");
        charMap.put('\uFF4B', "k");
        charMap.put('\uFF4C', "l");
        charMap.put('\uFF4D', "m");
        charMap.put('\uFF4E', "n");
        charMap.put('\uFF4F', "o");
        charMap.put('\uFF50', "p");
        charMap.put('\uFF51', "q");
        charMap.put('\uFF52', "r");
        charMap.put('\uFF53', "s");
        charMap.put('\uFF54', "t");
        charMap.put('\uFF55', "u");
        charMap.put('\uFF56', "v");
        charMap.put('\uFF57', "w");
        charMap.put('\uFF58', "x");
        charMap.put('\uFF59', "y");
        charMap.put('\uFF5A', "z");
        charMap.put('\uFF5B', "{");
        charMap.put('\uFF5C', "|");
        charMap.put('\uFF5D', "}");
        charMap.put('\uFF5E', "~");
        // Half-width punctuation and katakana from U+FF61 to U+FF9F map to themselves, so text
        // that is already half-width still finds an entry and comes back unchanged instead of
        // giving null.
        charMap.put('\uFF61', "\uFF61"); // HALFWIDTH IDEOGRAPHIC FULL STOP
        charMap.put('\uFF62', "\uFF62"); // HALFWIDTH LEFT CORNER BRACKET
        charMap.put('\uFF63', "\uFF63");
        charMap.put('\uFF64', "\uFF64");
        charMap.put('\uFF65', "\uFF65");
        charMap.put('\uFF66', "\uFF66");
        charMap.put('\uFF67', "\uFF67");
        charMap.put('\uFF68', "\uFF68");
        charMap.put('\uFF69', "\uFF69");
        charMap.put('\uFF6A', "\uFF6A");
        charMap.put('\uFF6B', "\uFF6B");
        charMap.put('\uFF6C', "\uFF6C");
        charMap.put('\uFF6D', "\uFF6D");
        charMap.put('\uFF6E', "\uFF6E");
        charMap.put('\uFF6F', "\uFF6F");
        charMap.put('\uFF70', "\uFF70"); // HALFWIDTH KATAKANA-HIRAGANA PROLONGED SOUND MARK
        charMap.put('\uFF71', "\uFF71"); // HALFWIDTH KATAKANA LETTER A
        charMap.put('\uFF72', "\uFF72");
        charMap.put('\uFF73', "\uFF73");
        charMap.put('\uFF74', "\uFF74");
        charMap.put('\uFF75', "\uFF75");
        charMap.put('\uFF76', "\uFF76"); // HALFWIDTH KATAKANA LETTER KA
        charMap.put('\uFF77', "\uFF77");
        charMap.put('\uFF78', "\uFF78");
        charMap.put('\uFF79', "\uFF79");
        charMap.put('\uFF7A', "\uFF7A");
        charMap.put('\uFF7B', "\uFF7B");
        charMap.put('\uFF7C', "\uFF7C");
        charMap.put('\uFF7D', "\uFF7D");
        charMap.put('\uFF7E', "\uFF7E");
        charMap.put('\uFF7F', "\uFF7F");
        charMap.put('\uFF80', "\uFF80");
        charMap.put('\uFF81', "\uFF81");
        charMap.put('\uFF82', "\uFF82");
        charMap.put('\uFF83', "\uFF83");
        charMap.put('\uFF84', "\uFF84");
        charMap.put('\uFF85', "\uFF85");
        charMap.put('\uFF86', "\uFF86");
        charMap.put('\uFF87', "\uFF87");
        charMap.put('\uFF88', "\uFF88");
        charMap.put('\uFF89', "\uFF89");
        charMap.put('\uFF8A', "\uFF8A");
        charMap.put('\uFF8B', "\uFF8B");
        charMap.put('\uFF8C', "\uFF8C");
        charMap.put('\uFF8D', "\uFF8D");
        charMap.put('\uFF8E', "\uFF8E");
        charMap.put('\uFF8F', "\uFF8F");
        charMap.put('\uFF90', "\uFF90");
        charMap.put('\uFF91', "\uFF91");
        charMap.put('\uFF92', "\uFF92");
        charMap.put('\uFF93', "\uFF93");
        charMap.put('\uFF94', "\uFF94");
        charMap.put('\uFF95', "\uFF95");
        charMap.put('\uFF96', "\uFF96");
        charMap.put('\uFF97', "\uFF97");
        charMap.put('\uFF98', "\uFF98");
        charMap.put('\uFF99', "\uFF99");
        charMap.put('\uFF9A', "\uFF9A");
        charMap.put('\uFF9B', "\uFF9B");
        charMap.put('\uFF9C', "\uFF9C");
        charMap.put('\uFF9D', "\uFF9D"); // HALFWIDTH KATAKANA LETTER N
        // A lone half-width voiced mark stays one character, so the pair U+FF76 U+FF9E comes out
        // as the same two characters, matching what U+304C produces.
        charMap.put('\uFF9E', "\uFF9E"); // HALFWIDTH KATAKANA VOICED SOUND MARK
        charMap.put('\uFF9F', "\uFF9F"); // HALFWIDTH KATAKANA SEMI-VOICED SOUND MARK
        // The full-width yen sign maps to a single backslash character rather than to a yen sign.
        charMap.put('\uFFE5', "\\"); // FULLWIDTH YEN SIGN
    }
}
