/*
 * Checked exception that m throws for an absent JSON key; its message names the key.
 */
package ru.pelraro.mailapp;

/**
 * A field that the configuration must hold is missing.
 */
public class RequiredFieldException extends Exception {

    public RequiredFieldException(String field) {
        super("Required field is missing: " + field);
    }
}
