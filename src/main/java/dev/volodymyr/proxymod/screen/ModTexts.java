/*
 * Turns a ModLanguage plus either a string key or a ButtonPlacement into display text for the
 * mod's screens, using tables written into the code for four languages. string() picks one private
 * per-language table and looks the key up there. text() runs the same lookup and passes the result
 * to class_2561.method_43470. placement() keeps its own nested table and does not use the key
 * tables. Nothing is stored between calls, so each result depends only on its arguments. An
 * unknown key does not fail: it comes back unchanged as the display string.
 */
package dev.volodymyr.proxymod.screen;

import dev.volodymyr.proxymod.config.ButtonPlacement;
import dev.volodymyr.proxymod.config.ModLanguage;

import net.minecraft.class_2561;

/**
 * Every member is static and the constructor is private, so the class only groups lookups and is
 * never instantiated. Package-private access limits callers to the screen package.
 */
final class ModTexts {
    private ModTexts() {
    }

    /**
     * The string comes from string(), so the fallback rules are the same. For example,
     * text(ENGLISH, "done") wraps "Done", and text(ENGLISH, "foo") wraps "foo".
     */
    static class_2561 text(ModLanguage language, String key) {
        return class_2561.method_43470(string(language, key));
    }

    /**
     * This switch expression has no default, so it covers every ModLanguage constant. Adding a
     * constant to that enum makes this method fail to compile until a branch and table are added.
     * A null language throws NullPointerException, as any switch on a null enum does.
     */
    static String string(ModLanguage language, String key) {
        return switch (language) {
            case ENGLISH -> english(key);
            case RUSSIAN -> russian(key);
            case UKRAINIAN -> ukrainian(key);
            case FRENCH -> french(key);
        };
    }

    /**
     * Both levels are exhaustive enum switches with no default, so a new ButtonPlacement or
     * ModLanguage constant must be added to all five switches before this compiles. A null
     * argument throws NullPointerException. Each language labels TOP_CENTER by its place relative
     * to the server list, for example "Above server list".
     */
    static String placement(ModLanguage language, ButtonPlacement placement) {
        return switch (language) {
            case ENGLISH -> switch (placement) {
                case TOP_LEFT -> "Top left";
                case TOP_CENTER -> "Above server list";
                case TOP_RIGHT -> "Top right";
                case MIDDLE_RIGHT -> "Middle right";
                case MIDDLE_LEFT -> "Middle left";
                case BOTTOM_LEFT -> "Bottom left";
                case BOTTOM_RIGHT -> "Bottom right";
                case CUSTOM -> "Custom";
            };
            case RUSSIAN -> switch (placement) {
                case TOP_LEFT -> "Сверху слева";
                case TOP_CENTER -> "Сверху списка";
                case TOP_RIGHT -> "Сверху справа";
                case MIDDLE_RIGHT -> "Посередине справа";
                case MIDDLE_LEFT -> "Посередине слева";
                case BOTTOM_LEFT -> "Снизу слева";
                case BOTTOM_RIGHT -> "Снизу справа";
                case CUSTOM -> "Свое место";
            };
            case UKRAINIAN -> switch (placement) {
                case TOP_LEFT -> "Згори зліва";
                case TOP_CENTER -> "Над списком";
                case TOP_RIGHT -> "Згори справа";
                case MIDDLE_RIGHT -> "Посередині справа";
                case MIDDLE_LEFT -> "Посередині зліва";
                case BOTTOM_LEFT -> "Знизу зліва";
                case BOTTOM_RIGHT -> "Знизу справа";
                case CUSTOM -> "Своє місце";
            };
            case FRENCH -> switch (placement) {
                case TOP_LEFT -> "Haut gauche";
                case TOP_CENTER -> "Au-dessus de la liste";
                case TOP_RIGHT -> "Haut droit";
                case MIDDLE_RIGHT -> "Milieu droit";
                case MIDDLE_LEFT -> "Milieu gauche";
                case BOTTOM_LEFT -> "Bas gauche";
                case BOTTOM_RIGHT -> "Bas droit";
                case CUSTOM -> "Position libre";
            };
        };
    }

    /**
     * Matching is exact and case-sensitive, so english("Done") returns "Done" by the default
     * branch and not by the "done" entry. A null key throws NullPointerException. Some values are
     * lowercase fragments, such as "connecting to" and "enter IP:PORT", and are returned exactly
     * as written.
     */
    private static String english(String key) {
        return switch (key) {
            case "settings" -> "ProxySwitcher Settings";
            case "ping" -> "Ping server";
            case "suggestions" -> "Suggestions";
            case "language" -> "Language";
            case "position" -> "Button position";
            case "editPosition" -> "Edit position";
            case "done" -> "Done";
            case "back" -> "Back";
            case "drag" -> "Drag the Proxy button, or choose a preset";
            case "preset" -> "Preset";
            case "proxyName" -> "Name";
            case "proxyType" -> "Proxy Type";
            case "proxyAuth" -> "Proxy Authentication (optional)";
            case "password" -> "Password";
            case "username" -> "Username";
            case "userId" -> "User ID";
            case "enabled" -> "Proxy Enabled";
            case "apply" -> "Apply";
            case "test" -> "Test";
            case "cancel" -> "Cancel";
            case "add" -> "Add";
            case "delete" -> "Delete";
            case "savedProxies" -> "Saved Proxies";
            case "empty" -> "empty";
            case "enterEndpoint" -> "enter IP:PORT";
            case "connecting" -> "connecting to";
            case "updatedSaved" -> "Updated saved proxy";
            case "addedSaved" -> "Added saved proxy";
            case "selectProxy" -> "select proxy";
            case "deletedSaved" -> "Deleted saved proxy";
            case "selected" -> "Selected";
            // A missing key falls through here and shows as the raw key. The other three tables
            // end with the same fallback.
            default -> key;
        };
    }

