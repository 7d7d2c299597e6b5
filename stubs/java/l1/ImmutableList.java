package l1;

import java.util.AbstractList;
import java.util.Collection;

/** Stand-in for the immutable list that Play Billing carries inside (a copy of Guava's). */
public final class ImmutableList extends AbstractList<Object> {

    public final Object[] items;

    ImmutableList(Object[] items) {
        this.items = items;
    }

    public static ImmutableList of(Object item) {
        return new ImmutableList(new Object[]{item});
    }

    public static ImmutableList copyOf(Collection<?> items) {
        return new ImmutableList(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
