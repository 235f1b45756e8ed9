package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the date formatter the code names app.time.DateFormatter (a library class under an
 * invented name; no served package holds it): a pattern formatter over SimpleDateFormat with the
 * members its callers use, of/forPattern and format. Safe to share between threads.
 */
public final class DateFormatter {
    private final ThreadLocal<SimpleDateFormat> format;

    private DateFormatter(String pattern) {
        format = ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static DateFormatter of(String pattern) {
        return new DateFormatter(pattern);
    }

    public static DateFormatter forPattern(String pattern) {
        return new DateFormatter(pattern);
    }

    public String format(Date date) {
        return format.get().format(date);
    }
}
