/*
 * Plain holder for the fields of an android.app.Person, with a Converter that copies them in both
 * directions. fromPerson stages name, icon, uri, key and the bot flag in a Builder, then copies
 * them into a new PersonCompat. toPerson feeds the same fields into a Person.Builder.
 */
package obfuscated;

import android.app.Person;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Holds the data of a {@link Person}.
 */
public final class PersonCompat {

    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean isBot;
    public boolean isImportant;

    /**
     * Has no isImportant field, so fromPerson reads that flag into a local and sets it on the
     * result directly.
     */
    public static final class Builder {

        public CharSequence name;
        public IconCompat icon;
        public String uri;
        public String key;
        public boolean isBot;

    }

    /**
     * Translates between {@link PersonCompat} and {@link Person}.
     */
    public static final class Converter {

        private Converter() {

        }

        public static PersonCompat fromPerson(Person person) {

            PersonCompat.Builder builder = new Builder();
            builder.name = person.getName();
            IconCompat icon = null;
            // A Person without an icon leaves icon null; otherwise it holds the IconCompat.a.a
            // result for that Icon.
            if (person.getIcon() != null) {
                Icon tmp = person.getIcon();
                PorterDuff.Mode mode = IconCompat.k;
                icon = IconCompat.a.a(tmp);
            }
            builder.icon = icon;
            builder.uri = person.getUri();
            builder.key = person.getKey();
            builder.isBot = person.isBot();
            boolean isImportant = person.isImportant();
            PersonCompat personCompat = new PersonCompat();
            personCompat.name = builder.name;
            personCompat.icon = builder.icon;
            personCompat.uri = builder.uri;
            personCompat.key = builder.key;
            personCompat.isBot = builder.isBot;
            personCompat.isImportant = isImportant;
            return personCompat;

        }

        public static Person toPerson(PersonCompat personCompat) {

            Person.Builder builder = new Person.Builder().setName(personCompat.name);
            Icon icon = null;
            IconCompat tmp = personCompat.icon;
            // A null icon is passed to setIcon as null, so IconCompat.a.g is called only when an
            // icon exists.
            if (tmp != null) {
                tmp.getClass();
                icon = IconCompat.a.g(tmp, null);
            }
            return builder.setIcon(icon)
                    .setUri(personCompat.uri)
                    .setKey(personCompat.key)
                    .setBot(personCompat.isBot)
                    .setImportant(personCompat.isImportant).build();

        }

    }

}
