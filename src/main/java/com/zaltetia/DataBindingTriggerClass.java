/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.zaltetia;

public class DataBindingTriggerClass {
}
