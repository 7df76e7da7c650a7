/*
 * Immutable value pairing a field name with a map of properties keyed by class. Equality and
 * hashing use both the name and the map, so two descriptors match only when both are equal.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a field by its name and properties.
 */
public final class FieldDescriptor {

    public final String name;
    /**
     * Stored by reference, so equality and hashing follow the given map's current contents.
     */
    public final Map<Class<?>, Object> properties;

    @Override
    public final String toString() {
        // Prints only the property values, not their class keys.
        return "FieldDescriptor{"
                +
                "name="
                + name
                +
                ", properties="
                + properties.values()
                +
                "}";
    }

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Creates a simple field descriptor with the given name and no properties.
     */
    public static FieldDescriptor of(String fieldName) {
        return new FieldDescriptor(fieldName, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        // Compares names before maps; a null name on this side would throw.
        return !this.name.equals(that.name) ? false : properties.equals(that.properties);
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        // Combines both hashes with the multiplier 31, consistent with equals.
        result = 31 * result + properties.hashCode();
        return result;
    }
}
