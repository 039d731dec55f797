/*
 * Describes a model type by an optional key field and a map of fields by name; subclasses fill
 * both and supply copy.
 */
package com.oblatix.ezdatasource.db.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class ModelHolder<Model, Key> {
    protected ModelField<Model, Key> keyField;
    protected Map<String, ModelField> fields = new HashMap<>();

    public Key getKeyValue(Model model) {
        return keyField != null ? keyField.getFieldValue(model) : null;
    }

    public boolean hasKey() {
        return keyField != null;
    }

    public ModelField<Model, Key> getKeyField() {
        return keyField;
    }

    /**
     * Unchecked: the caller chooses T, and the result is null when no field has that name.
     */
    public <T> ModelField<Model, T> getField(String name) {
        return fields.get(name);
    }

    public Collection<ModelField> getFields() {
        return fields.values();
    }

    public abstract Model copy(Model model);
}
