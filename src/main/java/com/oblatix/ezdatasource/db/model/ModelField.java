/*
 * Subclasses supply the get and set for one field of Model; the name is fixed at construction.
 */
package com.oblatix.ezdatasource.db.model;

/**
 * Reads and writes one named field of a model.
 */
public abstract class ModelField<Model, T> {
    private final String fieldName;

    public ModelField(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public abstract T getFieldValue(Model model);

    public abstract void setFieldValue(Model model, T value);
}
