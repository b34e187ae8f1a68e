/*
 * Base for serializable items whose identity is their name. Two items are equal when the other's
 * name is non-null and matches this one's, so a null name matches nothing and hashes to 0.
 */
package phone.speed.lite.utils;

import java.io.Serializable;

/**
 * Base class for items having a name attribute.
 */
public abstract class NamedItem implements Serializable {

    private String name;

    public NamedItem() {
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof NamedItem)) {
            return false;
        }
        NamedItem _item = (NamedItem) o;
        return _item != null && _item.getName() != null && _item.getName().equals(getName());
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
