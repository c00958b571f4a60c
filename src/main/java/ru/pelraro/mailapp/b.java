package ru.pelraro.mailapp;

/**
 * The context that the configuration parser m is built with.
 */
public class b {
}
