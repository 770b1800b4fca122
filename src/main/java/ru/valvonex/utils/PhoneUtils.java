package ru.valvonex.utils;

/**
 * Утилиты для работы с номером телефона пользователя
 */
public class PhoneUtils {
    // Минимальная длина номера телефона: 11 цифр
    private static final int MIN_PHONE_LENGTH = 11;

    // Максимальный номер телефонной связи 15 цифр + 9 спец. символов = 24
    private static final int MAX_PHONE_LENGTH_WITH_SYMBOLS = 24;

    // Максимальный номер телефонной связи имеет 15 цифр
    private static final int MAX_PHONE_LENGTH = 15;

    private static final char PHONE_NUMBER_PLUS_SIGN = '+';

    private static final String RUSSIAN_PHONE_PREFIX_CORRECT = "7";

    private static final char RUSSIAN_PHONE_PREFIX_INCORRECT = '8';

    /**
     * Преобразует номер телефона в корректный, т.е. не содержащий лишних символов
     * и с "+" и номером страны в начале. Номер, начинающийся с "+", возвращается без изменений
     *
     * @param phone номер телефона
     * @return корректный номер телефона только с цифрами с "+" и номером страны вначале
     */
    public static String getCorrectRussianPhoneNumber(final String phone) {
        // An empty string throws here. A number starting with "+" is returned without validation,
        // with its separators kept.
        if (phone.charAt(0) == PHONE_NUMBER_PLUS_SIGN) {
            return phone;
        }
        String rawNumber = PhoneUtils.getCorrectPhone(phone);
        if (rawNumber == null) {
            return null;
        }
        // Only an 11-digit number led by 8 is rewritten. For example, "8 (900) 000-00-00" gives
        // digits "89000000000", then "79000000000", and the result is "+79000000000".
        if (rawNumber.length() == MIN_PHONE_LENGTH && rawNumber.charAt(0) == RUSSIAN_PHONE_PREFIX_INCORRECT) {
            // Российский номер, начинающийся с восьмерки, приводим к коду страны 7
            rawNumber = RUSSIAN_PHONE_PREFIX_CORRECT + rawNumber.substring(1);
        }
        return String.valueOf(PHONE_NUMBER_PLUS_SIGN) + rawNumber;
    }

    /**
     * Проверяет на корректность номер телефона и оставляет только цифры. Кроме цифр допускаются
     * скобки, дефисы, пробелы и "+" в начале, любой другой символ делает номер некорректным
     *
     * @param phone номер телефона, содержащий кроме цифр лишние символы и "+"
     * @return набор цифр телефонного номера, null - некорректный телефонный номер
     */
    public static String getCorrectPhone(final String phone) {
        final String realPhone;

        final int length = phone.length();
        // Rejects early on raw length including separators. Fewer than 11 characters cannot hold
        // 11 digits, and more than 24 exceeds 15 digits plus separators.
        if (length < MIN_PHONE_LENGTH || length > MAX_PHONE_LENGTH_WITH_SYMBOLS) {
            return null;
        }

        String uncheckedDigits = "";
        // Only a "+" in first position is skipped. A "+" anywhere else reaches the loop and makes
        // the number invalid.
        final int zeroCharPos = phone.indexOf('+');
        int digitsCount = 0;

        for (int i = zeroCharPos == 0 ? 1 : 0; i < length; ++i) {
            final char chr = phone.charAt(i);
            if (Character.isDigit(chr)) {
                ++digitsCount;
                uncheckedDigits = uncheckedDigits.concat(Character.toString(chr));
            } else if (chr != '(' && chr != ')' && chr != '-' && chr != ' ') {
                return null;
            }
        }

        // Between 11 and 15 digits are accepted. For example, "+7 (900) 000-00-00" has 11 digits
        // and yields "79000000000".
        if (digitsCount < MIN_PHONE_LENGTH || digitsCount > MAX_PHONE_LENGTH) {
            return null;
        } else {
            realPhone = uncheckedDigits;
        }

        return realPhone;
    }
}
