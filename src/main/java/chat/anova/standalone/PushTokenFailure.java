/*
 * Sorts a failure from fetching a push token into a fixed category that carries a short code and a
 * user-facing message ending with that code. The from method walks the throwable and its causes
 * and checks upper-cased messages and exception types. Configuration and Play-services markers end
 * the walk at once. Transient signs are only remembered, with network beating timeout and
 * temporary. Callers then use retry and warnConfiguration to decide whether to try again or to
 * report a build or configuration problem.
 */
package chat.anova.standalone;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

enum PushTokenFailure {
    PLAY_MISSING("GMS-01", "На устройстве нет сервисов Google Play. Для фоновых уведомлений Ановы они необходимы."),
    PLAY_OUTDATED("GMS-02", "Обновите сервисы Google Play и попробуйте снова."),
    PLAY_DISABLED("GMS-03", "Сервисы Google Play отключены. Включите их в системных настройках и попробуйте снова."),
    PLAY_INVALID("GMS-04", "Android не смог проверить сервисы Google Play. Проверьте их установку и обновления."),
    PLAY_UPDATING("GMS-05", "Сервисы Google Play обновляются. Дождитесь окончания и попробуйте снова."),

    LOCAL_CONFIG("FCM-01", "В сборке неверно настроен Firebase. Передайте этот код разработчику."),
    FIREBASE_RESTRICTION("FCM-02", "Firebase отклонил доступ приложения. Разработчику нужно проверить разрешённые API и привязку ключа к пакету и подписи."),
    FIREBASE_ASSOCIATION("FCM-03", "Firebase не принял конфигурацию приложения. Разработчику нужно проверить проект, приложение Android и ограничения ключа."),
    NETWORK("FCM-04", "Не удалось связаться с Firebase. Проверьте интернет или попробуйте другую сеть, затем включите уведомления снова."),
    TEMPORARY("FCM-05", "Google временно не выдал токен. Попробуйте ещё раз через минуту."),
    TIMEOUT("FCM-06", "Google не ответил вовремя. Проверьте интернет и попробуйте снова."),
    TOKEN_FORMAT("FCM-07", "Google вернул токен в неподдерживаемом формате. Передайте этот код разработчику."),
    STORAGE("FCM-08", "Не удалось сохранить данные уведомлений на устройстве. Передайте этот код разработчику."),
    UNKNOWN("FCM-09", "Не удалось получить токен уведомлений. Попробуйте снова; если ошибка повторится, передайте этот код разработчику.");

    final String code;
    final String message;

    /**
     * The code is appended to the description, so a message always ends with its code in
     * parentheses, for example TEMPORARY's text followed by " (FCM-05)".
     */
    PushTokenFailure(String code, String description) {
        this.code = code;
        this.message = description + " (" + code + ")";
    }

    /**
     * Only NETWORK and TEMPORARY count as retryable; TIMEOUT and every other category return
     * false.
     */
    boolean retry() {
        return this == NETWORK || this == TEMPORARY;
    }

    boolean warnConfiguration() {
        return this == FIREBASE_RESTRICTION || this == FIREBASE_ASSOCIATION || this == LOCAL_CONFIG;
    }

    /**
     * Returns UNKNOWN for a null argument, because the loop never runs and fallback stays null.
     */
    static PushTokenFailure from(Throwable error) {
        PushTokenFailure fallback = null;
        // Inspect at most six levels of the cause chain.
        for (int i = 0; error != null && i < 6; i++, error = error.getCause()) {
            // A null message becomes an empty string. Locale.ROOT keeps the upper-casing the same
            // whatever the device language is, so the uppercase markers below still match.
            String text = (error.getMessage() == null ? "" : error.getMessage()).toUpperCase(Locale.ROOT);
            // These markers return immediately. The first level in the chain that holds any of
            // them decides the result, even if an earlier level looked like a network error.
            if (text.contains("API_KEY_SERVICE_BLOCKED")
                    || text.contains("API_KEY_ANDROID_APP_BLOCKED")
                    || text.contains("REQUESTS FROM THIS ANDROID CLIENT APPLICATION")
                    || text.contains("PERMISSION_DENIED")
                    || text.contains("API_KEY_INVALID")) {
                return FIREBASE_RESTRICTION;
            }
            if (text.contains("MISSING_INSTANCEID_SERVICE")) {
                return PLAY_MISSING;
            }
            if (text.contains("BAD_CONFIG")
                    || text.contains("INVALID_SENDER")
                    || text.contains("SENDER_ID_MISMATCH")
                    || text.contains("AUTHENTICATION_FAILED")
                    || text.contains("FIS_AUTH_ERROR")
                    || text.contains("INVALID_PARAMETERS")) {
                return FIREBASE_ASSOCIATION;
            }
            // A network sign always overwrites fallback. With a chain of TimeoutException followed
            // by UnknownHostException, fallback goes TIMEOUT then NETWORK. SocketTimeoutException
            // is caught here before the timeout branch below.
            if (error instanceof UnknownHostException
                    || error instanceof ConnectException
                    || error instanceof SocketTimeoutException
                    || text.contains("NETWORK_ERROR")
                    || text.contains("UNABLE TO RESOLVE HOST")
                    || text.contains("SSLHANDSHAKEEXCEPTION")) {
                fallback = NETWORK;
            } else if (error instanceof TimeoutException || text.contains("TIMEOUT")) {
                if (fallback == null) fallback = TIMEOUT;
            } else if (text.contains("SERVICE_NOT_AVAILABLE")
                    || text.contains("INTERNAL_SERVER_ERROR")
                    || text.contains("INTERNALSERVERERROR")
                    || text.contains("TOO_MANY_REQUESTS")
                    || text.contains("UNAVAILABLE")
                    || text.contains("TEMPORARILY UNAVAILABLE")) {
                if (fallback == null) fallback = TEMPORARY;
            }
        }
        // No marker anywhere in the inspected levels gives UNKNOWN.
        return fallback == null ? UNKNOWN : fallback;
    }
}
