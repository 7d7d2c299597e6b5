package common;

import java.util.Objects;

/** Stand-in for the GMS Objects helper: null-safe equality and a toString builder. */
public final class ObjectUtils {

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Builds "Name{key=value, ...}" for an object. */
    public static final class ToStringBuilder {
        public final StringBuilder text;
        public int count;

        public ToStringBuilder(Object object) {
            text = new StringBuilder(object.getClass().getSimpleName()).append('{');
        }

        public ToStringBuilder add(String name, Object value) {
            if (count++ > 0) {
                text.append(", ");
            }
            text.append(name).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            return text.toString() + '}';
        }
    }
}