    /**
     * This table has the same 31 keys as english, in the same order. A key added to only some
     * tables shows as the raw key in every language that lacks it.
     */
    private static String russian(String key) {
        return switch (key) {
            case "settings" -> "Настройки ProxySwitcher";
            case "ping" -> "Пингуемый сервер";
            case "suggestions" -> "Предложения";
            case "language" -> "Язык";
            case "position" -> "Положение кнопки";
            case "editPosition" -> "Изменить позицию";
            case "done" -> "Готово";
            case "back" -> "Назад";
            case "drag" -> "Перетащите кнопку Proxy или выберите пресет";
            case "preset" -> "Пресет";
            case "proxyName" -> "Имя";
            case "proxyType" -> "Тип Proxy";
            case "proxyAuth" -> "Аутентификация Proxy (необязательно)";
            case "password" -> "Пароль";
            case "username" -> "Логин";
            // The value stays "User ID", the same as in the English table. The Ukrainian and
            // French tables do the same.
            case "userId" -> "User ID";
            case "enabled" -> "Proxy включен";
            case "apply" -> "Применить";
            case "test" -> "Тест";
            case "cancel" -> "Отмена";
            case "add" -> "Добавить";
            case "delete" -> "Удалить";
            case "savedProxies" -> "Сохраненные Proxy";
            case "empty" -> "пусто";
            case "enterEndpoint" -> "введите IP:PORT";
            case "connecting" -> "подключение к";
            case "updatedSaved" -> "Сохраненный proxy обновлен";
            case "addedSaved" -> "Прокси сохранен";
            case "selectProxy" -> "выберите proxy";
            case "deletedSaved" -> "Прокси удален";
            case "selected" -> "Выбран";
            default -> key;
        };
    }

    /**
     * The key set matches the other three tables, so a lookup that works in English finds an entry
     * here as well. Apostrophes in values such as "Ім'я" are plain ASCII quotes inside the string
     * literal.
     */
    private static String ukrainian(String key) {
        return switch (key) {
            case "settings" -> "Налаштування ProxySwitcher";
            case "ping" -> "Сервер для пінгу";
            case "suggestions" -> "Пропозиції";
            case "language" -> "Мова";
            case "position" -> "Положення кнопки";
            case "editPosition" -> "Змінити позицію";
            case "done" -> "Готово";
            case "back" -> "Назад";
            case "drag" -> "Перетягніть кнопку Proxy або оберіть пресет";
            case "preset" -> "Пресет";
            case "proxyName" -> "Ім'я";
            case "proxyType" -> "Тип Proxy";
            case "proxyAuth" -> "Автентифікація Proxy (необов'язково)";
            case "password" -> "Пароль";
            case "username" -> "Логін";
            case "userId" -> "User ID";
            case "enabled" -> "Proxy увімкнено";
            case "apply" -> "Застосувати";
            case "test" -> "Тест";
            case "cancel" -> "Скасувати";
            case "add" -> "Додати";
            case "delete" -> "Видалити";
            case "savedProxies" -> "Збережені Proxy";
            case "empty" -> "порожньо";
            case "enterEndpoint" -> "введіть IP:PORT";
            case "connecting" -> "підключення до";
            case "updatedSaved" -> "Збережений proxy оновлено";
            case "addedSaved" -> "Проксі збережено";
            case "selectProxy" -> "виберіть proxy";
            case "deletedSaved" -> "Проксі видалено";
            case "selected" -> "Вибрано";
            default -> key;
        };
    }

    /**
     * Values here are written in unaccented letters, for example "Parametres", "Termine" and
     * "connexion a", and are returned exactly as spelled.
     */
    private static String french(String key) {
        return switch (key) {
            case "settings" -> "Parametres ProxySwitcher";
            case "ping" -> "Serveur ping";
            case "suggestions" -> "Suggestions";
            case "language" -> "Langue";
            case "position" -> "Position du bouton";
            case "editPosition" -> "Modifier la position";
            case "done" -> "Termine";
            case "back" -> "Retour";
            case "drag" -> "Deplacez le bouton Proxy ou choisissez un preset";
            // "Preset" is the same word as in the English table. The "suggestions" and "test"
            // entries are also the same as in English.
            case "preset" -> "Preset";
            case "proxyName" -> "Nom";
            case "proxyType" -> "Type Proxy";
            case "proxyAuth" -> "Authentification Proxy (facultatif)";
            case "password" -> "Mot de passe";
            case "username" -> "Nom d'utilisateur";
            case "userId" -> "User ID";
            case "enabled" -> "Proxy active";
            case "apply" -> "Appliquer";
            case "test" -> "Test";
            case "cancel" -> "Annuler";
            case "add" -> "Ajouter";
            case "delete" -> "Supprimer";
            case "savedProxies" -> "Proxy sauvegardes";
            case "empty" -> "vide";
            case "enterEndpoint" -> "entrez IP:PORT";
            case "connecting" -> "connexion a";
            case "updatedSaved" -> "Proxy sauvegarde mis a jour";
            // "addedSaved" and "updatedSaved" share the leading words "Proxy sauvegarde". Only
            // "mis a jour" at the end of "updatedSaved" tells the two messages apart.
            case "addedSaved" -> "Proxy sauvegarde";
            case "selectProxy" -> "selectionnez un proxy";
            case "deletedSaved" -> "Proxy supprime";
            case "selected" -> "Selectionne";
            default -> key;
        };
    }
}
